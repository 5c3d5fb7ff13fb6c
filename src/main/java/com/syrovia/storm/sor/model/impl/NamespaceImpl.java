/*
 * An immutable prefix and name pair; either part may be null. equals accepts any Namespace with an
 * equal prefix and name, and hashCode combines the same two parts, so equal pairs hash alike.
 */
package com.syrovia.storm.sor.model.impl;

import com.syrovia.storm.sor.model.Namespace;

import java.util.Objects;

public class NamespaceImpl implements Namespace {
	private static final long serialVersionUID = 1L;

	private final String prefix;

	private final String name;

	public NamespaceImpl(String prefix, String name) {
		this.prefix = prefix;
		this.name = name;
	}

	@Override
	public String getPrefix() {
		return prefix;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Namespace)) {
			return false;
		}
		Namespace other = (Namespace) o;
		return Objects.equals(prefix, other.getPrefix()) && Objects.equals(name, other.getName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(prefix, name);
	}

	@Override
	public String toString() {
		return prefix + " :: " + name;
	}
}
