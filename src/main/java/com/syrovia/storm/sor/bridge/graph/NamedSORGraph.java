/*
 * Adapts one context of a statement sink to a Jena graph. Reads, adds, deletes and size counts
 * convert the Jena triple with jena2sor and forward its parts to the sink together with the stored
 * context ID. Reads use the context only while useContextOnRead is true; otherwise find falls back
 * to the SORGraphBase lookup. RemoteExceptions from the sink are wrapped in RuntimeException
 * because the overridden Jena methods declare none. Bulk updates go through a
 * NamedSORGraphBulkUpdateHandler, which drives performAdd and performDelete one triple at a time.
 */
package com.syrovia.storm.sor.bridge.graph;

import com.hp.hpl.jena.graph.BulkUpdateHandler;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.graph.TripleMatch;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.bridge.SORChannelSink;
import com.syrovia.storm.sor.bridge.shared.ExtendedStatementIterator;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;

import java.rmi.RemoteException;
import java.util.Iterator;

public class NamedSORGraph extends SORGraphBase {

    /**
     * Context that every scoped read, add, delete and count targets; setContextID can change it
     * later.
     */
    Resource contextID;
    boolean useContextOnRead = true;
    /**
     * Passed as the includeInferred flag when find reads from the context.
     */
    boolean includedInferred = true;

    public NamedSORGraph(SORChannelSink repository, Resource contextID) {
        super(repository);
        this.contextID = contextID;
    }

    /**
     * The constructors differ only in which flags they set; any flag not given keeps its default
     * of true.
     */
    public NamedSORGraph(SORChannelSink repository, boolean inferred, Resource contextID) {
        super(repository);
        this.contextID = contextID;
        this.includedInferred = inferred;
    }

    public NamedSORGraph(SORChannelSink repository, boolean includeInferred, Resource contextID, boolean useContextOnRead) {
        super(repository);
        this.contextID = contextID;
        this.includedInferred = includeInferred;
        this.useContextOnRead = useContextOnRead;
    }

    public NamedSORGraph(SORChannelSink repository, Resource contextID, boolean useContextOnRead) {
        super(repository);
        this.contextID = contextID;
        this.useContextOnRead = useContextOnRead;
    }

    @Override
    protected int graphBaseSize() {
        int tripleCount = 0;

        try {
            // Counts inferred statements whatever includedInferred says. A RemoteException is
            // rethrown unchecked.
            tripleCount = repository.getStatements(null, null, null, true, contextID).size();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        return tripleCount;
    }

    @Override
    protected ExtendedIterator<Triple> graphBaseFind(TripleMatch tm) {
        // With context reads off, find ignores both contextID and includedInferred and uses the
        // base graph's lookup.
        if (!useContextOnRead) {
            return super.graphBaseFind(tm);
        }
        // The match pattern is turned into a statement so its subject, predicate and object can be
        // handed to the sink separately.
        Statement stri = jena2sor(tm.asTriple());
        Iterator<Statement> stit = null;
        try {
            stit = repository.getStatements(stri.getSubject(), stri.getPredicate(), stri.getObject(), includedInferred, contextID).iterator();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        // Wraps the sink's statement iterator so Jena receives an ExtendedIterator of triples.
        return new ExtendedStatementIterator(stit);
    }

    @Override
    public void performAdd(Triple t) {
        Statement stri = jena2sor(t);
        if (repository instanceof SORChannelFuture) {
            SORChannelFuture rep = (SORChannelFuture) repository;
            try {
                rep.addStatements(stri.getSubject(), stri.getPredicate(), stri.getObject(), contextID);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void performDelete(Triple t) {
        Statement stri = jena2sor(t);
        try {
            repository.remove(stri.getSubject(), stri.getPredicate(), stri.getObject(), contextID);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    public Resource getContextID() {
        return contextID;
    }

    /**
     * Changing the context retargets this graph: later finds, adds, deletes and counts all use the
     * new one.
     */
    public void setContextID(Resource contextID) {
        this.contextID = contextID;
    }

    /**
     * A new handler is built on every call, so no handler state carries over between calls.
     */
    public BulkUpdateHandler getBulkUpdateHandler() {
        return new NamedSORGraphBulkUpdateHandler(this);
    }

    public boolean isUseContextOnRead() {
        return useContextOnRead;
    }
}
