/*
 * A resource that is a blank node, identified by its string id.
 */
package com.syrovia.storm.sor.model;

public interface BNode extends Resource {

	public String getID();
}
