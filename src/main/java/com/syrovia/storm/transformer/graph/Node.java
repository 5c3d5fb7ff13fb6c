package com.syrovia.storm.transformer.graph;

/**
 * A node of a transformed statement: a URI or a literal, kept in its N-Triples form.
 */
public abstract class Node {

	public abstract boolean isLiteral();

	/**
	 * @throws IllegalStateException when this node is a URI
	 */
	public LiteralNode asLiteral() {
		throw new IllegalStateException("not a literal: " + this);
	}

	/**
	 * @throws IllegalStateException when this node is a literal
	 */
	public URINode asURI() {
		throw new IllegalStateException("not a URI: " + this);
	}
}
