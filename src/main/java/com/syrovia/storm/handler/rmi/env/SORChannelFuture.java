/*
 * Declares the remote contract of a channel future, in groups: writes and commit control, query
 * evaluation, namespace calls, statement lookup and removal, and admin calls for ontologies,
 * engines, servers, transformers and indexes. Because it extends Remote, an implementation can be
 * bound in an RMI registry. A client can then use the stub that ChannelFutureProviderImpl looks up
 * as if it were a local object. Each argument and result then crosses the network by serialization
 * or as a remote reference, so each such type must support one of the two.
 */
package com.syrovia.storm.handler.rmi.env;

import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.sor.SORGraphConnection;
import com.syrovia.storm.sor.bridge.SORChannelSink;
import com.syrovia.storm.sor.model.Namespace;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.sor.query.QueryLanguage;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;

/**
 * Cloneable is only a marker here: it adds no public clone method to the interface, since
 * Object.clone stays protected.
 */
public interface SORChannelFuture extends Remote, SORChannelSink, Cloneable {

	public AbstractChannelFutureProvider getRemoteChannelFuture() throws RemoteException;
	
	
    /**
     * build is the one method here that also declares the checked ConfigException, so callers must
     * handle a configuration failure apart from a remote one.
     */
    public void build() throws ConfigException, RemoteException;

	public void start()  throws  RemoteException;
	public void stop()  throws  RemoteException;
	/**
	 * Returns nothing, so a caller learns only whether the call completed or threw.
	 */
	public void isAlive() throws RemoteException;
	
	

	public SORChannelFuture getChannelFuture() throws RemoteException;

	// add
    public void addStatements(Resource s, URI p, Value o)  throws  RemoteException;
    /**
     * This form adds a context resource c; the three-argument form takes none, so which context it
     * uses is left to the implementation.
     */
    public void addStatements(Resource s, URI p, Value o, Resource c)  throws  RemoteException;
    public void addStatements(Statement stat, Resource cxts)  throws  RemoteException;
    public void addStatements(Statement stat)  throws  RemoteException;
    /**
     * The whole document travels as one String argument, so its full text is marshalled in a
     * single call.
     */
    public void addStatements(String document)  throws  RemoteException;
    public void addStatements(String document, String baseURI)  throws  RemoteException;
    public void setAutoCommit(boolean autoCommit)  throws  RemoteException;
    public boolean isAutoCommit()  throws  RemoteException;
    public void commit()  throws  RemoteException;
    public void rollback()  throws  RemoteException;
    public void clear(Resource ctx)  throws  RemoteException;
    public void clear()  throws  RemoteException;
    public void closeRepositoryConnection() throws RemoteException;
    /**
     * For a stub to return them, CloseableIteration results must be Serializable or exported
     * remote objects, and the same holds for every iteration-returning method below.
     */
    public CloseableIteration<Resource> getContextIDs() throws RemoteException;

    // evaluate
    public boolean evaluateAsk(String query, QueryLanguage ql)  throws  RemoteException;
    /**
     * The final modifier on includeInferred binds nothing in an interface: implementations may
     * drop it, and callers see no difference.
     */
    public boolean evaluateAsk(String query, QueryLanguage ql, final boolean includeInferred)  throws  RemoteException;
    public CloseableIteration<Statement> evaluateConstruct(String query, QueryLanguage ql)  throws  RemoteException;
    public CloseableIteration<Statement> evaluateDescribe(String query, QueryLanguage ql)  throws  RemoteException;
    public CloseableIteration<Statement> evaluateConstruct(String query, QueryLanguage ql, final boolean includeInferred)  throws  RemoteException;
    public CloseableIteration<Statement> evaluateDescribe(String query, QueryLanguage ql, final boolean includeInferred)  throws  RemoteException;
    public CloseableIteration<BindingSet> evaluate(String query, QueryLanguage ql)  throws  RemoteException;
    public CloseableIteration<BindingSet> evaluate(String query, QueryLanguage ql, final boolean includeInferred)  throws  RemoteException;
    /**
     * This overload takes no QueryLanguage, so the choice of language rests with the
     * implementation.
     */
    public CloseableIteration<BindingSet> evaluate(String query, final boolean includeInferred)  throws  RemoteException;
    public CloseableIteration<BindingSet> evaluateTupleQuery(String query, QueryLanguage ql)  throws  RemoteException;
    public CloseableIteration<BindingSet> evaluateTupleQuery(String query, QueryLanguage ql, final boolean includeInferred)  throws  RemoteException;

    // namespace
    public void setNamespace(String prefix, String uri) throws RemoteException;
    /**
     * The prefix map is marshalled as a whole, so through a stub the Map instance passed must be
     * Serializable.
     */
    public void setNsPrefixes(Map<String,String> prefixes) throws RemoteException;
    public CloseableIteration<Namespace> getNamespaces() throws RemoteException;
    public String getNamespace(String prefix) throws RemoteException;
    public void clearNamespaces() throws RemoteException;
    public void removeNamespace(String prefix) throws RemoteException;
    public String getDefaultNamespace() throws RemoteException;

    // others
    public String getQuery(String qname) throws RemoteException;
    public CloseableIteration<Statement> getStatements(Resource subj, URI pred, Value obj) throws RemoteException;
    public CloseableIteration<Statement> getStatements(Resource subj, URI pred, Value obj, boolean includeInferred)  throws  RemoteException;
    public CloseableIteration<Statement> getStatements(Resource subj, URI pred, Value obj, boolean includeInferred, Resource cxts)  throws  RemoteException;
    public boolean hasStatement(Resource subj, URI pred, Value obj, boolean includeInferred)  throws  RemoteException;
    public boolean hasStatement(Resource subj, URI pred, Value obj, boolean includeInferred, Resource cxts)  throws  RemoteException;
    public void remove(Statement st)  throws  RemoteException;
    public void remove(Statement st, Resource context)  throws  RemoteException;
    /**
     * Through a stub the Iterator argument is marshalled like any other argument, so it must be
     * Serializable or a remote object.
     */
    public void remove(Iterator<Statement> statements, Resource context)  throws  RemoteException;
    public void remove(Iterator<Statement> statements)  throws  RemoteException;
    public void remove(Resource subj, URI pred, Value obj)  throws  RemoteException;
    public void remove(Resource subject, URI predicate, Value object, Resource context)  throws  RemoteException;
    public boolean isOpenedRepository() throws RemoteException;

    
    
    // for admin
    public void loadOntology(String filename, String baseURI)  throws  RemoteException;
    /**
     * A File argument crosses RMI as its path only, so through a stub it is resolved against the
     * server's file system, not the caller's.
     */
    public void loadOntology(File file, String baseURI, String dataFormat, String context)  throws  RemoteException;
    public void loadOntology(String filename, String baseURI, String dataFormat, String context)  throws  RemoteException;
    /**
     * The no-argument form takes no file or base URI, leaving both to the implementation.
     */
    public void loadOntology()  throws  RemoteException;
    public void loadOntology(File file)  throws  RemoteException;
    public void loadOntology(File file, String baseURI, String dataFormat)  throws  RemoteException;
    public void loadOntology(String filename, String baseURI, String dataFormat)  throws  RemoteException;

    public void initializeQuery()  throws  RemoteException;
    public void initializeSORConfiguration()  throws  RemoteException;
    public void setSOROptions(String options) throws RemoteException;

    public void startGraphEngine() throws RemoteException;
    /**
     * The boolean overload lets the caller choose makeIndex at start; the no-argument form above
     * leaves that choice to the implementation.
     */
    public void startGraphEngine(boolean makeIndex)  throws  RemoteException;
    public void startSocketEngine()  throws  RemoteException;
    public void startHttpServer()  throws  RemoteException;
    public void startDatabaseServer()  throws  RemoteException;
    public void stopDatabaseServer()  throws  RemoteException;
    public void stopHttpServer()  throws  RemoteException;
    public void stopSocketEngine()  throws  RemoteException;

    public void restartGraphEngine()  throws  RemoteException;
    public void stopGraphEngine()  throws  RemoteException;
    public void startScheduler()  throws  RemoteException;
    public void stopScheduler()  throws  RemoteException;

    public void startSORWebserver()  throws  RemoteException;
    public void stopSORWebserver()  throws  RemoteException;
    public void restartSORWebserver()  throws  RemoteException;
    public void loadOntSchemaFile(String ontSchemaName, String format)  throws  RemoteException;
    public void loadOntSchemaFile(String ontSchemaName, String format, String encoding)  throws  RemoteException;
    public SOROntModel getOntSchema()  throws  RemoteException;
    /**
     * In each createTransformer overload the String varargs come last and reach the implementation
     * as a String array, which is empty when no export type is given.
     */
    public void createTransformer(String type, String id, boolean export, String... exportTypes)  throws  RemoteException;
    public void createTransformer(String type, String id, String... exportTypes)  throws  RemoteException;
    public void createTransformer(String type, boolean export, String... exportTypes)  throws  RemoteException;
    public void createTransformer(String type, String... exportTypes)  throws  RemoteException;
    public void runTransformer()  throws  RemoteException;
    public void stopTransformer()  throws  RemoteException;
    public void rebuildIndex()  throws  RemoteException;
    public void makeIndex() throws RemoteException;
    public void makeIndex(String skipIndex)  throws  RemoteException;
    public void makeIndex(String skipIndex, String options)  throws  RemoteException;
    public CloseableIteration<BindingSet> evaluateIndex(String query)  throws  RemoteException;
    public void applyIndexReader()  throws  RemoteException;
    /**
     * These return values also cross the network, so SORGraphConnection and Configuration must be
     * Serializable or exported for a remote caller to receive them.
     */
    public SORGraphConnection getSORGraphConnection()  throws  RemoteException;
    public Configuration getConfiguration()  throws  RemoteException;
    public boolean changeSORGraph(String type)  throws  RemoteException;

    public String getSOROptionFile() throws RemoteException;
}
