package com.syrovia.storm.utils.iterator;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A result list that travels over RMI, with the variable names of a query result.
 */
public class CloseableIteration<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> list;

	private Set<String> set = new HashSet<String>();

	public CloseableIteration(List<T> list) {
		this.list = list;
	}

	public Iterator<T> iterator() {
		return list.iterator();
	}

	public int size() {
		return list.size();
	}

	public List<T> getList() {
		return list;
	}

	public Set<String> getSet() {
		return set;
	}

	/**
	 * null leaves an empty set.
	 */
	public void setSet(Set<String> set) {
		this.set = set == null ? new HashSet<String>() : set;
	}
}
