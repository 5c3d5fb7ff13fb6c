/*
 * An immutable triple whose parts are stored as given, null included. equals accepts any Statement
 * and compares the parts with Objects.equals, so two null parts match each other. hashCode
 * combines the same three parts.
 */
package com.syrovia.storm.sor.model.impl;

import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;

import java.util.Objects;

/**
 * Any part may be null, so the same class serves as a find pattern. Two statements are equal
 * when their three parts are equal.
 */
public class StatementImpl implements Statement {
	private static final long serialVersionUID = 1L;

	private final Resource subject;

	private final URI predicate;

	private final Value object;

	public StatementImpl(Resource subject, URI predicate, Value object) {
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
	}

	@Override
	public Resource getSubject() {
		return subject;
	}

	@Override
	public URI getPredicate() {
		return predicate;
	}

	@Override
	public Value getObject() {
		return object;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Statement)) {
			return false;
		}
		Statement other = (Statement) o;
		return Objects.equals(subject, other.getSubject())
				&& Objects.equals(predicate, other.getPredicate())
				&& Objects.equals(object, other.getObject());
	}

	@Override
	public int hashCode() {
		return Objects.hash(subject, predicate, object);
	}

	@Override
	public String toString() {
		// Each part prints through its own toString, and a null part prints as "null". For
		// example, a URI, a URI and a plain literal give (urn:a, urn:p, "x").
		return "(" + subject + ", " + predicate + ", " + object + ")";
	}
}
