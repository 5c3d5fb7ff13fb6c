/*
 * Implements graph-store operations on top of a Sesame repository, converting between the
 * project's own model types and Sesame's through ValueToNode on every add, remove and query.
 * Almost every method works through one repository connection, opened lazily by getConnection,
 * stored in the inherited repositoryConn and shared until closeRepositoryConnection or abort
 * discards it. The required call order is setSORGraphConnection (or the connection-taking
 * constructor), then start, which loads the named queries and creates the repository from its
 * Turtle config. Only after that can getConnection open a connection. Query results are read fully
 * into lists and their Sesame results are closed before the method returns. Ontology loading walks
 * a file tree and commits after every chunk of files, where the chunk size is set by begin.
 */
package com.syrovia.storm.sor;

import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.sor.bridge.model.SORModel;
import com.syrovia.storm.sor.bridge.shared.ValueToNode;
import com.syrovia.storm.sor.geospatial.Distance;
import com.syrovia.storm.sor.geospatial.LatLon;
import com.syrovia.storm.sor.model.impl.NamespaceImpl;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.sor.query.impl.BindingImpl;
import com.syrovia.storm.sor.query.impl.MapBindingSet;
import com.syrovia.storm.utils.FileUtil;
import com.syrovia.storm.utils.OptionLoader;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openrdf.model.BNode;
import org.openrdf.model.Graph;
import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.impl.GraphImpl;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.XMLSchema;
import org.openrdf.query.Binding;
import org.openrdf.query.BooleanQuery;
import org.openrdf.query.GraphQuery;
import org.openrdf.query.GraphQueryResult;
import org.openrdf.query.MalformedQueryException;
import org.openrdf.query.QueryEvaluationException;
import org.openrdf.query.QueryLanguage;
import org.openrdf.query.TupleQuery;
import org.openrdf.query.TupleQueryResult;
import org.openrdf.query.algebra.evaluation.ValueExprEvaluationException;
import org.openrdf.query.algebra.evaluation.function.Function;
import org.openrdf.query.algebra.evaluation.function.FunctionRegistry;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;
import org.openrdf.repository.config.RepositoryConfig;
import org.openrdf.repository.manager.LocalRepositoryManager;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFHandler;
import org.openrdf.rio.RDFHandlerException;
import org.openrdf.rio.RDFParseException;
import org.openrdf.rio.RDFParser;
import org.openrdf.rio.Rio;
import org.openrdf.rio.helpers.StatementCollector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Most failures are printed and swallowed, so callers get null, false or nothing added instead of
 * an exception. The exceptions are evaluateTupleQuery row errors, initializeRepositoryConfig and
 * shutdown, which rethrow as RuntimeException.
 */
public abstract class SORGraph extends AbstractSORGraph {

  protected final Logger log = LoggerFactory.getLogger(SORGraph.class);
  /**
   * Counts the files loaded since the last chunk commit in loadFileOntology. initCurrentCommitSize
   * resets it to zero before each load run.
   */
  protected int currentCommitSize = 0;

  /**
   * Constructor.
   */
  public SORGraph() {
  }

  /**
   * Constructor with {@link SORGraphConnection}.
   * @param sorgc
   *          {@link SORGraphConnection}
   */
  public SORGraph(SORGraphConnection sorgc) {
    // init reads the configuration and repository location from this object, so it must be
    // assigned first.
    this.sorgc = sorgc;
    init();
  }

  @Override
  public void abort() {
    // Dropping the reference lets the next getConnection call open a fresh connection instead of
    // reusing the closed one.
    try {
      if (this.repositoryConn != null) {
        this.repositoryConn.close();
        this.repositoryConn = null;
      }
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void addNativeStatements(Resource s, URI p, Value o) {
    // A single null context is passed on, which Sesame takes as the statement having no named
    // context.
    addNativeStatements(s, p, o, null);
  }

  @Override
  public void addNativeStatements(Resource s, URI p, Value o, Resource context) {
    // The connection from getConnection() is opened with auto-commit off, so statements added here
    // stay in the open transaction until commit() is called.
    RepositoryConnection connection = getConnection();
    try {
      connection.add(s, p, o, context);
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void addStatements(Collection<com.syrovia.storm.sor.model.Statement> stmt) {
    RepositoryConnection connection = getConnection();
    try {
      // The whole collection is converted through its iterator and added in one call. An empty
      // collection adds nothing.
      connection.add(
          ValueToNode.sorToSesameStatement(stmt.iterator()));
      this.log.info("com.syrovia.ast.storm.sor.model.Statement: OK.");
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void addStatements(Collection<com.syrovia.storm.sor.model.Statement> stmt,
      com.syrovia.storm.sor.model.Resource context) {
    RepositoryConnection connection = getConnection();
    try {
      connection.add(
          ValueToNode.sorToSesameStatement(stmt.iterator()),
          (Resource) convertToValue(context));
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void addStatements(com.syrovia.storm.sor.model.Resource s, com.syrovia.storm.sor.model.URI p,
      com.syrovia.storm.sor.model.Value o) {
    addStatements(s, p, o, null);
  }

  @Override
  public void addStatements(com.syrovia.storm.sor.model.Resource s, com.syrovia.storm.sor.model.URI p,
      com.syrovia.storm.sor.model.Value o, com.syrovia.storm.sor.model.Resource context) {
    RepositoryConnection connection = getConnection();
    try {
      connection.add((Resource) convertToValue(s), (URI) convertToValue(p), convertToValue(o), (Resource) convertToValue(context));
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void addStatements(com.syrovia.storm.sor.model.Statement stmt) {
    RepositoryConnection connection = getConnection();
    try {
      connection.add(ValueToNode.sorToSesameStatement(stmt));
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void addStatements(com.syrovia.storm.sor.model.Statement stmt,
      com.syrovia.storm.sor.model.Resource context) {
    RepositoryConnection connection = getConnection();
    try {
      connection.add(
          ValueToNode.sorToSesameStatement(stmt),
          (Resource) convertToValue(context));
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void addStatements(StatementCollector stmt) {
    RepositoryConnection connection = getConnection();
    try {
      // The statements already collected by a parser's StatementCollector are added as they are,
      // with no conversion.
      connection.add(stmt.getStatements());
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads only the regular files directly inside a directory, skipping subdirectories without
   * recursing into them. Every file is parsed as N-Triples through RDFModelParser and then added
   * through the StatementCollector overload. A failing file is printed and the loop moves on to
   * the next one.
   */
  @Override
  public void addStatements(String fileOrDir) {
    File file = null;
    File dir = new File(fileOrDir);
    if (dir.isDirectory()) {
      File[] fileList = dir.listFiles();
      // listFiles returns null when the directory cannot be read. In that case nothing is loaded.
      if (fileList == null) {
        log.info("Cannot open pre-load directory: "+ fileOrDir);
        return;
      }
      for (File element : fileList) {
        file = element;
        if (!file.isDirectory()) {
          log.info("Loading file: " + file.getName());
          try {
            addStatements(RDFModelParser.parse(file.getCanonicalPath(), RDFFormat.NTRIPLES));
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    } else {
      file = dir;
      log.info("Loading file: " + file.getName());
      try {
        addStatements(RDFModelParser.parse(file.getCanonicalPath(), RDFFormat.NTRIPLES));
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void addStatements(String fileOrDir, String rdf_format) {
    // Unlike the single-argument overload, the format is chosen by name and each file is streamed
    // straight into the connection. The default namespace parameter serves as the base URI.
    org.openrdf.rio.RDFFormat format = RDFFormatSelector.getRDFFormat(rdf_format);
    RepositoryConnection connection = getConnection();
    File file = null;
    File dir = new File(fileOrDir);
    if (dir.isDirectory()) {
      File[] fileList = dir.listFiles();
      if (fileList == null) {
        log.info("Cannot open pre-load directory: "+ fileOrDir);
        return;
      }
      for (File element : fileList) {
        file = element;
        if (!file.isDirectory()) {
          log.info("Loading file: " + file.getName());
          // Uses a 1 MiB read buffer. try-with-resources closes the reader even when parsing
          // fails.
          try (BufferedReader reader = new BufferedReader(new FileReader(file), 1048576)) {
            connection.add(reader, sorgc.param.get(DEFAULT_NS), format);
          } catch (RDFParseException e) {
            e.printStackTrace();
          } catch (RepositoryException e) {
            e.printStackTrace();
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    } else {
      file = dir;
      log.info("Loading file: " + file.getName());
      try (BufferedReader reader = new BufferedReader(new FileReader(file), 1048576)) {
        connection.add(reader, sorgc.param.get(DEFAULT_NS), format);
      } catch (RDFParseException e) {
        e.printStackTrace();
      } catch (RepositoryException e) {
        e.printStackTrace();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public int begin(int size) {
    // Sets the number of files loadFileOntology loads before each automatic commit. For example,
    // begin(10) commits after the 10th, 20th and later files. With 0, the loader never commits
    // because its counter is never zero when compared.
    this.chunk = size;
    return size;
  }

  @Override
  public void clear() {
    RepositoryConnection connection = getConnection();
    try {
      // Clearing with no contexts removes statements from every context of the repository, not
      // only the default one.
      connection.clear();
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void clear(com.syrovia.storm.sor.model.Resource context) {
    RepositoryConnection connection = getConnection();
    try {
      connection.clear((Resource) convertToValue(context));
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void clearNamespaces() {
    RepositoryConnection connection = getConnection();
    try {
      connection.clearNamespaces();
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void closeRepositoryConnection() {
    // Performs the same close-and-forget as abort, but logs it. Many read methods call this after
    // a failure so that the next call starts on a new connection.
    if (repositoryConn != null) {
      try {
        this.repositoryConn.close();
        this.repositoryConn = null;
        this.log.info("close repository connection");
      } catch (RepositoryException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void commit() {
    RepositoryConnection connection = getConnection();
    try {

      // Only the time taken by the commit itself is measured and logged, in milliseconds.
      long s = System.currentTimeMillis();
      log.info("waiting for performing the commit");
      connection.commit();
      long e = System.currentTimeMillis();
      log.info("take answer: " + ((e - s)) + "ms");

    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  /**
   * The single conversion point from the project's values to Sesame values. The add, remove and
   * statement-query methods go through it.
   */
  private Value convertToValue(com.syrovia.storm.sor.model.Value o) {
    return ValueToNode.convertSorToSesame(o);
  }

  @Override
  public CloseableIteration<BindingSet> evaluate(String query, QueryLanguage ql) {
    // Delegates to the three-argument overload with inferred statements included.
    return evaluate(query, ql, true);
  }

  @Override
  public boolean evaluateAsk(String query, QueryLanguage ql) {
    // A null query language defaults to SPARQL. The evaluate, construct and tuple-query methods do
    // the same.
    if (ql == null) {
      ql = QueryLanguage.SPARQL;
    }
    RepositoryConnection connection = getConnection();
    try {
      // prepareQuery accepts any query form, but only a boolean (ASK) query is evaluated. Any
      // other form returns false, as do parse and evaluation errors, so false does not separate a
      // negative answer from a failure.
      org.openrdf.query.Query userQuery = connection.prepareQuery(ql, query, "http://www.w3.org/2006/03/wn/wn20/schema/");
      if (userQuery instanceof BooleanQuery) {
        try {
          return ((BooleanQuery) userQuery).evaluate();
        } catch (QueryEvaluationException qe) {
          qe.printStackTrace();
        }
      }
      return false;

    } catch (RepositoryException e) {
      e.printStackTrace();
    } catch (MalformedQueryException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean evaluateAsk(String query, QueryLanguage ql, boolean inferred) {
    if (ql == null) {
      ql = QueryLanguage.SPARQL;
    }
    RepositoryConnection connection = getConnection();
    try {
      org.openrdf.query.Query userQuery = connection.prepareQuery(ql, query, "http://www.w3.org/2006/03/wn/wn20/schema/");
      // Differs from the two-argument overload only by setting whether inferred statements take
      // part. The two-argument version leaves the query's own default.
      userQuery.setIncludeInferred(inferred);
      if (userQuery instanceof BooleanQuery) {
        try {
          return ((BooleanQuery) userQuery).evaluate();
        } catch (QueryEvaluationException qe) {
          qe.printStackTrace();
        }
      }
      return false;

    } catch (RepositoryException e) {
      e.printStackTrace();
    } catch (MalformedQueryException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public CloseableIteration<com.syrovia.storm.sor.model.Statement> evaluateConstruct(String q, QueryLanguage ql,
      boolean inferred) {
    if (ql == null) {
      ql = QueryLanguage.SPARQL;
    }
    RepositoryConnection connection = getConnection();
    try {
      // Graph results are copied into a list and the result is closed in finally before returning,
      // so the returned iteration holds no open repository result. Failures return null.
      GraphQuery userQuery = connection.prepareGraphQuery(ql, q, "http://www.w3.org/2006/03/wn/wn20/schema/");
      userQuery.setIncludeInferred(inferred);
      List<com.syrovia.storm.sor.model.Statement> stmt = new ArrayList<>();
      try {
        GraphQueryResult gqr = userQuery.evaluate();
        try {
          while (gqr.hasNext()) {
            stmt.add(ValueToNode.sesameToSorStatement(gqr.next()));
          }
        } finally {
          gqr.close();
        }
        return new CloseableIteration<>(stmt);
      } catch (QueryEvaluationException qe) {
        qe.printStackTrace();
      }

    } catch (RepositoryException e) {
      e.printStackTrace();
    } catch (MalformedQueryException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public CloseableIteration<com.syrovia.storm.sor.model.Statement> evaluateConstruct(String q, QueryLanguage ql) {
    return evaluateConstruct(q, ql, true);
  }

  @Override
  public CloseableIteration<com.syrovia.storm.sor.model.Statement> evaluateDescribe(String q, QueryLanguage ql) {
    // DESCRIBE also yields a graph, so it runs through the same graph-query path as CONSTRUCT.
    return evaluateConstruct(q, ql);
  }

  @Override
  public CloseableIteration<com.syrovia.storm.sor.model.Statement> evaluateDescribe(String q, QueryLanguage ql,
      boolean inferred) {
    return evaluateConstruct(q, ql, inferred);
  }

  @Override
  public CloseableIteration<BindingSet> evaluateIndex(String query) {
    // Runs the query with Jena's engine rather than through the Sesame connection. This graph is
    // wrapped in SORModel, which QueryExecutionFactory accepts as the Jena model to query.
    SORModel model = new SORModel(this);
    List<BindingSet> bindingSets = new ArrayList<>();
    QueryExecution qexec = null;
    Set<String> resultVar = new HashSet<>();
    try {
      com.hp.hpl.jena.query.Query queryObject = QueryFactory.create(query);
      qexec = QueryExecutionFactory.create(queryObject, model);
      ResultSet rs = qexec.execSelect();

      List<String> varlist = rs.getResultVars();
      // The result variable set is filled from the first solution only. It holds every declared
      // result variable, bound or not. For example, SELECT ?a ?b whose first row binds only ?a
      // gives the set {a, b} and a binding set holding only a. With no solutions the set stays
      // empty.
      boolean started = false;

      while (rs.hasNext()) {
        QuerySolution qs = rs.nextSolution();

        MapBindingSet bs = new MapBindingSet();
        for (String varName : varlist) {
          RDFNode binding = qs.get(varName);
          if (binding != null) {
            // Unbound variables get no binding, so each binding set may hold fewer names than the
            // result variable set.
            bs.addBinding(new BindingImpl(varName, ValueToNode.reverseNodeToSorValue(binding.asNode())));
          }
          if (!started) {
            resultVar.add(varName);
          }
        }
        started = true;
        bindingSets.add(bs);
      }

    } finally {
      // When QueryFactory.create throws, no execution exists, so the model is closed directly. The
      // parse exception still propagates to the caller.
      if (qexec != null) {
        qexec.close();
      } else {
        model.close();
      }
    }
    CloseableIteration<BindingSet> sorBindingSet = new CloseableIteration<>(bindingSets);
    sorBindingSet.setSet(resultVar);
    return sorBindingSet;
  }

  @Override
  public CloseableIteration<BindingSet> evaluateTupleQuery(String query, QueryLanguage ql) {
    return evaluateTupleQuery(query, ql, true);
  }

  @Override
  public CloseableIteration<BindingSet> evaluateTupleQuery(String query, QueryLanguage ql, boolean inferred) {
    RepositoryConnection connection = getConnection();

    try {
      if (ql == null) {
        ql = QueryLanguage.SPARQL;
      }
      TupleQuery tuple_query = connection.prepareTupleQuery(ql, query, "http://www.w3.org/2006/03/wn/wn20/schema/");
      tuple_query.setIncludeInferred(inferred);
      TupleQueryResult result = tuple_query.evaluate();
      List<BindingSet> bindingSets = new ArrayList<>();
      // Keeps the name set of the row with the most bound variables, and the earliest row wins
      // ties. For example, rows binding {x}, {x,y} and {x,y} give {x,y} from the second row. With
      // no rows it stays null, and that null is what setSet receives.
      Set<String> widestVars = null;
      try {
        int maxVarCount = 0;

        while (result.hasNext()) {
          org.openrdf.query.BindingSet tuple = result.next();
          MapBindingSet bs = new MapBindingSet();
          Set<String> varNames = new HashSet<>();
          int varCount = 0;
          for (Iterator<Binding> iter = tuple.iterator(); iter.hasNext();) {
            Binding binding = iter.next();
            if (binding != null) {
              String bname = binding.getName();
              bs.addBinding(new BindingImpl(bname, ValueToNode.convertSesameToSor(
                  binding.getValue())));
              varNames.add(bname);
              varCount++;
            }
          }
          if (varCount > maxVarCount) {
            widestVars = varNames;
            maxVarCount = varCount;
          }
          bindingSets.add(bs);
        }

        CloseableIteration<BindingSet> sorBindingSet = new CloseableIteration<>(bindingSets);
        sorBindingSet.setSet(widestVars);
        return sorBindingSet;

      } catch (QueryEvaluationException ex) {
        // Errors while reading rows are rethrown as unchecked exceptions. Errors while preparing
        // or starting the query are printed and give null.
        throw new RuntimeException(ex);
      } finally {
        try {
          // Runs on both the normal return and the rethrow, so the Sesame result is always
          // released.
          result.close();
        } catch (QueryEvaluationException e) {
          e.printStackTrace();
        }
      }

    } catch (RepositoryException e) {
      e.printStackTrace();
    } catch (MalformedQueryException e) {
      e.printStackTrace();
    } catch (QueryEvaluationException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public int getBeginSize() {
    return this.chunk;
  }

  @Override
  public Configuration getConfiguration() {
    return this.config;
  }

  @Override
  public RepositoryConnection getConnection() {
    return getConnection(false);
  }

  @Override
  public RepositoryConnection getConnection(boolean auto_commit) {
    try {
      if (repositoryConn == null) {
        log.info("Open new repository.");
        repositoryConn = sorgc.repository.getConnection();
        repositoryConn.setAutoCommit(auto_commit);
      }
      return repositoryConn;
    } catch (RepositoryException e) {
      // On failure, whatever was opened is closed and null is returned.
      try {
        if (repositoryConn != null) {
          repositoryConn.close();
        }
      } catch (RepositoryException e1) {
        e1.printStackTrace();
      }
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public CloseableIteration<com.syrovia.storm.sor.model.Resource> getContextIDs() {
    RepositoryConnection connection = getConnection();
    try {
      // Each context identifier is rebuilt as a URI from its string value, and the Sesame result
      // is closed before the list is returned.
      RepositoryResult<Resource> contextIds = connection.getContextIDs();
      List<com.syrovia.storm.sor.model.Resource> contexts = new ArrayList<>();
      try {
        while (contextIds.hasNext()) {
          contexts.add(this.vf.createURI(contextIds.next().stringValue()));
        }
      } finally {
        contextIds.close();
      }
      return new CloseableIteration<>(contexts);
    } catch (RepositoryException e) {
      closeRepositoryConnection();
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public String getDefaultNamespace() {
    // The same parameter is used as the base URI when loading files and parsing the repository
    // config.
    return sorgc.param.get(DEFAULT_NS);
  }

  /**
   * Returns the engineName.
   *
   * @return The engineName.
   */
  public String getEngineName() {
    return engine;
  }

  @Override
  public boolean getIncludedInferred() {
    return sorgc.includedInferred;
  }

  @Override
  public String getNamespace(String prefix) {
    RepositoryConnection connection = getConnection();
    try {
      return connection.getNamespace(prefix);
    } catch (RepositoryException e) {
      closeRepositoryConnection();
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public CloseableIteration<com.syrovia.storm.sor.model.Namespace> getNamespaces() {
    RepositoryConnection connection = getConnection();
    try {
      RepositoryResult<org.openrdf.model.Namespace> nsResult = connection.getNamespaces();
      List<com.syrovia.storm.sor.model.Namespace> namespaces = new ArrayList<>();
      try {
        while (nsResult.hasNext()) {
          org.openrdf.model.Namespace ns = nsResult.next();
          namespaces.add(new NamespaceImpl(ns.getPrefix(), ns.getName()));
        }
      } finally {
        nsResult.close();
      }
      return new CloseableIteration<>(namespaces);
    } catch (RepositoryException e) {
      closeRepositoryConnection();
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public SOROntModel getOntSchema() {
    return sorgc.sorOntoModel;
  }

  @Override
  public String getParameter(String key) {
    // A key that is absent gives null rather than whatever the map would return for it.
    return sorgc.param.containsKey(key) ? sorgc.param.get(key) : null;
  }

  @Override
  public String getQuery(String query_key) {
    // queryList is assigned only by initializeQuery, so start must run before looking up queries
    // by key. The key is trimmed first, so surrounding whitespace does not matter.
    return sorgc.queryList.getOption(query_key.trim());
  }

  @Override
  public CloseableIteration<com.syrovia.storm.sor.model.Statement> getStatements(com.syrovia.storm.sor.model.Resource s,
      com.syrovia.storm.sor.model.URI p, com.syrovia.storm.sor.model.Value o) {
    RepositoryResult<org.openrdf.model.Statement> iter = null;
    RepositoryConnection connection = getConnection();
    try {
      // A null argument acts as a wildcard. The converted subject is cast to BNode when it is a
      // blank node and to URI otherwise. This overload always includes inferred statements.
      iter = connection.getStatements(s == null ? null
          : convertToValue(s) instanceof BNode ? (BNode) convertToValue(s) : (URI) convertToValue(s)
          , p == null ? null : (URI) convertToValue(p), o == null ? null : convertToValue(o), true);
      // iter copies and converts every matching statement and closes the repository result.
      return iter(iter);
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public CloseableIteration<com.syrovia.storm.sor.model.Statement> getStatements(com.syrovia.storm.sor.model.Resource s,
      com.syrovia.storm.sor.model.URI p, com.syrovia.storm.sor.model.Value o, boolean inferred) {
    RepositoryResult<org.openrdf.model.Statement> iter = null;
    RepositoryConnection connection = getConnection();
    try {
      iter = connection
          .getStatements(s == null ? null
          : convertToValue(s) instanceof BNode ? (BNode) convertToValue(s) : (URI) convertToValue(s)
              , p == null ? null : (URI) convertToValue(p),
        		  o == null ? null : convertToValue(o), inferred);
      return iter(iter);
    } catch (RepositoryException e) {
      closeRepositoryConnection();
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public CloseableIteration<com.syrovia.storm.sor.model.Statement> getStatements(com.syrovia.storm.sor.model.Resource s,
      com.syrovia.storm.sor.model.URI p, com.syrovia.storm.sor.model.Value o, boolean inferred, com.syrovia.storm.sor.model.Resource context) {
    RepositoryResult<org.openrdf.model.Statement> iter = null;
    RepositoryConnection connection = getConnection();
    try {
      iter = connection
          .getStatements(s == null ? null
          : convertToValue(s) instanceof BNode ? (BNode) convertToValue(s) : (URI) convertToValue(s)
              , p == null ? null : (URI) convertToValue(p),
              o == null ? null : convertToValue(o), inferred,
              (Resource) convertToValue(context));
      return iter(iter);
    } catch (RepositoryException e) {
      closeRepositoryConnection();
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public boolean hasStatement(com.syrovia.storm.sor.model.Resource s, com.syrovia.storm.sor.model.URI p,
      com.syrovia.storm.sor.model.Value o, boolean includedInferred) {
    RepositoryConnection connection = getConnection();
    try {
      // A null subject, predicate or object matches any value. The answer is false when the check
      // fails as well as when nothing matches.
      return connection
          .hasStatement(s == null ? null : (Resource) convertToValue(s), 
          p == null ? null : (URI) convertToValue(p),o == null ? null :
        		  convertToValue(o), includedInferred);
    } catch (RepositoryException e) {
      closeRepositoryConnection();
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean hasStatement(com.syrovia.storm.sor.model.Resource s, com.syrovia.storm.sor.model.URI p,
      com.syrovia.storm.sor.model.Value o, boolean includedInferred, com.syrovia.storm.sor.model.Resource context) {
    RepositoryConnection connection = getConnection();
    try {
      return connection
          .hasStatement(s == null ? null : (Resource) convertToValue(s),
        		  p == null ? null : (URI) convertToValue(p),
        				  o == null ? null :
          		  convertToValue(o),
          includedInferred,
          context == null ? null : (URI) convertToValue(context));
    } catch (RepositoryException e) {
      closeRepositoryConnection();
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Copies the raw location parameter. initializeRepositoryConfig may later replace it with a path
   * resolved against the configuration root.
   */
  protected void init() {
    this.config = sorgc.getConfiguration();
    this.repositoryLocation = sorgc.param.get("repositoryLocation");
  }

  /**
   * Called at the start of each load run so that a partial count from an earlier run does not
   * shift the commit points of the next one.
   */
  protected void initCurrentCommitSize() {
    this.currentCommitSize = 0;
  }

  @Override
  public void initializeQuery() {
    // The QUERY_LANGUAGE parameter must be present, because equals is called on its value. Either
    // way the query file path is resolved against the configuration root.
    if (sorgc.param.get(QUERY_LANGUAGE).equals("serql")) {
      try {
        sorgc.queryFile = config.reverseRoot(sorgc.param.get(QUERY_FILE));
      } catch (ConfigException e) {
        e.printStackTrace();
      }
    } else {
      try {
        sorgc.queryFile = config.reverseRoot(sorgc.param.get(QUERY_FILE));
      } catch (ConfigException e) {
        e.printStackTrace();
      }
    }
    // A new OptionLoader replaces any earlier query list, and the query file is read into it. Read
    // errors are printed and loading goes on.
    sorgc.queryList = new OptionLoader(config);
    try {
      sorgc.queryList.collectOptions(sorgc.queryFile, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void initializeRepositoryConfig() {

    // Prints the two system properties as they are. An unset property prints as null.
    System.out.println("Number of 'run' threads: " + System.getProperty("num.threads.run"));
    System.out.println("Number of 'worker' threads: " + System.getProperty("num.worker.threads"));

    // When the parameter is absent, repositoryLocation is also null from init. new File then
    // throws a NullPointerException outside the try blocks, so the location parameter is
    // effectively required.
    if (sorgc.param.get("repositoryLocation") != null) {
      try {
        this.repositoryLocation = config.reverseRoot(sorgc.param.get("repositoryLocation"));
      } catch (ConfigException e) {
        e.printStackTrace();
      }
    }
    sorgc.man = new LocalRepositoryManager(new File(this.repositoryLocation));
    try {
      sorgc.man.initialize();
    } catch (RepositoryException e) {
      e.printStackTrace();
    }

    try {
      // The handler keeps only the statements of the repository config file, so the parsed Turtle
      // ends up as an in-memory graph for RepositoryConfig.create.
      Graph graph = new GraphImpl();
      RDFParser parser = Rio.createParser(RDFFormat.TURTLE);
      RDFHandler handler = new RDFHandler() {

        @Override
        public void endRDF() throws RDFHandlerException {
          // do nothing
        }

        @Override
        public void handleComment(String comment) throws RDFHandlerException {
          // do nothing
        }

        @Override
        public void handleNamespace(String prefix, String uri) throws RDFHandlerException {
          // do nothing
        }

        @Override
        public void handleStatement(org.openrdf.model.Statement statement)
            throws RDFHandlerException {
          graph.add(statement);
        }

        @Override
        public void startRDF() throws RDFHandlerException {
          // do nothing
        }
      };
      parser.setRDFHandler(handler);
      // The config file named by PARAM_CONFIG is resolved against the configuration root and
      // parsed with the default namespace as base URI.
      parser.parse(new FileReader(config.reverseRoot(sorgc.param.get(PARAM_CONFIG))),
          sorgc.param.get(DEFAULT_NS));

      // The first subject typed as a Sesame repository node is taken as the root of the
      // configuration.
      Iterator<org.openrdf.model.Statement> iter = graph.match(null,
          RDF.TYPE,
          new URIImpl("http://www.openrdf.org/config/repository#Repository"));

      Resource repNode = null;
      if (iter.hasNext()) {
        org.openrdf.model.Statement st = iter.next();
        repNode = st.getSubject();
      }
      sorgc.repConfig = RepositoryConfig.create(graph, repNode);
      // The config is registered only when the manager has none under that id. An existing
      // repository is therefore reused as stored, not overwritten by the file. The id is trimmed
      // in both lookups.
      if (!sorgc.man.hasRepositoryConfig((sorgc.param.get(PARAM_REPOSITORY).trim()))) {
        sorgc.man.addRepositoryConfig(sorgc.repConfig);
      }
      sorgc.repository = sorgc.man.getRepository((sorgc.param.get(PARAM_REPOSITORY).trim()));
      // Custom query functions are registered only after the repository is available. Any failure
      // in this block becomes a RuntimeException.
      registryFunction();

    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * CustomFunction.
   */
  private abstract class DistanceFunction implements Function {

    /**
     * Binds a fixed function URI to an argument-only evaluate. The Sesame entry point ignores the
     * ValueFactory it receives and delegates to that method.
     */
    private final String uri;

    private final URI datatype;

    public DistanceFunction(String uid) {
      // Defaults the datatype to xsd:float.
      this(uid, XMLSchema.FLOAT);
    }

    public DistanceFunction(String uid, URI datatype) {
      this.uri = uid;
      this.datatype = datatype;
    }

    @Override
    public Value evaluate(ValueFactory vf, Value... args)
        throws ValueExprEvaluationException {
      return evaluate(args);
    }

    protected abstract Literal evaluate(Value... args) throws ValueExprEvaluationException;

    @Override
    public final String getURI() {
      return uri;
    }
  }

  /**
   * getLiteral.
   *
   * @param v
   * @return Litral
   */
  private Literal getLiteral(Value v) {
    // A plain cast, so a non-literal argument raises ClassCastException rather than
    // ValueExprEvaluationException.
    return (Literal) v;
  }

  @Override
  public void registryFunction() {

    // FunctionRegistry is a process-wide singleton keyed by function URI. The functions are
    // therefore visible to every Sesame query in the JVM, and calling this method again registers
    // them again under the same URIs.
    FunctionRegistry.getInstance().add(new DistanceFunction(
        "http://www.syrovia.com/geo/functions#distance") {

      @Override
      protected Literal evaluate(Value... args) throws ValueExprEvaluationException {
        // Takes two latitude/longitude pairs and returns their distance from Distance.distFromTo
        // as a float literal. Any count other than four is rejected before any argument is read.
        if (args.length != 4) {
          throw new ValueExprEvaluationException(
                "xsd:double cast requires exactly 4 argument(lat, long, lat1, long1)"
 + ", got "
                    + args.length);
        }
        Distance dist = new Distance();
        float distance = dist
            .distFromTo(
                getLiteral(args[0]).doubleValue(),
                getLiteral(args[1]).doubleValue(),
                getLiteral(args[2]).doubleValue(),
                getLiteral(args[3]).doubleValue());
        return vfs.createLiteral(distance);
      }
    });

    FunctionRegistry.getInstance().add(new DistanceFunction(
        "http://www.syrovia.com/geo/functions#latitude") {

      @Override
      protected Literal evaluate(Value... args) throws ValueExprEvaluationException {
        // Takes a start point, a bearing and a distance, as the error message lists.
        // Distance.distFrom computes the destination, and only its latitude is returned.
        if (args.length != 4) {
          throw new ValueExprEvaluationException(
                "xsd:double cast requires exactly 4 argument(lat, long, bearing(0-360), distance)"
 + ", got "
                    + args.length);
        }
        Distance dist = new Distance();
        LatLon latLon = dist.distFrom(
            getLiteral(args[0]).doubleValue(),
            getLiteral(args[1]).doubleValue(),
            getLiteral(args[2]).doubleValue(),
            getLiteral(args[3]).doubleValue());

        return vfs.createLiteral(latLon.lat);
      }
    });

    FunctionRegistry.getInstance().add(new DistanceFunction(
        "http://www.syrovia.com/geo/functions#longitude") {

      @Override
      protected Literal evaluate(Value... args) throws ValueExprEvaluationException {
        // Repeats the same destination computation as the latitude function but returns the
        // longitude. A query asking for both coordinates computes the destination twice.
        if (args.length != 4) {
          throw new ValueExprEvaluationException(
                "xsd:double cast requires exactly 4 argument(lat, long, bearing(0-360), distance)"
 + ", got "
                    + args.length);
        }
        Distance dist = new Distance();
        LatLon latLon = dist.distFrom(
          	getLiteral(args[0]).doubleValue(),
          	getLiteral(args[1]).doubleValue(),
          	getLiteral(args[2]).doubleValue(),
          	getLiteral(args[3]).doubleValue());

        return vfs.createLiteral(latLon.lon);
      }
    });
  }

  @Override
  public boolean isAutoCommit() {
    // Reports the mode of the shared connection. If none is open, a new one is opened first, with
    // auto-commit off.
    RepositoryConnection connection = getConnection();
    try {
      return connection.isAutoCommit();
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean isOpen() {
    try {
      // getConnection reopens a connection that was closed through closeRepositoryConnection, so a
      // call after closing opens a new one rather than reporting it closed.
      return getConnection().isOpen();
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Copies all statements into a list and closes the result. If reading fails partway, the
   * statements read so far are still returned.
   */
  protected CloseableIteration<com.syrovia.storm.sor.model.Statement> iter(
      RepositoryResult<org.openrdf.model.Statement> iter) {
    List<com.syrovia.storm.sor.model.Statement> stmt = new ArrayList<>();
    try {
      while (iter.hasNext()) {
        org.openrdf.model.Statement st = iter.next();
        stmt.add(ValueToNode.sesameToSorStatement(st));
      }
    } catch (RepositoryException e) {
      e.printStackTrace();
    } finally {
      try {
        iter.close();
      } catch (RepositoryException e) {
        e.printStackTrace();
      }
    }
    return new CloseableIteration<>(stmt);
  }

  protected void loadFileOntology(
      File f, org.openrdf.rio.RDFFormat format, String defaultNs, RepositoryConnection connection) {

    log.info("loading file: " + f.getName());
    // Files are read in the encoding stored on sorgc, with a 1 MiB buffer. An empty or null
    // default namespace falls back to the DEFAULT_NS parameter as base URI.
    try (BufferedReader br = FileUtil.fileModelReader(f.getCanonicalFile(), 1048576, sorgc.encode)) {
      connection
          .add(br, defaultNs != null && defaultNs.length() > 0 ? defaultNs : sorgc.param.get(DEFAULT_NS), format);

      // Counted only after the add succeeds, so files that fail to parse or read do not count
      // toward the chunk.
      currentCommitSize++;

    } catch (RDFParseException e) {
      e.printStackTrace();
    } catch (RepositoryException e) {
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Commits when the counter reaches the chunk size exactly, then resets it. For example, with
      // chunk 3, files one to three commit after the third, and files four and five stay
      // uncommitted until commit() or a sixth file. It runs in finally, but after a failed file
      // the counter is unchanged, so the check just repeats.
      if (currentCommitSize > 0 && currentCommitSize == this.chunk) {
        try {
          long s = System.currentTimeMillis();
          log.info("waiting for performing the commit: " + currentCommitSize);
          connection.commit();
          long e = System.currentTimeMillis();
          log.info("take answer: " + ((e - s)) + "ms");
        } catch (RepositoryException e) {
          e.printStackTrace();
        }
        initCurrentCommitSize();
      }
    }
  }

  protected void loadFiles(File file, String defaultNs, String rdfformat, RepositoryConnection conn) {

    // With no start path, nothing is loaded and the shared connection is closed.
    if (file == null) {
      System.out.println("No pre-load directory/filename provided.");
      closeRepositoryConnection();
    } else {

      FileWalker.Handler handler = new FileWalker.Handler() {

        @Override
        public void directory(File directory) throws Exception {
          System.out.println("Loading files from: " + directory.getAbsolutePath());
        }

        @Override
        public void file(File file) throws Exception {
          // A format named by the caller applies to every file; otherwise it comes from the file
          // extension. Files whose extension maps to no format are skipped without a message.
          org.openrdf.rio.RDFFormat rdf_format = RDFFormatSelector.getRDFFormat(rdfformat);
          // An explicit format name takes priority. Only when it gives no format is the file
          // extension used.
          if (rdf_format == null) {
            rdf_format = RDFFormatSelector.getRDFFormat(FileUtil.getFilenameExt(file.getName()));
          }
          if (rdf_format != null) {
            loadFileOntology(file, rdf_format, defaultNs, conn);
          }
        }
      };

      FileWalker walker = new FileWalker();
      walker.setHandler(handler);
      try {
        // The walk is depth-first. The first exception from any file or directory stops it and
        // closes the shared connection.
        walker.walk(file);
      } catch (Exception e) {
        closeRepositoryConnection();
        e.printStackTrace();
      }
    }
  }

  @Override
  public void loadOntology() {
    // Loads from the configured preload folder with an empty default namespace, so
    // loadFileOntology uses the DEFAULT_NS parameter.
    initCurrentCommitSize();
    loadOntology("");
  }

  @Override
  public void loadOntology(File filename) {
    if (!filename.exists()) {
      try {
        // The exception is thrown and caught at once, only to print its trace. The connection is
        // then closed and nothing is loaded.
        throw new SORGraphException("Doesn't exist the '" + filename.getAbsolutePath() + "'");
      } catch (SORGraphException e) {
        e.printStackTrace();
        closeRepositoryConnection();
        return;
      }

    } else {
      loadOntology(filename, "", "");
    }
  }

  @Override
  public void loadOntology(File filename, String rdfformat) {
    loadOntology(filename, "", rdfformat);
  }

  @Override
  public void loadOntology(String filename, String rdfformat) {
    loadOntology(new File(filename), rdfformat);
  }

  @Override
  public void loadOntology(File filename, String defaultNS, String rdfformat) {
    // The counter is reset on every entry point that reaches here, so each load run counts chunks
    // from zero.
    initCurrentCommitSize();
    loadFiles(filename, defaultNS, rdfformat, getConnection());
  }

  @Override
  public void loadOntology(File filename, String defaultNs, String rdf_format, String encode) {
    // The encoding is stored on the connection object before loading, where loadFileOntology reads
    // it.
    sorgc.setFileEncoding(encode);
    loadOntology(filename, defaultNs, rdf_format);
  }

  @Override
  public void loadOntology(String defaultNS) {
    String preloadFolder = "";
    try {
      // If resolution fails, the folder stays an empty path, and the walk runs on that.
      preloadFolder = config.reverseRoot(sorgc.param.get(PARAM_PRELOADFOLDER));
    } catch (ConfigException e1) {
      e1.printStackTrace();
    }
    loadOntology(new File(preloadFolder), defaultNS, "");
  }

  @Override
  public void loadOntology(String filename, String defaultNS, String rdfformat) {
    loadOntology(new File(filename), defaultNS, rdfformat);
  }

  @Override
  public void loadOntology(String filename, String defaultNs, String rdf_format, String encode) {
    sorgc.setFileEncoding(encode);
    loadOntology(filename, defaultNs, rdf_format);
  }

  @Override
  public void loadOntSchemaFile(String ontFile, String defaultNs, String encode) {
    // Each call builds a new schema that replaces the previous one. getOntSchema returns the model
    // taken from it.
    sorgc.schema = new SOROntSchema();
    sorgc.schema.setSchema(ontFile, defaultNs, encode);
    sorgc.sorOntoModel = sorgc.schema.getSchema();
  }

  @Override
  public void remove(com.syrovia.storm.sor.model.Resource s, com.syrovia.storm.sor.model.URI p,
      com.syrovia.storm.sor.model.Value o) {
    RepositoryConnection connection = getConnection();
    try {
      // Null arguments are wildcards, so remove(null, null, null) deletes every statement visible
      // to the connection.
      connection.remove((Resource) (s == null ? null : convertToValue(s)),
          (URI) (p == null ? null : convertToValue(p)),
          o == null ? null : convertToValue(o));
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void remove(com.syrovia.storm.sor.model.Resource s, com.syrovia.storm.sor.model.URI p,
      com.syrovia.storm.sor.model.Value o, com.syrovia.storm.sor.model.Resource context) {
    RepositoryConnection connection = getConnection();
    try {
      connection.remove((Resource) (s == null ? null : convertToValue(s)), (URI) (p == null ? null : convertToValue(p)),
          o == null ? null : convertToValue(o), (Resource) (context == null ? null : convertToValue(context)));
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void remove(com.syrovia.storm.sor.model.Statement stmt) {
    RepositoryConnection connection = getConnection();
    try {
      connection.remove(ValueToNode.sorToSesameStatement(stmt));
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void remove(com.syrovia.storm.sor.model.Statement stmt, com.syrovia.storm.sor.model.Resource context) {
    RepositoryConnection connection = getConnection();
    try {
      // The context is cast to URI, so a blank-node context cannot be used here.
      connection.remove(ValueToNode.sorToSesameStatement(stmt), (URI) (context == null ? null : convertToValue(context)));
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void remove(Iterator<com.syrovia.storm.sor.model.Statement> stmt) {
    RepositoryConnection connection = getConnection();
    try {
      connection.remove(ValueToNode.sorToSesameStatement(stmt));
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void remove(Iterator<com.syrovia.storm.sor.model.Statement> stmt, com.syrovia.storm.sor.model.Resource context) {
    RepositoryConnection connection = getConnection();
    try {
      connection.remove(ValueToNode.sorToSesameStatement(stmt), (Resource) convertToValue(context));
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void removeNamespace(String prefix) {
    RepositoryConnection connection = getConnection();
    try {
      connection.removeNamespace(prefix);
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void rollback() {
    RepositoryConnection connection = getConnection();
    try {
      // Discards everything added or removed on the shared connection since the last commit. That
      // includes files of a loading chunk that has not reached its commit.
      connection.rollback();
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setAutoCommit(boolean commit) {
    RepositoryConnection connection = getConnection();
    try {
      connection.setAutoCommit(commit);
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets the engineName.
   *
   * @param engine
   * The engineName to set.
   */
  public void setEngineName(String engine) {
    this.engine = engine;
  }

  @Override
  public void setIncludedInferred(boolean infer) {
    sorgc.includedInferred = infer;
  }

  @Override
  public void setNamespace(String prefix, String name) {
    RepositoryConnection connection = getConnection();
    try {
      connection.setNamespace(prefix, name);
    } catch (RepositoryException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setNsPrefixes(Map<String, String> map) {
    RepositoryConnection conn = getConnection();
    // Each prefix is set separately. A failing prefix is printed and the rest are still set.
    for (String prefix : map.keySet()) {
      String name = map.get(prefix);
      log.info(prefix + "\t" + name);

      try {
        conn.setNamespace(prefix, name);
      } catch (RepositoryException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setSORGraphConnection(SORGraphConnection sorgc) {
    // init is called again, so the configuration and repository location are re-read from the new
    // holder.
    this.sorgc = sorgc;
    init();
  }

  @Override
  public void shutdown() {
    // The repository is shut down before its manager. When the repository is null, neither is shut
    // down and only a log line is written.
    if (sorgc.repository != null) {
      try {
        if (sorgc.repository != null) {
          sorgc.repository.shutDown();
        }
        if (sorgc.man != null) {
          sorgc.man.shutDown();
        }
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    } else {
      log.info("Repository is null. please restarting engine.");
    }
  }

  @Override
  public void start() {
    // Loads the named queries, then creates and opens the repository and registers the custom
    // functions. getQuery and getConnection both depend on this having run.
    initializeQuery();
    initializeRepositoryConfig();
  }

  /**
   * FileWalker.
   *
   */
  public static class FileWalker {

    /**
     * Handler interface for use with {@link FileWalker}.
     */
    public static interface Handler {

      void directory(File directory) throws Exception;

      void file(File file) throws Exception;
    }

    /**
     * Must be set before walk, which calls it for every node without checking for null.
     */
    private Handler handler;

    /**
     * Set the file / directory handler for walks of the underlying file tree.
     */
    public void setHandler(final Handler handler) {
      this.handler = handler;
    }

    /**
     * Walk a file-system structure starting at {@code node}.
     *
     * @param node
     *          {@link File}
     * @throws Exception
     *           the file exception
     */
    public void walk(File node) throws Exception {
      // A path that is not a directory, including one that does not exist, goes to file().
      if (node.isDirectory()) {
        handler.directory(node);
        // Directories are reported before their contents, and children are walked recursively in
        // listFiles order. listFiles returns null for an unreadable directory, which makes this
        // loop throw. loadFiles catches that and closes the connection.
        for (File child : node.listFiles()) {
          walk(child);
        }
      } else {
        handler.file(node);
      }
    }
  }
}
