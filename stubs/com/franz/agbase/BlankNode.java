// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

public class BlankNode extends ResourceNode {
	private final String id;

	BlankNode(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	@Override
	public String toString() {
		return "_:" + id;
	}
}
