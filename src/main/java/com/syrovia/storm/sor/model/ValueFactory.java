/*
 * Creates model values and statements. The createLiteral overloads give a plain literal, a typed
 * literal or a language-tagged literal.
 */
package com.syrovia.storm.sor.model;

public interface ValueFactory {

	public URI createURI(String uri);

	public BNode createBNode(String id);

	public Literal createLiteral(String label);

	public Literal createLiteral(String label, URI datatype);

	public Literal createLiteral(String label, String language);

	public Statement createStatement(Resource subject, URI predicate, Value object);
}
