// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

public abstract class ValueNode extends ValueObject {
	ValueNode() {
	}
}
