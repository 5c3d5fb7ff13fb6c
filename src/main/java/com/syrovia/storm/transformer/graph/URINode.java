package com.syrovia.storm.transformer.graph;

import com.syrovia.storm.transformer.util.NTriplesUtil;

/**
 * A URI as written in the N-Triples output: column values inside it are URL-encoded.
 */
public class URINode extends Node {

	private final String uri;

	public URINode(String uri) {
		this.uri = uri;
	}

	/**
	 * The URI as written, with column values still URL-encoded.
	 */
	public String getURI() {
		return uri;
	}

	/**
	 * The URI with every %XX sequence decoded (UTF-8); a '+' stays a '+'.
	 */
	public String getDecodedURI() {
		return NTriplesUtil.decodeURI(uri);
	}

	@Override
	public boolean isLiteral() {
		return false;
	}

	@Override
	public URINode asURI() {
		return this;
	}

	@Override
	public String toString() {
		return "<" + uri + ">";
	}
}
