/*
 * Adapts a SOR channel sink to Jena's GraphBase. Each Jena triple or pattern is turned into a SOR
 * statement by jena2sor, and its three parts go to the sink's find, add or remove call.
 * RemoteExceptions from the sink are rethrown unchecked, because the overridden Jena methods
 * cannot declare them. Finds and size honour includedInferred. The prefix mapping is built from
 * the sink's namespaces on first use and then reused.
 */
package com.syrovia.storm.sor.bridge.graph;

import com.hp.hpl.jena.graph.BulkUpdateHandler;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.graph.TripleMatch;
import com.hp.hpl.jena.graph.impl.GraphBase;
import com.hp.hpl.jena.shared.PrefixMapping;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.syrovia.storm.sor.bridge.SORChannelSink;
import com.syrovia.storm.sor.bridge.shared.ExtendedStatementIterator;
import com.syrovia.storm.sor.bridge.shared.SORPrefixMappingImpl;
import com.syrovia.storm.sor.bridge.shared.ValueToNode;
import com.syrovia.storm.sor.model.Namespace;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.impl.StatementImpl;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Jena graph over a SOR channel sink (the graph engine, locally or over RMI). Finds, adds and
 * deletes go to the sink's default graph; the prefixes are the sink's namespaces.
 */
public class SORGraphBase extends GraphBase {

	protected SORChannelSink repository;
	/**
	 * When true, finds and size also count inferred statements. The one-argument constructor
	 * passes true.
	 */
	protected boolean includedInferred = true;

	public SORGraphBase(SORChannelSink repository) {
		this(repository, true);
	}

	public SORGraphBase(SORChannelSink repository, boolean includedInferred) {
		this.repository = repository;
		this.includedInferred = includedInferred;
	}

	public SORChannelSink getRepository() {
		return repository;
	}

	/**
	 * A Jena triple or find pattern as a SOR statement; wildcards and variables become null parts.
	 */
	protected Statement jena2sor(Triple t) {
		// The casts require the converted subject to be a Resource and the predicate a URI;
		// otherwise they throw ClassCastException. Null parts cast without error.
		return new StatementImpl((Resource) ValueToNode.reverseNodeToSorValue(t.getSubject()),
				(URI) ValueToNode.reverseNodeToSorValue(t.getPredicate()),
				ValueToNode.reverseNodeToSorValue(t.getObject()));
	}

	@Override
	protected ExtendedIterator<Triple> graphBaseFind(TripleMatch tm) {
		Statement stri = jena2sor(tm.asTriple());
		Iterator<Statement> stit = null;
		try {
			// Null parts of the pattern reach the sink as wildcards. The sink's result is then
			// wrapped for Jena by ExtendedStatementIterator.
			stit = repository.getStatements(stri.getSubject(), stri.getPredicate(), stri.getObject(), includedInferred).iterator();
		} catch (RemoteException e) {
			// Wrapped because GraphBase's find cannot throw a checked exception; callers see a
			// RuntimeException whose cause is the RemoteException.
			throw new RuntimeException(e);
		}
		return new ExtendedStatementIterator(stit);
	}

	@Override
	public void performAdd(Triple t) {
		Statement stri = jena2sor(t);
		try {
			repository.addStatements(stri.getSubject(), stri.getPredicate(), stri.getObject());
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void performDelete(Triple t) {
		Statement stri = jena2sor(t);
		try {
			repository.remove(stri.getSubject(), stri.getPredicate(), stri.getObject());
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected int graphBaseSize() {
		try {
			// Size is found by fetching every statement that matches an all-wildcard pattern and
			// counting them, so its cost grows with the store.
			return repository.getStatements(null, null, null, includedInferred).size();
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public BulkUpdateHandler getBulkUpdateHandler() {
		// bulkHandler is GraphBase's own field. It is created on the first request and then
		// reused.
		if (bulkHandler == null) {
			bulkHandler = new SORBulkUpdateHandler(this);
		}
		return bulkHandler;
	}

	@Override
	public PrefixMapping getPrefixMapping() {
		// GraphBase starts with a plain mapping; it is replaced once by the sink's namespaces.
		if (pm instanceof SORPrefixMappingImpl) {
			return pm;
		}
		Map<String, String> base = new HashMap<String, String>();
		try {
			for (Iterator<Namespace> it = repository.getNamespaces().iterator(); it.hasNext();) {
				Namespace ns = it.next();
				// If two namespaces share a prefix, the later one overwrites the earlier in the
				// map.
				base.put(ns.getPrefix(), ns.getName());
			}
		} catch (RemoteException e) {
			// On failure, the mapping is still built from whatever was collected, possibly
			// nothing. Because pm then holds a SORPrefixMappingImpl, the namespaces are not read
			// again on later calls.
			e.printStackTrace();
		}
		pm = new SORPrefixMappingImpl(repository, base);
		return pm;
	}
}
