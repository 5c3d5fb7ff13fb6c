package com.syrovia.storm.transformer.graph;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates over the statements of a finished run. size() is the number of statements produced,
 * whatever has been read so far.
 */
public class StatementIterator<T> implements Iterator<T> {

	private final List<T> items;
	private int position = 0;

	public StatementIterator(List<T> items) {
		this.items = items != null ? items : Collections.<T>emptyList();
	}

	@Override
	public boolean hasNext() {
		return position < items.size();
	}

	@Override
	public T next() {
		if (position >= items.size()) {
			throw new NoSuchElementException();
		}
		return items.get(position++);
	}

	public int size() {
		return items.size();
	}
}
