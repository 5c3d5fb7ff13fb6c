/*
 * Holds query solutions in memory as a Jena ResultSet. add() appends to a vector, and next() or
 * nextSolution() read the solutions in insertion order through a cursor that only moves forward.
 * The variable list is whatever the constructor or setter supplied, and may be null.
 */
package com.syrovia.storm.sor.bridge.shared;

import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.sparql.engine.binding.Binding;

import java.util.List;
import java.util.Vector;

public class ResultSetImpl implements ResultSet {

	private final Vector<QuerySolution> data = new Vector<QuerySolution>();
	private int current = 0;
	private List<String> resultVars = null;

	public ResultSetImpl() {
	}

	public ResultSetImpl(List<String> resultVars) {
		this.resultVars = resultVars;
	}

	public void setResultVars(List<String> resultVars) {
		this.resultVars = resultVars;
	}

	public void add(QuerySolution solution) {
		data.add(solution);
	}

	public boolean hasNext() {
		// The check compares against the current size, so solutions added after reading has begun
		// are still returned.
		if (current < data.size())
			return true;
		else
			return false;
	}

	public QuerySolution next() {
		// Reading past the end throws ArrayIndexOutOfBoundsException from Vector.get, since this
		// method does not check hasNext().
		return data.get(current++);
	}

	public QuerySolution nextSolution() {
		return data.get(current++);
	}

	public void remove() {
	}

	/**
	 * Counts the solutions already read, for example 2 after two calls to next().
	 */
	public int getRowNumber() {
		return current;
	}

	public List<String> getResultVars() {
		return resultVars;
	}

	public Model getResourceModel() {
		return null;
	}

	public Binding nextBinding() {
		return null;
	}

	public boolean isOrdered() {
		return false;
	}

	public boolean isDistinct() {
		return false;
	}

}
