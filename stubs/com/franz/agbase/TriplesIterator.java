// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

import java.util.Iterator;
import java.util.List;

/** Iterates over triples already read fully into memory. */
public class TriplesIterator {
	private final Iterator<Triple> it;

	TriplesIterator(List<Triple> triples) {
		this.it = triples.iterator();
	}

	public boolean hasNext() {
		return it.hasNext();
	}

	public Triple next() {
		return it.next();
	}
}
