/*
 * Runs SPARQL queries through a remote SORChannelFuture while exposing Jena's QueryExecution
 * interface. The query text is sent as-is: SELECT results come back wrapped as either a Jena-style
 * stream result set or the project's own ResultSet, and CONSTRUCT/DESCRIBE statements are
 * converted with ValueToNode into a Jena Model. Parsing with Jena happens only locally, in
 * getQuery and getQueryType. Failures are printed and turned into null, false or an unchanged
 * model rather than propagated.
 */
package com.syrovia.storm.sor.bridge.sparql;

import com.hp.hpl.jena.query.Dataset;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.hp.hpl.jena.sparql.util.Context;
import com.hp.hpl.jena.util.FileManager;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.bridge.shared.ValueToNode;
import com.syrovia.storm.sor.query.QueryLanguage;
import com.syrovia.storm.sor.query.impl.ResultSetImpl;
import com.syrovia.storm.sor.query.impl.ResultSetStreamImpl;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SORQueryExecution implements QueryExecution{
	protected Model 				model = ModelFactory.createDefaultModel();
	protected String                query = null; 
	protected SORChannelFuture 		rep = null;
	protected static int 			queryCount = 0;
	protected boolean 				queryInitialised = false;
	/**
	 * Defaults to true, so select, construct and describe include inferred triples unless
	 * setIncludedInferred(false) is called before executing; ask and the index selects do not pass
	 * this flag.
	 */
	protected boolean				inferred = true;
	
	/**
	 * Only the three-argument constructor changes this; it is sent with ask, construct and
	 * describe but not with the select calls.
	 */
	private QueryLanguage 			querylanguage = QueryLanguage.SPARQL;
		
	/**
	 * Filled lazily by createResultsVars, so it stays null until getQuery is called.
	 */
	private Query parsedQuery;

	/**
	 * Rejected outright because the query text is evaluated by rep, not against local files.
	 */
	public void setFileManager(FileManager fileManager) {
		throw new UnsupportedOperationException("FileManagers do not apply to remote query execution");
	}

	public void setInitialBinding(QuerySolution binding) {
		throw new UnsupportedOperationException("Initial bindings not supported for remote queries");
	}
			
	public SORQueryExecution(String q, SORChannelFuture r) {		
		query = q;
		rep = r;
	}
	
	public SORQueryExecution(String q, SORChannelFuture r, QueryLanguage ql) {		
		query = q;
		rep = r;
		querylanguage = ql;
	}
				
	@Override
	public Context getContext() {
		return null;
	}
	
	public void setIncludedInferred(boolean inferred){
		this.inferred = inferred;
	}

	/**
	 * Returns null both when rep is missing and when the remote call throws, so callers must
	 * null-check.
	 */
	@Override
	public ResultSet execSelect() {
		try {
			if(this.rep != null)
				return new ResultSetStreamImpl(rep.evaluate(query,inferred));
			else
				System.out.println("Repository not initialized");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;		
	}
	
	/**
	 * Same remote evaluation as execSelect; only the wrapper differs (ResultSetImpl instead of
	 * ResultSetStreamImpl).
	 */
	public com.syrovia.storm.sor.query.ResultSet execSORSelect() {
		try {
			if(this.rep != null)
				return new ResultSetImpl(rep.evaluate(query,inferred));
			else
				System.out.println("Repository is not initialized");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;		
	}
	
	/**
	 * Uses rep.evaluateIndex, which takes only the query string, so the inferred flag has no
	 * effect here.
	 */
	public com.syrovia.storm.sor.query.ResultSet execSelectSORIndex(){
		try{
			if(this.rep != null)
				return new ResultSetImpl(rep.evaluateIndex(query));
			else
				System.out.println("Repository is not initialized");
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public ResultSet execSelectIndex(){
		try{
			if(this.rep != null)
				return new ResultSetStreamImpl(rep.evaluateIndex(query));
			else
				System.out.println("Repository is not initialized");
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;	
	}

	/**
	 * For SELECT * the result variables are not listed, so they are collected from every variable
	 * mentioned in the WHERE pattern, in Set iteration order. It also stores the parse in
	 * parsedQuery, which getQuery depends on.
	 */
	private List<String> createResultsVars() {
		parsedQuery = QueryFactory.create(query);

		if(parsedQuery.isQueryResultStar()) {
			List<String> l = new ArrayList<String>();
			Element el = parsedQuery.getQueryPattern();	
			Set<Var> s = el.varsMentioned();
			Iterator<Var> i = s.iterator();
			while(i.hasNext())
				l.add(i.next().getVarName());
			return l;
		} else 			
			return parsedQuery.getResultVars();

	}

	/**
	 * Parses locally with Jena to get its query-type constant; invalid syntax raises Jena's parse
	 * exception.
	 */
	public static int getQueryType(String q) {
		return QueryFactory.create(q).getQueryType();
	}

	/**
	 * Parses on the first call only; later calls return the same Query object.
	 */
	public Query getQuery() {
		if (parsedQuery == null) createResultsVars();
		return parsedQuery;
	}

	public Model execDescribe() {
		return execDescribe(null);
	}

	public Model execConstruct() {
		return execConstruct(null);
	}

	/**
	 * A RemoteException and a missing rep both yield false, so false does not by itself mean the
	 * pattern had no match.
	 */
	public boolean execAsk() {
		if(this.rep != null)
			try {
				return rep.evaluateAsk(query,querylanguage);
			} catch (RemoteException e) {
				e.printStackTrace();
				return false;
			}
		System.out.println("Repository not initialized");
		return false;
	}

	/**
	 * Remote evaluation is not interrupted; calling this has no effect.
	 */
	public void abort() {
	}

	public void close() {
		try {
			rep.closeRepositoryConnection();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Model execConstruct(Model target) {
		if(target != null) {
			try {
				target.add(ValueToNode.sorStatementToJenaStatement((rep.evaluateConstruct(query,querylanguage,inferred)).iterator()));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return target;
		}
			
		Model model = ModelFactory.createDefaultModel();
		try {
			model.add(ValueToNode.sorStatementToJenaStatement((rep.evaluateConstruct(query,querylanguage,inferred)).iterator()));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return model;
	}

	@Override
	public Model execDescribe(Model target) {
		if(target!=null) {
			try {
				target.add(ValueToNode.sorStatementToJenaStatement((rep.evaluateDescribe(query,querylanguage,inferred)).iterator()));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return target;
		}
		
		Model model = ModelFactory.createDefaultModel();
		try {
			model.add(ValueToNode.sorStatementToJenaStatement((rep.evaluateDescribe(query,querylanguage,inferred)).iterator()));
		} catch (RemoteException e) {
			e.printStackTrace();
		}		
	
		return model;
	}

	@Override
	public Dataset getDataset() {
		return null;
	}

}
