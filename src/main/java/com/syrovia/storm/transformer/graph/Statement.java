package com.syrovia.storm.transformer.graph;

/**
 * One statement produced by a transformer rule. toString() gives its N-Triples line without the
 * line break.
 */
public class Statement {

	private final URINode subject;
	private final URINode predicate;
	private final Node object;

	public Statement(URINode subject, URINode predicate, Node object) {
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
	}

	public URINode getSubject() {
		return subject;
	}

	public URINode getPredicate() {
		return predicate;
	}

	public Node getObject() {
		return object;
	}

	@Override
	public String toString() {
		return subject + " " + predicate + " " + object + " .";
	}
}
