/*
 * Extends Jena's forward-rule inference graph so that, when the data graph is a SORGraphBase, it
 * keeps that graph and its sink. Binding happens in the four-argument constructor and again in
 * rebind. close only closes that sink's connection. Bulk updates share one lazily created
 * SORInfBulkUpdateHandler.
 */
package com.syrovia.storm.sor.bridge.graph;

import com.hp.hpl.jena.graph.BulkUpdateHandler;
import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.reasoner.Reasoner;
import com.hp.hpl.jena.reasoner.rulesys.BasicForwardRuleInfGraph;
import com.hp.hpl.jena.reasoner.rulesys.Rule;
import com.syrovia.storm.sor.bridge.SORChannelSink;

import java.rmi.RemoteException;
import java.util.List;

public class SORBasicForwardRuleInfGraph extends BasicForwardRuleInfGraph {
	// set only when the data graph is a SORGraphBase
	SORChannelSink repository;
	SORGraphBase sorGraph;

	public SORBasicForwardRuleInfGraph(Reasoner reasoner, List<Rule> rules,
			Graph schemaGraphM) {
		super(reasoner, rules, schemaGraphM);
	}
	public SORBasicForwardRuleInfGraph(Reasoner reasoner,
			Graph baseGraph) {
		super(reasoner, baseGraph);
	}
	public SORBasicForwardRuleInfGraph(Reasoner reasoner, List<Rule> rules,
			Graph schemaGraphM, Graph dataG) {
		super(reasoner,rules,schemaGraphM,dataG);
		try {
			// A failed cast is swallowed, so a non-SOR data graph leaves repository and sorGraph
			// null.
			sorGraph=(SORGraphBase)dataG;
			repository=sorGraph.getRepository();
		}catch(ClassCastException e) {
			
		}
	}

    // feeds the triple straight into the forward engine once it is prepared
    protected  void hackThisIntoEngine(Triple trip) {
        if ( isPrepared ) engine.add(trip); 
    }
	
	@Override
	public BulkUpdateHandler getBulkUpdateHandler() {
        // Built on first use and reused by later calls.
        if (bulkHandler == null) {
            bulkHandler = new SORInfBulkUpdateHandler( this );
        }
        return bulkHandler;
	}
	@Override
	public void rebind(Graph data) {
		try {
			// A non-SOR graph leaves the previously bound graph and sink in place.
			sorGraph=(SORGraphBase)data;
			repository=sorGraph.getRepository();
		}catch(ClassCastException e) {
			
		}
		super.rebind(data);
	}

	@Override
	public void close() {
		try {
			// Closes the sink connection, if any, rather than delegating to the superclass close.
			if (repository != null) repository.closeRepositoryConnection();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
}
