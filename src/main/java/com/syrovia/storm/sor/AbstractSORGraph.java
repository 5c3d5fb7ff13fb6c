/*
 * Declares the contract of an RDF graph store for subclasses to implement: ontology loading, query
 * evaluation in several result shapes, statement add, remove and lookup, namespace management,
 * repository connection handling and transaction control. It also implements SORChannelSink.
 * Subclasses share the protected state held here: the configuration, the openrdf
 * RepositoryConnection, the SORGraphConnection set through setSORGraphConnection, parameter key
 * names and two value factories. Many overloads differ only by an optional useInferred flag or a
 * context resource.
 */
package com.syrovia.storm.sor;

import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.sor.bridge.SORChannelSink;
import com.syrovia.storm.sor.model.Namespace;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.model.ValueFactory;
import com.syrovia.storm.sor.model.impl.ValueFactoryImpl;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.openrdf.query.QueryLanguage;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.rio.helpers.StatementCollector;

public abstract class AbstractSORGraph implements SORChannelSink{
	protected String engine="";
	/**
	 * These key strings are protected and not final, so a subclass can rename a parameter by
	 * reassigning the field.
	 */
	protected String PARAM_CONFIG = "config";
	protected String PARAM_REPOSITORY = "repository";
	protected int chunk = 0;
	
	/**
	 * vf creates this package's own model values, the types most methods here accept, while vfs
	 * creates the openrdf values that addNativeStatements and the openrdf RepositoryConnection
	 * take.
	 */
	protected ValueFactory vf = new ValueFactoryImpl();
	protected org.openrdf.model.ValueFactory vfs = new org.openrdf.model.impl.ValueFactoryImpl();
	
	protected String PARAM_PRELOADFOLDER = "preload.folder";
	protected String QUERY_LANGUAGE = "query.language";
	protected String QUERY_FILE = "query.file";
	protected String DEFAULT_NS = "default.ns";
	protected Configuration config;
	
	/**
	 * Starts null; it holds the same openrdf connection type that getConnection returns.
	 */
	protected RepositoryConnection repositoryConn = null;
	
	/**
	 * A relative default, so where it points depends on the process working directory.
	 */
	protected String repositoryLocation = "../";
	
	/**
	 * Null until set through setSORGraphConnection, which, being protected, only subclasses and
	 * classes in this package can call.
	 */
	protected SORGraphConnection sorgc = null;
	
	/**
	 * Ontologies load from a URL string or a File, with an optional default namespace (the base
	 * URI), language type and encoding.
	 */
	public abstract void loadOntology(String ontologyUrl, String defaultNs, String format);
	public abstract void loadOntology(String ontologyUrl, String languageType);
	public abstract void loadOntology(File ontologyFile, String languageType);
	public abstract void loadOntology(File ontologyFile);
	public abstract void loadOntology(File ontologyFile, String defaultNs, String languageType);
	public abstract void loadOntology();
	public abstract void loadOntology(String namespace);
	public abstract void loadOntSchemaFile(String filename, String defaultNs, String encode);
	public abstract SOROntModel getOntSchema();
	/**
	 * The shorter overloads here and below take no useInferred flag, which leaves
	 * inferred-statement handling to the implementation.
	 */
	public abstract boolean evaluateAsk(String query, QueryLanguage ql);
	public abstract boolean evaluateAsk(String query, QueryLanguage ql, boolean useInferred);
	/**
	 * Construct and describe results come back as statements, whereas evaluate, evaluateTupleQuery
	 * and evaluateIndex yield binding sets.
	 */
	public abstract CloseableIteration<Statement> evaluateConstruct(String query, QueryLanguage ql);
	public abstract CloseableIteration<Statement> evaluateDescribe(String query, QueryLanguage ql);
	public abstract CloseableIteration<Statement> evaluateConstruct(String query, QueryLanguage ql, boolean useInferred);
	public abstract CloseableIteration<Statement> evaluateDescribe(String query, QueryLanguage ql, boolean useInferred);
	/**
	 * Takes no QueryLanguage, so the syntax of index queries is fixed by the implementation.
	 */
	public abstract CloseableIteration<BindingSet> evaluateIndex(String query);
	public abstract CloseableIteration<BindingSet> evaluate(String query, QueryLanguage ql);
	public abstract CloseableIteration<BindingSet> evaluate(String query, QueryLanguage ql, boolean useInferred);
	public abstract CloseableIteration<BindingSet> evaluate(String query, boolean useInferred);
	public abstract CloseableIteration<BindingSet> evaluateTupleQuery(String query, QueryLanguage ql);
	public abstract CloseableIteration<BindingSet> evaluateTupleQuery(String query, QueryLanguage ql, boolean useInferred);
	/**
	 * Accepts a StatementCollector such as the one RDFModelParser.parse fills.
	 */
	public abstract void addStatements(StatementCollector sc);
	public abstract void addStatements(String file);
	public abstract void addStatements(String file, String fileFormat);
	/**
	 * Triple and statement overloads each have a twin that adds a context resource, the named
	 * graph the statements belong to.
	 */
	public abstract void addStatements(Resource subject, URI predicate, Value object);
	public abstract void addStatements(Resource subject, URI predicate, Value object, Resource context);
	public abstract void addStatements(Statement s, Resource context);
	public abstract void addStatements(Statement s);
	public abstract void addStatements(Collection<Statement> col);
	public abstract void addStatements(Collection<Statement> col, Resource context);
	/**
	 * Native variants take openrdf terms directly instead of this package's model types.
	 */
	public abstract void addNativeStatements(org.openrdf.model.Resource subject, org.openrdf.model.URI predicate, org.openrdf.model.Value object);
	public abstract void addNativeStatements(org.openrdf.model.Resource subject, org.openrdf.model.URI predicate, org.openrdf.model.Value object, org.openrdf.model.Resource context);
	public abstract CloseableIteration<Statement> getStatements(Resource subject, URI predicate, Value object);
	public abstract CloseableIteration<Statement> getStatements(Resource subject, URI predicate, Value object, boolean useInferred);
	public abstract CloseableIteration<Statement> getStatements(Resource subject, URI predicate, Value object, boolean useInferred, Resource context);
	public abstract boolean hasStatement(Resource subject, URI predicate, Value object, boolean useInferred);
	public abstract boolean hasStatement(Resource subject, URI predicate, Value object, boolean useInferred, Resource context);
	public abstract void remove(Resource subject, URI predicate, Value object);
	public abstract void remove(Resource subject, URI predicate, Value object, Resource context);
	public abstract void remove(Statement statement);
	public abstract void remove(Statement statement, Resource context);
	public abstract void remove(Iterator<Statement> iter);
	public abstract void remove(Iterator<Statement> iter, Resource context);
	public abstract void removeNamespace(String prefix);
	public abstract void setNamespace(String prefix, String name);
	public abstract CloseableIteration<Namespace> getNamespaces();
	public abstract String getNamespace(String prefix);
	public abstract void clearNamespaces();
	public abstract boolean isOpen();
	public abstract void initializeRepositoryConfig();
	public abstract RepositoryConnection getConnection(boolean autoCommit);
	public abstract RepositoryConnection getConnection();
	public abstract void closeRepositoryConnection();
	public abstract void clear(Resource context);
	public abstract void clear();
	
	public abstract void start();
	public abstract void shutdown();
	/**
	 * Transaction control: auto-commit mode, commit, rollback and abort, plus a commit variant
	 * with flags for inferring and snapshotting after the commit.
	 */
	public abstract boolean isAutoCommit();
	public abstract void setAutoCommit(boolean autoCommit);
	public abstract void rollback();
	public abstract void commit();
	public abstract void commit(boolean inferAfterCommit, boolean snapshotAfterCommit);
	
	public abstract void setIncludedInferred(boolean includeInferred);
	public abstract boolean getIncludedInferred();
	public abstract CloseableIteration<Resource> getContextIDs();
	public abstract void initializeQuery();
	public abstract String getQuery(String keyword);
	public abstract String getDefaultNamespace();
	public abstract void loadOntology(File ontologyfile, String baseuri, String languagetype, String encode);
	public abstract void loadOntology(String ontologyfile, String namespace, String language, String encode);
	/**
	 * Sets many prefix-to-namespace pairs in one call, alongside the single-prefix setNamespace
	 * and removeNamespace.
	 */
	public abstract void setNsPrefixes(Map<String, String> nsPrefixes);
	public abstract Configuration getConfiguration();
	/**
	 * Protected, so function registration and setSORGraphConnection stay internal to subclasses
	 * and this package.
	 */
	protected abstract void registryFunction();
	protected abstract void setSORGraphConnection(SORGraphConnection sorgc);
	public abstract String getParameter(String key);
	public abstract int begin(int beginSize);
	public abstract int getBeginSize();
	public abstract void abort();
}
