package com.syrovia.storm.sor.query;

import com.syrovia.storm.sor.model.Value;

import java.io.Serializable;

/**
 * One result row. Rows travel inside CloseableIteration over RMI, so they are Serializable.
 */
public interface BindingSet extends Serializable {

	/**
	 * @return the value bound to the name, or null when the name is unbound
	 */
	public Value getValue(String name);

	/**
	 * @return the binding of the name, or null when the name is unbound
	 */
	public Binding getBinding(String name);
}
