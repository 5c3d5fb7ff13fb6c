// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

import java.util.Iterator;
import java.util.List;

/**
 * Rows of a SELECT result, read fully into memory. Each row has one cell per name from getNames(),
 * null where the variable is unbound.
 */
public class ValueSetIterator {
	private final String[] names;
	private final Iterator<ValueObject[]> rows;
	private ValueObject[] current;

	ValueSetIterator(String[] names, List<ValueObject[]> rows) {
		this.names = names;
		this.rows = rows.iterator();
	}

	public String[] getNames() {
		return names.clone();
	}

	public boolean hasNext() {
		return rows.hasNext();
	}

	public ValueObject[] next() {
		current = rows.next();
		return current.clone();
	}

	/** Cell i of the row last returned by next(). */
	public ValueObject get(int i) {
		if (current == null) throw new IllegalStateException("next() has not been called");
		return current[i];
	}
}
