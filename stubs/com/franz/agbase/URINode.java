// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

public class URINode extends ResourceNode {
	private final String uri;

	URINode(String uri) {
		this.uri = uri;
	}

	public String getURI() {
		return uri;
	}

	/** The bare URI, as getURI() gives it. */
	@Override
	public String toString() {
		return uri;
	}
}
