/*
 * Routes Jena bulk updates on a NamedSORGraph through its performAdd and performDelete, so each
 * triple enters or leaves the graph's context one at a time. Adding a whole graph and adding a
 * list both loop triple by triple. Removing by pattern first finds the matching triples and then
 * deletes each one.
 */
package com.syrovia.storm.sor.bridge.graph;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.GraphEvents;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.graph.impl.SimpleBulkUpdateHandler;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.util.Iterator;
import java.util.List;

public class NamedSORGraphBulkUpdateHandler extends SimpleBulkUpdateHandler {
	NamedSORGraph parent;
    public NamedSORGraphBulkUpdateHandler(NamedSORGraph g) {
        super(g);
        this.parent=g;
    }

    /**
     * Adds every triple of g without sending any event to the manager, unlike the list form below.
     */
    public void add(Graph g) {
        NamedSORGraph sorGraph = (NamedSORGraph) graph;

        ExtendedIterator<Triple> ei = g.find(Node.ANY, Node.ANY, Node.ANY);
        while (ei.hasNext()) {
            Triple t = ei.next();
            sorGraph.performAdd(t);
        }
    }

    @Override
    protected void add(List<Triple> t, boolean notify) {
        NamedSORGraph sorGraph = (NamedSORGraph) graph;

        Iterator<Triple> i = t.iterator();
        while (i.hasNext()) {
            Triple trip = i.next();
            sorGraph.performAdd(trip);
        }
        // Notify the manager
        if (notify) manager.notifyAddList(graph, t);
    }

    public void remove(Node s, Node p, Node o) {
        NamedSORGraph sorGraph=(NamedSORGraph)graph;
        ExtendedIterator<Triple> read = null;
        if(parent.isUseContextOnRead()){
        	read = sorGraph.find(s,p,o);
        }else{
        	read=sorGraph.find(s, p, o); 
        }
        // Each match comes from the graph's own find, which follows useContextOnRead, and is
        // deleted from the graph's context.
        while (read.hasNext()) {
        	Triple stmt = read.next();
            sorGraph.performDelete(stmt);
        }
        // One remove event for the whole pattern is sent after all deletions, not one per triple.
        manager.notifyEvent(graph,GraphEvents.remove(s,p,o));
    }    
}
