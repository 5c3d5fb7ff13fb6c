/*
 * Iterates namespace strings by sending each call to the wrapped iterator, with next() and
 * nextNs() both advancing it. close() drops the reference, after which further calls throw
 * NullPointerException.
 */
package com.syrovia.storm.sor.bridge.shared;

import com.hp.hpl.jena.rdf.model.impl.NsIteratorImpl;

import java.util.Iterator;

public class SORNsIteratorImpl extends NsIteratorImpl {

	Iterator<String> iter;

	public SORNsIteratorImpl(Iterator<String> iter, Object filter) {

		super(iter, filter);
		this.iter = iter;
	}

	public void close() {

		iter = null;
	}

	public boolean hasNext() {

		return iter.hasNext();
	}

	@Override
	public String next() {

		return iter.next();
	}

	public void remove() {

		iter.remove();
	}

	public String nextNs() {

		return iter.next();
	}
}
