/*
 * Each method returns a new object of the matching implementation class, so the constructors'
 * checks apply. A null URI text, blank node id or literal label throws IllegalArgumentException,
 * while createStatement accepts null parts. createLiteral with an empty language gives a plain
 * literal.
 */
package com.syrovia.storm.sor.model.impl;

import com.syrovia.storm.sor.model.BNode;
import com.syrovia.storm.sor.model.Literal;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.model.ValueFactory;

/**
 * Stateless, so callers may create one per use.
 */
public class ValueFactoryImpl implements ValueFactory {

	public ValueFactoryImpl() {
	}

	@Override
	public URI createURI(String uri) {
		return new URIImpl(uri);
	}

	@Override
	public BNode createBNode(String id) {
		return new BNodeImpl(id);
	}

	@Override
	public Literal createLiteral(String label) {
		return new LiteralImpl(label);
	}

	@Override
	public Literal createLiteral(String label, URI datatype) {
		return new LiteralImpl(label, datatype);
	}

	@Override
	public Literal createLiteral(String label, String language) {
		return new LiteralImpl(label, language);
	}

	@Override
	public Statement createStatement(Resource subject, URI predicate, Value object) {
		return new StatementImpl(subject, predicate, object);
	}
}
