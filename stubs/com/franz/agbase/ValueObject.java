// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

/** Root of the value chain ValueObject > ValueNode > {ResourceNode > {URINode, BlankNode}, LiteralNode}. */
public abstract class ValueObject {
	ValueObject() {
	}
}
