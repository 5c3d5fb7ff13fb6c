package com.syrovia.storm.sor.model;

/**
 * A value that can be the subject of a statement: a URI or a blank node.
 */
public interface Resource extends Value {
}
