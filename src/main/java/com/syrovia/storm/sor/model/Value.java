package com.syrovia.storm.sor.model;

import java.io.Serializable;

/**
 * An RDF value: a URI, a blank node or a literal. Values travel over RMI, so they are
 * Serializable. toString() of a URI is the bare URI text.
 */
public interface Value extends Serializable {

	/**
	 * The URI text of a URI, the id of a blank node, or the label (lexical form) of a literal.
	 */
	public String stringValue();
}
