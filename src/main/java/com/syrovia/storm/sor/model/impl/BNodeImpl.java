/*
 * An immutable blank node with a non-null id. Equality and hash use the id alone.
 */
package com.syrovia.storm.sor.model.impl;

import com.syrovia.storm.sor.model.BNode;

/**
 * stringValue() is the id; toString() prints it Sesame-style as "_:id".
 */
public class BNodeImpl implements BNode {
	private static final long serialVersionUID = 1L;

	private final String id;

	public BNodeImpl(String id) {
		if (id == null) {
			throw new IllegalArgumentException("blank node id must not be null");
		}
		this.id = id;
	}

	@Override
	public String getID() {
		return id;
	}

	@Override
	public String stringValue() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing through the BNode interface lets other implementations with the same id count
		// as equal. hashCode is the id's hash, so equal nodes hash alike.
		if (o instanceof BNode) {
			return id.equals(((BNode) o).getID());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return "_:" + id;
	}
}
