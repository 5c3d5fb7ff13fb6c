/*
 * Bulk update handler for any SORGraphBase that pushes triples into the graph one at a time. Graph
 * and list additions loop over triples. The two-argument graph add goes through addIterator and
 * then notifies the manager once for the whole graph. Pattern removal finds matches on the graph,
 * deletes each with performDelete and then sends a single remove event.
 */
package com.syrovia.storm.sor.bridge.graph;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.GraphEvents;
import com.hp.hpl.jena.graph.GraphUtil;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.graph.impl.SimpleBulkUpdateHandler;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.util.Iterator;
import java.util.List;

public class SORBulkUpdateHandler extends SimpleBulkUpdateHandler {

	 public SORBulkUpdateHandler( SORGraphBase g )
	        { super( g ); }

	    public void add(Graph g) {
	        SORGraphBase sorGraph = (SORGraphBase) graph;

	        ExtendedIterator<Triple> ei = g.find(Node.ANY, Node.ANY, Node.ANY);
	        while (ei.hasNext()) {
	            Triple t = ei.next();
	            // Uses the graph's public add rather than performAdd, so the graph's own add
	            // handling applies to each triple.
	            sorGraph.add(t);
	        }
	    }

    @Override
    public void add(Graph g, boolean withReifications) {
        // addIterator gets notify false, so notifyAddGraph below sends this call's only add event.
        addIterator(GraphUtil.findAll(g),false);
        if (withReifications) addReifications(graph, g);
        manager.notifyAddGraph( graph, g );
    }

    @Override
    protected void add(List<Triple> t, boolean notify) {
        SORGraphBase sorGraph = (SORGraphBase) graph;

        Iterator<Triple> i = t.iterator();
        while (i.hasNext()) {
            Triple trip = i.next();
            sorGraph.performAdd(trip);
        }
        // Notify the manager
        if (notify) manager.notifyAddList(graph, t);
    }

    public void remove(Node s, Node p, Node o) {
        SORGraphBase sorGraph=(SORGraphBase)graph;
        Iterator<Triple> read = sorGraph.find(s,p,o);
        while (read.hasNext()) {
            Triple stmt = read.next();
            sorGraph.performDelete(stmt);
        }
        // A single remove event for the pattern follows all per-triple deletions.
        manager.notifyEvent(graph,GraphEvents.remove(s,p,o));
    }
}
