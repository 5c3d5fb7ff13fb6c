/*
 * Adapts a Storm CloseableIteration of BindingSets to Jena's ResultSet interface. The constructor
 * keeps the source iterator and its reported size, and copies the variable names into an ordered
 * list. nextSolution then pulls one BindingSet per call and turns each named column's Value into a
 * Jena node through ValueToNode, wrapping it as an RDFNode. next and nextBinding are both built on
 * nextSolution, so each of them consumes exactly one source row.
 */
package com.syrovia.storm.sor.query.impl;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.QuerySolutionMap;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.engine.binding.Binding;
import com.hp.hpl.jena.sparql.engine.binding.BindingMap;
import com.hp.hpl.jena.sparql.util.graph.GraphSink;
import com.syrovia.storm.sor.bridge.shared.ValueToNode;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class ResultSetStreamImpl implements ResultSet {

    /**
     * Source rows; hasNext reports false if this is null.
     */
    Iterator<BindingSet> queryExecutionIter;
    
    // result column names
    final List<String> bindNames;

    
    /**
     * The row count reported by the source at construction; reading rows does not change it.
     */
    int rowNumber = 0;


    /**
     * This model is only used by asRDFNode in nextSolution, to turn converted Nodes into RDFNodes;
     * no statements are added to it here.
     */
    Model model = ModelFactory.createModelForGraph(new GraphSink());
	
	public ResultSetStreamImpl(CloseableIteration<BindingSet> sorIter) {
		this.queryExecutionIter = sorIter.iterator();
		this.rowNumber = sorIter.size();
        // Column order is the iteration order of the source's variable-name set, and nextSolution
        // visits columns in that order.
        bindNames = asList(sorIter.getSet().iterator());
	}


	public Model getResourceModel() {
        return null;
    }
	public List<String> getResultVars() {
		return this.bindNames; 
	}

	
	@Override
	public int getRowNumber() {
		return this.rowNumber;
	}

	@Override
	public boolean hasNext() {
		if(queryExecutionIter==null){
			return false;
		}
		return this.queryExecutionIter.hasNext();
	}

	@Override
	public QuerySolution next() {
		return nextSolution() ;
	}

	/**
	 * Returns the next row as a BindingMap, copying each variable of nextSolution with its
	 * RDFNode's underlying Node; this consumes a row just as nextSolution does.
	 */
	@Override
	public Binding nextBinding() {
		if(queryExecutionIter==null){
			throw new UnsupportedOperationException(this.getClass().getName() + ".Binding" ) ;
		}
		BindingMap bm = new BindingMap();
        QuerySolution qs = nextSolution();
        Iterator<String> it = qs.varNames();
        while (it.hasNext()) {
                String v = it.next();
                // A column whose value converted to no node stays unbound.
                if (qs.get(v) != null) bm.add(Var.alloc(v), qs.get(v).asNode());
        }
        return bm;
	}

	@Override
	public QuerySolution nextSolution() {
		
        // Unlike hasNext, which reports false, a missing iterator here is an error.
        if (queryExecutionIter == null)
            throw new NoSuchElementException(this.getClass() + ".next");
        QuerySolutionMap qs = new QuerySolutionMap();
        BindingSet tuple = queryExecutionIter.next();
        // A column with no binding in the row is left out of the solution; an exception while
        // reading or converting one column is printed and only that column is dropped.
        for ( String field : bindNames ) {
        	try {
				com.syrovia.storm.sor.query.Binding bind = tuple.getBinding(field);
				if(bind!=null){
					Value o = bind.getValue();
		        	Node node = ValueToNode.convertSorToJenaNode(o);
		        	RDFNode rdfnode = null;
		        	if(node!=null){
		        		rdfnode = model.asRDFNode(node);
		        	}
		            qs.add ( field, rdfnode ) ;
				}
        	}catch (Exception e) {
				e.printStackTrace();
			}
        }
        return qs;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException(this.getClass().getName() + ".remove" ) ;
	}


	/**
	 * Drains the iterator into a HashSet, so duplicates collapse and order is lost.
	 */
	public static <T> Set<T> asSet(Iterator<T> it) {
		Set<T> result = new HashSet<T>();
		while (it.hasNext()) {
			    result.add(it.next());
		}
		return result;
	}
	/**
	 * Drains the iterator into a list, keeping order and duplicates; the iterator is exhausted
	 * afterwards.
	 */
	public static <T> List<T> asList(Iterator<T> it) {
	    List<T> result = new ArrayList<T>();
	    while (it.hasNext()) {
	        result.add(it.next());
	    }
	    return result;
	}
	
}
