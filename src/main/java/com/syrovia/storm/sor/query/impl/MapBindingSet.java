/*
 * Backs BindingSet with a LinkedHashMap keyed by binding name. Lookups return null for absent
 * names, and equality and hash come from the map alone.
 */
package com.syrovia.storm.sor.query.impl;

import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.query.Binding;
import com.syrovia.storm.sor.query.BindingSet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bindings kept by name in insertion order. Adding a name twice keeps the later binding.
 */
public class MapBindingSet implements BindingSet {
	private static final long serialVersionUID = 1L;

	private final LinkedHashMap<String, Binding> bindings = new LinkedHashMap<String, Binding>();

	public MapBindingSet() {
	}

	public void addBinding(Binding binding) {
		// The key comes from the binding itself. A repeated name replaces the binding but keeps
		// the position of the first insertion.
		bindings.put(binding.getName(), binding);
	}

	@Override
	public Binding getBinding(String name) {
		return bindings.get(name);
	}

	@Override
	public Value getValue(String name) {
		Binding binding = bindings.get(name);
		// Gives null both for an absent name and for a binding whose value is null. Use getBinding
		// to tell these apart.
		return binding == null ? null : binding.getValue();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Only another MapBindingSet can be equal, and map equality ignores order, so the same
		// bindings added in another order compare equal.
		if (!(o instanceof MapBindingSet)) {
			return false;
		}
		return bindings.equals(((MapBindingSet) o).bindings);
	}

	@Override
	public int hashCode() {
		return bindings.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		String sep = "";
		for (Map.Entry<String, Binding> e : bindings.entrySet()) {
			// Joins each binding's own toString with ';'. An empty set prints [].
			sb.append(sep).append(e.getValue());
			sep = ";";
		}
		return sb.append(']').toString();
	}
}
