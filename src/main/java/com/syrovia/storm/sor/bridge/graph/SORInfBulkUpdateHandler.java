/*
 * Bulk operations for a SOR-backed Jena graph. Adds go triple by triple through the graph's
 * performAdd, and listeners then get one notification for the whole batch. If the graph is not of
 * the SOR type each method needs, the cast fails and the standard SimpleBulkUpdateHandler code
 * runs instead. Pattern removal deletes every match through performDelete and then sends a single
 * remove event.
 */
package com.syrovia.storm.sor.bridge.graph;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.GraphEvents;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.graph.impl.GraphWithPerform;
import com.hp.hpl.jena.graph.impl.SimpleBulkUpdateHandler;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SORInfBulkUpdateHandler extends SimpleBulkUpdateHandler
{
	protected static Logger log = Logger.getLogger(SORInfBulkUpdateHandler.class.getName());
	public SORInfBulkUpdateHandler(GraphWithPerform graph)
	{
		super(graph);
	}

	@Override
	protected void add(List<Triple> l, boolean notify) {
		try{
			// If the graph is not a SORGraphBase, the ClassCastException skips the loop and falls
			// back to super.add.
			SORGraphBase sorGraph = (SORGraphBase)graph;

			int j=0;
			for(Iterator<Triple> i = l.iterator(); i.hasNext(); )
			{
				Triple trip = i.next();
				sorGraph.performAdd(trip);
				j++;
			}

			log.finest("Added "+j+" triples in ONE transaction.");

			// Listeners get the whole list in one call, and only when notify is true.
			if (notify) manager.notifyAddList(graph, l);

			return;

		}catch(ClassCastException e) {
			// not a SOR graph: fall back to the default handling
			super.add(l,notify);
		}

	}
	@Override
	public void add(Graph g, boolean withReifications)
	{
		try{
			// This overload needs the narrower SORBasicForwardRuleInfGraph, so a plain
			// SORGraphBase takes the fallback path.
			SORBasicForwardRuleInfGraph sorGraph = (SORBasicForwardRuleInfGraph)graph;

			int j=0;
			// The all-wildcard find walks every triple in g.
			ExtendedIterator<Triple> ei = g.find(Node.ANY,Node.ANY,Node.ANY);
			while(ei.hasNext())
			{
				Triple trip = ei.next();
				sorGraph.performAdd(trip);
				j++;
				// Each triple is also handed to hackThisIntoEngine right after it is stored.
				sorGraph.hackThisIntoEngine(trip);
			}

			log.finest("Added "+j+" triples in ONE transaction.");

			// Notification is unconditional here, and withReifications is not used on this path.
			manager.notifyAddGraph( graph, g );

			return;

		}catch(ClassCastException e)
		{
			log.log(Level.FINE, "maybe fuckup: "+e, e);
			super.add(g,withReifications);

		}
	}



	public void remove(Node s, Node p, Node o) 
	{
		// There is no fallback here, so on a non-SOR graph the ClassCastException reaches the
		// caller.
		SORGraphBase sorGraph = (SORGraphBase)graph;

		Iterator<Triple> read = sorGraph.find(s,p,o);
		while(read.hasNext())
		{
			Triple stmt = read.next();
			sorGraph.performDelete(stmt);
		}		
		// One event describes the whole pattern rather than each deleted triple.
		manager.notifyEvent(graph, GraphEvents.remove(s, p, o));
	}



}
