package com.syrovia.storm.sor.model;

/**
 * stringValue() gives the label. A language tag, when there is one, only shows in toString().
 */
public interface Literal extends Value {

	/**
	 * The datatype, or null for a plain or language-tagged literal.
	 */
	public URI getDatatype();
}
