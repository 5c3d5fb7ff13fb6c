/*
 * Wraps a CloseableIteration of BindingSets as a ResultSet, taking its iterator, variable names
 * and size once, at construction. hasNext guards against a missing iterator, while nextBindingSet
 * and remove go straight to it.
 */
package com.syrovia.storm.sor.query.impl;

import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.sor.query.ResultSet;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.util.Iterator;
import java.util.Set;

public class ResultSetImpl implements ResultSet{
	Iterator<BindingSet> iter;
	Set<String> bindingNames = null;
	int size = 0;
	
	public ResultSetImpl(CloseableIteration<BindingSet> closableIter){
		iter = closableIter.iterator();
		bindingNames = closableIter.getSet();
		size = closableIter.size();
	}
	
	/**
	 * Drops the iterator and names and zeroes the count, so afterwards hasNext is false,
	 * getResultVars returns null and getRowNumber returns 0.
	 */
	@Override
	public void close() {
		iter = null;
		bindingNames = null;
		size = 0;
	}

	@Override
	public Set<String> getResultVars() {
		return bindingNames;
	}

	@Override
	public boolean hasNext() {
		if(iter==null){
			return false;
		}
		return iter.hasNext();
	}

	@Override
	public BindingSet nextBindingSet() {
		return iter.next();
	}
	
	public void remove(){
		iter.remove();
	}

	@Override
	public int getRowNumber() {
		return size;
	}

}
