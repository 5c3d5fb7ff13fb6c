package com.syrovia.storm.sor.model;

/**
 * stringValue() gives the label; getLanguage() the language tag, which toString() shows too.
 */
public interface Literal extends Value {

	/**
	 * The datatype, or null for a plain or language-tagged literal.
	 */
	public URI getDatatype();

	/**
	 * The language tag, or null for none.
	 */
	public String getLanguage();
}
