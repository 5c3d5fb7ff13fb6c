// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

public class Triple {
	private final ResourceNode subject;
	private final URINode predicate;
	private final ValueNode object;

	Triple(ResourceNode subject, URINode predicate, ValueNode object) {
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
	}

	public ResourceNode getSubject() {
		return subject;
	}

	public URINode getPredicate() {
		return predicate;
	}

	public ValueNode getObject() {
		return object;
	}
}
