/*
 * Builds Jena inference models in which a SORBasicForwardRuleInfGraph runs a GenericRuleReasoner's
 * rules over a SORGraphBase bound to a repository channel. Each factory method makes the rule
 * graph, rebinds it to a new SOR base graph and wraps it in a model. The listener variants also
 * register a StatementListener on the deductions model. Every create call overwrites the static
 * inferred flag and passes the same value to the base graph.
 */
package com.syrovia.storm.sor.bridge.model;

import com.hp.hpl.jena.rdf.listeners.StatementListener;
import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.impl.InfModelImpl;
import com.hp.hpl.jena.reasoner.InfGraph;
import com.hp.hpl.jena.reasoner.rulesys.GenericRuleReasoner;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.bridge.graph.SORBasicForwardRuleInfGraph;
import com.syrovia.storm.sor.bridge.graph.SORGraphBase;

public class SORInfModel extends InfModelImpl implements InfModel
{
	/**
	 * Static, so it is shared by all instances and the last create or includedInferred call wins.
	 */
	private static boolean inferred = true;
	
	public SORInfModel(InfGraph infgraph) {
		super(infgraph);
	}
	
	public static void includedInferred(boolean inferred) {
		SORInfModel.inferred = inferred;
	}
	
	
	public static SORInfModel create(SORChannelFuture repository, GenericRuleReasoner reasoner) {
		// Defaults to including inferred statements.
		return create(repository, reasoner, true); // inferred default true
	}

	public static SORInfModel create(SORChannelFuture repository, GenericRuleReasoner reasoner,boolean inferred) {
		SORInfModel.inferred = inferred;
		// The rule graph is built with the reasoner's rules and a null schema graph, and gets its
		// data only by the rebind below.
		InfGraph g = new SORBasicForwardRuleInfGraph(reasoner, reasoner.getRules(), null);
		
		SORGraphBase base = new SORGraphBase(repository, inferred);
		g.rebind( base );
		return new SORInfModel(g);
	}
	
	public static SORInfModel create(SORChannelFuture repository, GenericRuleReasoner reasoner, StatementListener sl) {
		// Defaults to including inferred statements.
		return create(repository, reasoner, sl, true);
	}

	public static SORInfModel create(SORChannelFuture repository, GenericRuleReasoner reasoner, StatementListener sl,boolean inferred) {
		SORInfModel.inferred = inferred;
		InfGraph g = new SORBasicForwardRuleInfGraph(reasoner, reasoner.getRules(), null);
		// The model is wrapped and the listener registered before the base graph is bound, the
		// reverse of the order in the variant without a listener.
		SORInfModel res =  new SORInfModel(g);
		res.getDeductionsModel().register(sl);
		
		SORGraphBase base = new SORGraphBase(repository, inferred);
		g.rebind( base );
		return res;
	}
	
	

}
