package com.syrovia.storm.sor.model.impl;

import com.syrovia.storm.sor.model.URI;

/**
 * toString() and stringValue() both give the bare URI text. Two URIs are equal when their texts
 * are equal.
 */
public class URIImpl implements URI {
	private static final long serialVersionUID = 1L;

	private final String uri;

	public URIImpl(String uri) {
		if (uri == null) {
			throw new IllegalArgumentException("uri must not be null");
		}
		this.uri = uri;
	}

	@Override
	public String stringValue() {
		return uri;
	}

	/**
	 * Same split as Sesame: after the first '#', else after the last '/', else after the last
	 * ':'. A URI with none of these is returned whole.
	 */
	@Override
	public String getLocalName() {
		int idx = uri.indexOf('#');
		if (idx < 0) {
			idx = uri.lastIndexOf('/');
		}
		if (idx < 0) {
			idx = uri.lastIndexOf(':');
		}
		return uri.substring(idx + 1);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o instanceof URI) {
			return uri.equals(((URI) o).stringValue());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}

	@Override
	public String toString() {
		return uri;
	}
}
