package com.syrovia.storm.sor;

/**
 * Raised when a graph-engine resource, such as an option or ontology file, is missing.
 */
public class SORGraphException extends Exception {

	private static final long serialVersionUID = 1L;

	public SORGraphException(String msg) {
		super(msg);
	}
}
