package com.syrovia.storm.sor.model;

import java.io.Serializable;

/**
 * A triple. When a statement is used as a find pattern, any part may be null (a wildcard).
 */
public interface Statement extends Serializable {

	public Resource getSubject();

	public URI getPredicate();

	public Value getObject();
}
