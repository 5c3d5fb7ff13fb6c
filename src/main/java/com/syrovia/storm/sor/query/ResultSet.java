package com.syrovia.storm.sor.query;

import java.util.Set;

/**
 * A result over project BindingSets (the Jena-facing one is com.hp.hpl.jena.query.ResultSet).
 */
public interface ResultSet {

	public void close();

	public Set<String> getResultVars();

	public boolean hasNext();

	public BindingSet nextBindingSet();

	/**
	 * @return the total number of rows
	 */
	public int getRowNumber();
}
