/*
 * Declares the operations callers use on a statement store reached through a channel. These cover
 * reading, adding, testing and removing subject-predicate-object statements, optionally within one
 * context resource and with or without inferred statements. They also cover loading ontology
 * files, commit, rollback and auto-commit control, clearing, namespace prefixes and listing
 * context IDs. Every method declares RemoteException, so the graph classes here catch it and
 * either rethrow it unchecked or print it.
 */
package com.syrovia.storm.sor.bridge;

import com.syrovia.storm.sor.model.Namespace;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Map;

public interface SORChannelSink {

    /**
     * Results come back as a CloseableIteration; NamedSORGraph calls size() on one to count a
     * context and iterator() on another to hand its statements to Jena.
     */
    public CloseableIteration<Statement> getStatements(Resource subject, URI predicate, Value object) throws RemoteException;

    public CloseableIteration<Statement> getStatements(Resource subject, URI predicate, Value object, boolean includeInferred) throws RemoteException;

    /**
     * NamedSORGraph reads through this overload, scoping each read to its own context and passing
     * its includedInferred flag.
     */
    public CloseableIteration<Statement> getStatements(Resource subject, URI predicate, Value object, boolean includeInferred, Resource context) throws RemoteException;

    public void addStatements(Resource subject, URI predicate, Value object) throws RemoteException;

    /**
     * NamedSORGraph adds each converted Jena triple through this overload with its own context ID.
     */
    public void addStatements(Resource subject, URI predicate, Value object, Resource context) throws RemoteException;

    public boolean hasStatement(Resource subject, URI p, Value object, boolean includeInferred) throws RemoteException;

    public boolean hasStatement(Resource subject, URI p, Value object, boolean includeInferred, Resource context) throws RemoteException;

    public void remove(Resource subject, URI predicate, Value object) throws RemoteException;

    /**
     * NamedSORGraph deletes one concrete statement at a time through this overload, passing its
     * context ID.
     */
    public void remove(Resource subject, URI predicate, Value object, Resource context) throws RemoteException;

    public void loadOntology(String fileName, String tboxContext) throws RemoteException;

    public void loadOntology(File file, String baseURI, String rdfFormat, String tboxContext) throws RemoteException;

    public void loadOntology(String fileName, String baseURI, String rdfFormat, String tboxContext) throws RemoteException;

    public void loadOntology() throws RemoteException;

    public void loadOntology(File file) throws RemoteException;

    public void loadOntology(File file, String baseURI, String rdfFormat) throws RemoteException;

    public void loadOntology(String fileName, String baseURI, String rdfFormat) throws RemoteException;

    public void commit() throws RemoteException;

    public void commit(boolean indexNewTriple, boolean indexAllTriple) throws RemoteException;

    public void setIncludedInferred(boolean includeInferred) throws RemoteException;

    public void rollback() throws RemoteException;

    /**
     * SORDataSource removes a whole named model by clearing the context resource built from the
     * model's name.
     */
    public void clear(Resource contexts) throws RemoteException;

    public void clear() throws RemoteException;

    public void setNamespace(String prefix, String name) throws RemoteException;

    public CloseableIteration<Namespace> getNamespaces() throws RemoteException;

    public String getNamespace(String prefix) throws RemoteException;

    public void clearNamespaces() throws RemoteException;

    public void removeNamespace(String prefix) throws RemoteException;

    public String getDefaultNamespace() throws RemoteException;

    /**
     * SORBasicForwardRuleInfGraph.close calls this when it holds a sink.
     */
    public void closeRepositoryConnection() throws RemoteException;

    public void setNsPrefixes(Map<String, String> prefixes) throws RemoteException;

    public int begin(int size) throws RemoteException;

    public int getBeginSize() throws RemoteException;

    public void setAutoCommit(boolean value) throws RemoteException;

    public boolean isAutoCommit() throws RemoteException;

    /**
     * SORDataSource turns each returned context resource into a string to list model names.
     */
    public CloseableIteration<Resource> getContextIDs() throws RemoteException;
}
