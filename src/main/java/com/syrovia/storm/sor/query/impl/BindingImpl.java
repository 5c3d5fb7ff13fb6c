/*
 * Holds a name and a value that are fixed after construction. Either may be null.
 */
package com.syrovia.storm.sor.query.impl;

import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.query.Binding;

import java.util.Objects;

public class BindingImpl implements Binding {
	private static final long serialVersionUID = 1L;

	private final String name;

	private final Value value;

	public BindingImpl(String name, Value value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Value getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Any Binding counts, not only BindingImpl, and both parts are compared with
		// Objects.equals, so a null name or value matches only null.
		if (!(o instanceof Binding)) {
			return false;
		}
		Binding other = (Binding) o;
		return Objects.equals(name, other.getName()) && Objects.equals(value, other.getValue());
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, value);
	}

	@Override
	public String toString() {
		// A null value prints as "x=null".
		return name + "=" + value;
	}
}
