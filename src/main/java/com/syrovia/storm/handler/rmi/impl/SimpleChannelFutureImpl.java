/*
 * Serves remote clients as the server-side endpoint of a graph store. It exports itself over Java
 * RMI, binds into a registry, and forwards statement, query, namespace and ontology calls to a
 * SORGraph taken from a SORGraphConnection. The fields graph, sorgc and sorOntoModel are the
 * shared state: startGraphEngine fills them and stopGraphEngine sets them back to null, so every
 * forwarding method needs a running engine. The same object also starts and stops optional daemons
 * (HTTP, socket, database, scheduler, web server) and a rule transformer. Each daemon is gated by
 * a boolean configuration key. The version fields filled by build() feed only the log lines
 * written by bind and unBind.
 */
package com.syrovia.storm.handler.rmi.impl;

import com.syrovia.storm.bootstrap.BootStrap;
import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.conf.ConfigurationFactory;
import com.syrovia.storm.handler.database.DatabaseServer;
import com.syrovia.storm.handler.http.HttpServer;
import com.syrovia.storm.handler.rmi.StandardProviderResources;
import com.syrovia.storm.handler.rmi.env.AbstractChannelFutureProvider;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.handler.schedule.SORScheduler;
import com.syrovia.storm.handler.socket.SORSocketServer;
import com.syrovia.storm.handler.web.SORWebServer;
import com.syrovia.storm.sor.SORGraph;
import com.syrovia.storm.sor.SORGraphConnection;
import com.syrovia.storm.sor.SORGraphException;
import com.syrovia.storm.sor.bridge.shared.ValueToNode;
import com.syrovia.storm.sor.model.Literal;
import com.syrovia.storm.sor.model.Namespace;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.model.impl.StatementImpl;
import com.syrovia.storm.sor.model.index.SORDorIndexer;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.sor.ontology.SOROntProperty;
import com.syrovia.storm.sor.ontology.impl.SOROntResourceImpl;
import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.sor.util.TripleUtil;
import com.syrovia.storm.transformer.engine.SORTransformer;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.openrdf.query.QueryLanguage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 서버쪽 RMI구현체.
 * <p>
 * 클라이언트로 요청이 들어오면 이곳으로 흐름이 오게 되고
 * 실질적으로 sorEngine에서 제공하는 기능들을 연결해 준다.<li>
 * SORGraphConnection을 사용해서 SORGraph 인스턴스를 얻어낸다.<li>
 * 엔진 기동 시 deamon의 역할도 하게 해 두었다.(http/db..)<li>
 * deamon 작동에 대해서는 config 에서 받아들이도록 한다.
 */
public class SimpleChannelFutureImpl implements SORChannelFuture, Unreferenced {
	
	/**
	 * logger.
	 */
	public static Logger log = LoggerFactory.getLogger(SimpleChannelFutureImpl.class);

	/**
	 * 엔진 버전 정보.
	 */
	private static String VERSION = "UNKNOWN";
	
	/**
	 * Static like VERSION, so one build() call updates the value seen by every instance. A key
	 * absent from the build file sets the field to null, and it then prints as "null" in the bind
	 * log.
	 */
	private static String FULLNAME = "UNKNOWN";
	
	/**
	 * Set by build() from the "status" key and printed after the version in bind's log line.
	 */
	private static String STATUS = "UNKNOWN";
	
	/**
	 * Set by build() from the "name" key and prefixed to the bind and unBind log messages.
	 */
	private static String NAME = "UNKNOWN";
	
	/**
	 * RMI 속성 인스턴스.
	 */
	private StandardProviderResources spr;
	
	/**
	 * 실제 클라이언트가 호출하게 되는 서버측 객체.
	 */
	private final ChannelFutureProviderImpl remoteprovider;
	
	/**
	 * 엔진에서 사용하는 기본값 설정.
	 */
	private Configuration config;

	/**
	 * Holds the name used by the last bind that reached rebind and stays empty until then. unBind
	 * reads the name from spr again and does not use this field.
	 */
	private String bindName = "";

	/**
	 * build.properties에 정의되어 있는 정보.
	 */
	private Properties props = null;

	/**
	 * RMI registry 바인딩 여부.
	 */
	public boolean isAlive = false;
	
	/**
	 * 엔진과 연결을 맺기 위한 wrapper.
	 * <p>
	 * 실제 RDF Graph를 다루기 위해 따로 모델링한 인터페이스 역할을 하는 SORGraph가 리턴된다.
	 */
	private SORGraphConnection sorgc;

	/**
	 * sor graph 모델.
	 */
	private SORGraph graph;

	/**
	 * sor engine 기동 환경.
	 */
	private String optionFile;
	
	/**
	 * 지식 변환기 engine.
	 */
	private SORTransformer transformer;

	/**
	 * 지식 엔진에 대한 웹서버.
	 */
	private HttpServer httpserver;
	
	/**
	 * 지식 엔진에 대한 소켓서버.
	 */
	private SORSocketServer socket_server;
	
	/**
	 * sor ontology model.
	 */
	private SOROntModel sorOntoModel = null;
	
	/**
	 * dbserver.
	 */
	private DatabaseServer dbServer = null;
	
	/**
	 * 스케쥴링.
	 */
	private SORScheduler scheduler = null;
	
	/**
	 * Kept so stopSORWebserver can reach the instance created by the latest startSORWebserver;
	 * null until that call.
	 */
	private SORWebServer webserver = null;
	
	/**
	 * Stores the RMI settings, the client-facing provider and the configuration. When build is
	 * true it loads the version info at once, which needs a non-null config because build() reads
	 * the build-file path from it. Nothing is exported or bound here; that happens only in
	 * start().
	 */
	public SimpleChannelFutureImpl(StandardProviderResources spr,
			ChannelFutureProviderImpl remoteprovider, Configuration config, boolean build) throws RemoteException, ConfigException {
		this.spr = spr;
		this.remoteprovider = remoteprovider;
		this.config = config;
		if(build) build();
	}

	/**
	 * rmi 환경 설정 변경을 위해 제공.
	 */
	public void setStandardProviderResources(StandardProviderResources spr) {
		// bind and unBind read host, ports, strategy and bind name from this object each time they
		// run. Replacing it between start() and stop() therefore makes stop() look up the registry
		// under the new settings.
		this.spr = spr;
	}


	/**
	 * Always returns the provider given to the constructor, because the field is final.
	 */
	public AbstractChannelFutureProvider getRemoteChannelFuture() throws RemoteException {
		return this.remoteprovider;
	}

	/**
	 * 이 인스턴스를 rmi registry에 bound 시킨다.
	 */
	private void bind() throws RemoteException {
		String host = this.spr.getRMIRegistryHost();
		
		// A null or empty registry host turns RMI off. Nothing is exported, no registry is
		// touched, and isAlive stays false.
		if (host == null || host.length() == 0)
			return;
		
		SORChannelFuture exportable = null;
		
		// 1. export this object
		if (this.spr.getRMIServerPort() > 0) {
			// A positive server port fixes the port the exported object listens on.
			exportable = (SORChannelFuture) UnicastRemoteObject.exportObject(this, this.spr.getRMIServerPort());
		} else {
			// Zero or a negative port lets the RMI runtime choose the listening port.
			exportable = (SORChannelFuture) UnicastRemoteObject.exportObject(this);
		}

		// 2. locate or create the registry to store the proxy
		Registry registry = null;
		
		// "as_needed": getRegistry only builds a stub and contacts nothing, so list() forces a
		// real round-trip. Any failure there means no registry is listening on that local port,
		// and one is created in this JVM.
		if (this.spr.getRMICreateRegistryStrategy().equals("as_needed")) {
			try {
				registry = LocateRegistry.getRegistry(this.spr.getRMIRegistryPort());
				registry.list();
			} catch (Exception e1) {
				registry = LocateRegistry.createRegistry(this.spr.getRMIRegistryPort());
			}
		} else if (this.spr.getRMICreateRegistryStrategy().equals("always")) {
			try {
				// "always": tries to create a registry in this JVM first. If that throws, for
				// example because the port is already in use, it falls back to a stub for the
				// registry already on that local port.
				registry = LocateRegistry.createRegistry(this.spr.getRMIRegistryPort());
			} catch (Exception e) {
				registry = LocateRegistry.getRegistry(this.spr.getRMIRegistryPort());
			}
		} else {
			// Any other strategy value only looks up the configured host and port and never
			// creates a registry. No call is made yet, so an unreachable registry shows up only at
			// rebind.
			registry = LocateRegistry.getRegistry(this.spr.getRMIRegistryHost(),
					this.spr.getRMIRegistryPort());
		}
		
		// bind the exported stub under the configured name
		this.bindName = this.spr.getRMIBindName();
		// rebind replaces any existing binding under the same name, so a second start, or another
		// server using this name, takes the entry over.
		registry.rebind(bindName, exportable);
		
		log.info(NAME + " bound to RMI registry under name '" + this.bindName
				+ "'" + ", host: " + this.spr.getRMIRegistryHost()
				+ ", port: "
				+ this.spr.getRMIRegistryPort());
		log.info(FULLNAME + " " + VERSION + "-" + STATUS);
		
		// Set only after rebind returns. Any exception earlier in bind leaves isAlive false.
		this.isAlive =true;
	}
	
	/**
	 * build.properties에서 엔진 버전 정보를 읽어 온다.<br>
	 * 이미 읽어 왔으면 다시 읽지 않는다.
	 * 
	 * @see com.syrovia.storm.conf.ConfigException
	 */
	public void build() throws ConfigException, RemoteException {
		// props is the load-once guard. It is created before loading and stays non-null even when
		// loading fails, so a later build() does not retry.
		if (this.props==null) {
			this.props = new Properties();
			InputStream is = null;
			// The file path comes from the BootStrap server-build property, resolved through
			// reverseRoot. A missing file raises an IOException, which is logged and leaves the
			// four static fields as they were. A ConfigException from the property lookup is not
			// caught and leaves build().
			try {
				is = new FileInputStream(new File(config.reverseRoot(config.getStringProperty(BootStrap.PROP_SERVER_BUILD))));
				if (is!=null) {
					this.props.load(is);
					VERSION = this.props.getProperty("version.major");
					FULLNAME = this.props.getProperty("fullname");
					NAME = this.props.getProperty("name");
					STATUS = this.props.getProperty("status");
				}
			} catch (IOException e) {
				log.error("Error loading version info from build.properties.", e);
			} finally {
				// Closed in finally so the stream is released on both paths. A failure while
				// closing is ignored because the properties are already read by then.
				try {
					if (is!=null) {
						is.close();
					}
				} catch (Exception e) {
					// do nothing
				}
			}
		}
	}

	public void isAlive() throws RemoteException {
		
	}
	
	/**
	 * Only exports and binds. The graph engine and the daemons are started through their own
	 * methods.
	 */
	public void start() throws RemoteException {
		bind();
	}

	/**
	 * Unbinds and unexports. The graph engine and daemons keep running until stopped separately.
	 */
	public void stop() throws RemoteException {
		unBind();
	}

	/**
	 * rmi registry 바인딩 해제.
	 */
	private void unBind() throws RemoteException {
		String host = this.spr.getRMIRegistryHost();
		
		// Same host guard as bind, so a server that was never bound is left untouched.
		if (host == null || host.length() == 0)
			return;

		// Always uses the host-and-port lookup, whichever strategy bind used to reach the
		// registry.
		Registry registry = LocateRegistry.getRegistry(this.spr
				.getRMIRegistryHost(), this.spr.getRMIRegistryPort());

		String bindName = this.spr.getRMIBindName();
		try {
			log.info(NAME + " un-bound from name '" + bindName + "'"
					+ " in RMI registry");
			// Cleared before unbind runs, so isAlive is already false if the registry call throws.
			this.isAlive =false;
			registry.unbind(bindName);
			// force true unexports the object even while remote calls are still running.
			UnicastRemoteObject.unexportObject(this, true);
		} catch (NotBoundException e) {
		}
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	public void unreferenced() {

	}

	public void addStatements(Resource s, URI p, Value o) throws RemoteException {
		// A null context is passed, and the four-argument form decides what that means for the
		// graph.
		this.addStatements(s, p, o, null);
	}

	/**
	 * Like every method here that uses graph, this needs startGraphEngine to have run. graph is
	 * null before that and after stopGraphEngine, and the call then throws NullPointerException.
	 */
	public void addStatements(Resource s, URI p, Value o, Resource context) throws RemoteException {
		this.graph.addStatements(s, p, o, context);
	}

	public void addStatements(Statement stmt, Resource context) throws RemoteException {
		this.graph.addStatements(stmt, context);
	}

	public void addStatements(Statement stmt) throws RemoteException {
		this.graph.addStatements(stmt);
	}

	public void addStatements(String fileOrDir) throws RemoteException {
		this.graph.addStatements(fileOrDir);
	}

	public void addStatements(String fileOrDir, String rdf_format) throws RemoteException {
		this.graph.addStatements(fileOrDir, rdf_format);
	}

	public CloseableIteration<Statement> getStatements(Resource s, URI p, Value o)
			throws RemoteException {
		return this.graph.getStatements(s, p, o);
	}

	public CloseableIteration<Statement> getStatements(Resource s, URI p, Value o, boolean includeInferred) throws RemoteException {
		return this.graph.getStatements(s, p, o, includeInferred);
	}

	public CloseableIteration<Statement> getStatements(Resource s, URI p, Value o,
			boolean includeInferred, Resource context) throws RemoteException {
		return this.graph.getStatements(s, p, o, includeInferred, context);
	}

	public void setAutoCommit(boolean autoCommit) throws RemoteException {
		this.graph.setAutoCommit(autoCommit);
	}

	public boolean isAutoCommit() throws RemoteException {
		return this.graph.isAutoCommit();
	}

	public void commit() throws RemoteException {
		this.graph.commit();
	}

	/**
	 * Reports whether the graph's repository is open; the answer comes from graph.isOpen.
	 */
	public boolean isOpenedRepository() throws RemoteException {
		return this.graph.isOpen();
	}

	public void rollback() throws RemoteException {
		this.graph.rollback();
	}

	public void remove(Statement stmt) throws RemoteException {
		// The exact triple is checked first without inferred statements, so the direct path
		// removes only a triple that is explicitly stored.
		if (this.graph.hasStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), false)) {
			this.graph.remove(stmt.getSubject(), stmt.getPredicate(), stmt.getObject());
		} else {
			//역관계 속성으로 저장된 트리플을 직접 찾아 지운다.
			if (stmt.getPredicate() != null && this.sorOntoModel != null) {
				// Looks the predicate up in the cached ontology. sorOntoModel is filled only by
				// getOntSchema or loadOntSchemaFile, which startGraphEngine calls when a schema is
				// configured. Without that cache the inverse fallback is skipped and nothing is
				// removed.
				SOROntProperty m_prop = this.sorOntoModel.getProperty(new SOROntResourceImpl(stmt.getPredicate().toString()));
				if (m_prop != null) {
					SOROntProperty inv_prop = m_prop.getInverseOf();
					if (inv_prop != null) {
						// Wraps the trimmed inverse name in angle brackets so TripleUtil creates a
						// URI. For example, for (A, hasParent, B) where hasParent has the inverse
						// hasChild, the store is then checked for (B, hasChild, A).
						URI invp = (URI) TripleUtil.createValue("<" + inv_prop.getName().trim() + ">");
						// The object must be a Resource to become the subject. If neither the
						// direct nor the reversed triple is stored, the method returns without
						// error.
						if (this.graph.hasStatement((Resource)stmt.getObject(), invp, stmt.getSubject(), false)) {
							this.graph.remove((Resource)stmt.getObject(), invp, stmt.getSubject());
						}
					}
				}
			}
		}
	}

	public void remove(Statement stmt, Resource context) throws RemoteException {
		// Works like the overload above. The direct lookup and both removals are limited to
		// context, but the reversed-triple lookup below is not.
		if (this.graph.hasStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), false, context)) {
			this.graph.remove(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), context);
		} else {
			//역관계 속성으로 저장된 트리플을 직접 찾아 지운다.
			if (stmt.getPredicate() != null && this.sorOntoModel != null) {
				SOROntProperty m_prop = this.sorOntoModel.getProperty(new SOROntResourceImpl(stmt.getPredicate().toString()));
				if (m_prop != null) {
					SOROntProperty inv_prop = m_prop.getInverseOf();
					if (inv_prop != null) {
						URI invp = (URI) TripleUtil.createValue("<" + inv_prop.getName().trim() + ">");
						if (this.graph.hasStatement((Resource)stmt.getObject(), invp, stmt.getSubject(), false)) {
							this.graph.remove((Resource)stmt.getObject(), invp, stmt.getSubject(), context);
						}
					}
				}
			}
		}
	}

	/**
	 * Tries three candidates in order and removes only the first one that is stored: o as given, o
	 * rebuilt as a typed literal, then the reversed triple through the predicate's inverse.
	 */
	public void remove(Resource s, URI p, Value o) throws RemoteException {
		/**
		 * 리터럴인 경우와 아닌 것의 hasStatement 테스트 수행.
		 */
		boolean typedLiteral = false;
		// typedLiteral is true only for a Literal that has a datatype. Resources and plain
		// literals leave it false.
		if (o!=null && (o instanceof Literal)) {
			Literal olit = (Literal) o;
			typedLiteral = olit.getDatatype()!=null;
		}
		
		Value o2 = null;
		if (o!=null && !typedLiteral) {
			// Builds the second candidate o2 from the value's string form through the model's
			// createTypedLiteral and converts it back to a graph Value. A value that was stored in
			// this typed form is then still matched when the caller passes the untyped form.
			o2 = ValueToNode.reverseNodeToSorValue(ValueToNode.getModel().createTypedLiteral(o.stringValue()).asNode());
		}

		if (this.graph.hasStatement(s, p, o, false)) {
			this.graph.remove(s, p, o);
		} else if (o2!=null && this.graph.hasStatement(s, p, o2, false)) {
			this.graph.remove(s, p, o2);
		} else {
			if (p != null && this.sorOntoModel != null) {
				SOROntProperty m_prop = this.sorOntoModel.getProperty(new SOROntResourceImpl(p.toString()));
				if (m_prop != null) {
					SOROntProperty inv_prop = m_prop.getInverseOf();
					if (inv_prop != null) {
						URI invp = (URI) TripleUtil.createValue("<" + inv_prop.getName().trim() + ">");
						// o is cast to Resource to serve as the subject of the reversed triple.
						// Nothing is removed when that triple is absent as well.
						if (this.graph.hasStatement((Resource)o, invp, s, false)) {
							this.graph.remove((Resource)o, invp, s);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same three-step search as the overload above, with the first two lookups and all removals
	 * limited to context.
	 */
	public void remove(Resource s, URI p, Value o, Resource context) throws RemoteException {
		/**
		 * 리터럴인 경우와 아닌 것의 hasStatement 테스트 수행.
		 */
		boolean typedLiteral = false;
		if (o!=null && (o instanceof Literal)) {
			Literal olit = (Literal) o;
			typedLiteral = olit.getDatatype()!=null;
		}
		
		Value o2 = null;
		if (o!=null && !typedLiteral) {
			o2 = ValueToNode.reverseNodeToSorValue(ValueToNode.getModel().createTypedLiteral(o.stringValue()).asNode());
		}

		if (this.graph.hasStatement(s, p, o, false, context)) {
			this.graph.remove(s, p, o, context);
		} else if (o2!=null && this.graph.hasStatement(s, p, o2, false, context)) {
			this.graph.remove(s, p, o2, context);
		} else {
			if (p != null && this.sorOntoModel != null) {
				SOROntProperty m_prop = this.sorOntoModel.getProperty(new SOROntResourceImpl(p.toString()));
				if (m_prop != null) {
					SOROntProperty inv_prop = m_prop.getInverseOf();
					if (inv_prop != null) {
						URI invp = (URI) TripleUtil.createValue("<" + inv_prop.getName().trim() + ">");
						// The reversed-triple existence check is not limited to context, but the
						// removal on the next line is.
						if (this.graph.hasStatement((Resource)o, invp, s, false)) {
							this.graph.remove((Resource)o, invp, s, context);
						}
					}
				}
			}
		}
	}
	
	public void remove(Iterator<Statement> rr) throws RemoteException {
		// Matches are collected first and removed in a single graph.remove call after the loop, so
		// the input iterator is fully read before anything is deleted. For example, with (A,p,B)
		// stored and (C,q,D) stored only as (D,invq,C), the list becomes [(A,p,B),(D,invq,C)].
		// Statements that match neither form are dropped silently, and an empty input still passes
		// an empty list to graph.remove.
		ArrayList<Statement> slist = new ArrayList<Statement>();
		while (rr.hasNext()) {
			Statement stmt = rr.next();
			if (this.graph.hasStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), false)) {
				slist.add(stmt);
			} else {
				//역관계 속성으로 저장된 트리플을 직접 찾아 지운다.
				if (stmt.getPredicate() != null && this.sorOntoModel != null) {
					SOROntProperty m_prop = this.sorOntoModel.getProperty(new SOROntResourceImpl(stmt.getPredicate().toString()));
					if (m_prop != null) {
						SOROntProperty inv_prop = m_prop.getInverseOf();
						if (inv_prop != null) {
							URI invp = (URI) TripleUtil.createValue("<" + inv_prop.getName().trim() + ">");
							if (this.graph.hasStatement((Resource)stmt.getObject(), invp, stmt.getSubject(), false)) {
								// A new statement is built because the stored triple is the
								// reversed one, not the statement supplied by the caller.
								slist.add(new StatementImpl((Resource)stmt.getObject(), invp, stmt.getSubject()));
							}
						}
					}
				}
			}
		}
		this.graph.remove(slist.iterator());
	}

	public void remove(Iterator<Statement> rr, Resource context) throws RemoteException {
		// Same collect-then-remove as the overload above. The direct lookup and the final removal
		// use context; the reversed lookup does not.
		ArrayList<Statement> slist = new ArrayList<Statement>();
		while (rr.hasNext()) {
			Statement stmt = rr.next();
			if (this.graph.hasStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), false, context)) {
				slist.add(stmt);
			} else {
				//역관계 속성으로 저장된 트리플을 직접 찾아 지운다.
				if (stmt.getPredicate() != null && this.sorOntoModel != null) {
					SOROntProperty m_prop = this.sorOntoModel.getProperty(new SOROntResourceImpl(stmt.getPredicate().toString()));
					if (m_prop != null) {
						SOROntProperty inv_prop = m_prop.getInverseOf();
						if (inv_prop != null) {
							URI invp = (URI) TripleUtil.createValue("<" + inv_prop.getName().trim() + ">");
							if (this.graph.hasStatement((Resource)stmt.getObject(), invp, stmt.getSubject(), false)) {
								slist.add(new StatementImpl((Resource)stmt.getObject(), invp, stmt.getSubject()));
							}
						}
					}
				}
			}
		}
		this.graph.remove(slist.iterator(), context);
	}

	public boolean hasStatement(Resource s, URI p, Value o, boolean includedInferred, Resource context) throws RemoteException {
		return this.graph.hasStatement(s, p, o, includedInferred, context);
	}

	public boolean hasStatement(Resource s, URI p, Value o, boolean includedInferred) throws RemoteException {
		return this.graph.hasStatement(s, p, o, includedInferred);
	}

	public void clear(Resource context) throws RemoteException {
		this.graph.clear(context);
	}

	public void clear() throws RemoteException {
		this.graph.clear();
	}

	/**
	 * context 목록 조회.
	 */
	public CloseableIteration<Resource> getContextIDs() {
		return this.graph.getContextIDs();
	}

	/**
	 * 쿼리에 대한 query langauage enumeration 설정.
	 *
	 * @param q1 언어 타입
	 * @return SeRQL/SeRQO/SPARQL
	 */
	private QueryLanguage getQueryLanguage(com.syrovia.storm.sor.query.QueryLanguage q1) {
		// Starts from SPARQL, so any value that matches none of the branches maps to SPARQL. For
		// example, SeRQO maps to SERQO and SeRQL maps to SERQL. A null argument throws at the
		// first equals call.
		QueryLanguage ql = QueryLanguage.SPARQL;
		if (q1.equals(com.syrovia.storm.sor.query.QueryLanguage.SeRQL)) {
			ql = QueryLanguage.SERQL;
		} else if (q1.equals(com.syrovia.storm.sor.query.QueryLanguage.SeRQO)) {
			ql = QueryLanguage.SERQO;
		} else if (q1.equals(com.syrovia.storm.sor.query.QueryLanguage.SPARQL)) {
			ql = QueryLanguage.SPARQL;
		}
		return ql;
	}

	/**
	 * 쿼리 실행.
	 *
	 * @param query 쿼리
	 * @param q1 쿼리 언어 타입
	 */
	public CloseableIteration<BindingSet> evaluate(String query, com.syrovia.storm.sor.query.QueryLanguage q1)
			throws RemoteException {
		log.info(query);
		// Logs the query and then sets inferred to true before delegating.
		return this.evaluate(query, q1, true);
	}
	
	/**
	 * 쿼리 실행.
	 *
	 * @param q 쿼리
	 * @param ql 쿼리 언어 타입
	 * @param inferred 추론 적용 여부
	 */
	public CloseableIteration<BindingSet> evaluate(String q, com.syrovia.storm.sor.query.QueryLanguage ql,boolean inferred) throws RemoteException {
		return this.graph.evaluate(q, this.getQueryLanguage(ql), inferred);
	}

	/**
	 * 쿼리 실행.
	 *
	 * @param query 쿼리
	 */
	public CloseableIteration<BindingSet> evaluate(String query, boolean inferred) throws RemoteException {
		log.info(query);
		// No language is passed, so the graph's two-argument evaluate decides how the query is
		// read.
		return this.graph.evaluate(query, inferred);
	}

	/**
	 * 쿼리 실행.
	 *
	 * @param query 쿼리
	 */
	public CloseableIteration<BindingSet> evaluate(String query) throws RemoteException {
		log.info(query);
		// Passes SPARQL explicitly, translated through getQueryLanguage.
		return this.graph.evaluate(query, this.getQueryLanguage(com.syrovia.storm.sor.query.QueryLanguage.SPARQL));
	}
	
	/**
	 * ask 쿼리 실행.
	 *
	 * @param query 쿼리
	 * @param q1 쿼리 언어 타입
	 */
	public boolean evaluateAsk(String query, com.syrovia.storm.sor.query.QueryLanguage q1) throws RemoteException {
		log.info(query);
		// The two-argument ask form calls the graph without an inferred flag, unlike the
		// three-argument form below.
		return  this.graph.evaluateAsk(query, this.getQueryLanguage(q1));
	}

	/**
	 * construct 쿼리 실행.
	 *
	 * @param query 쿼리
	 * @param q1 쿼리 언어 타입
	 */
	public CloseableIteration<Statement> evaluateConstruct(String query,
			com.syrovia.storm.sor.query.QueryLanguage q1) throws RemoteException {
		log.info(query);
		return  this.graph.evaluateConstruct(query, this.getQueryLanguage(q1));
	}

	/**
	 * describe 쿼리 실행.
	 *
	 * @param query 쿼리
	 * @param q1 쿼리 언어 타입
	 */
	public CloseableIteration<Statement> evaluateDescribe(String query,
			com.syrovia.storm.sor.query.QueryLanguage q1) throws RemoteException {
		log.info(query);
		return  this.graph.evaluateDescribe(query, this.getQueryLanguage(q1));
	}

	/**
	 * tupleQuery 쿼리 실행.
	 *
	 * @param query 쿼리
	 * @param q1 쿼리 언어 타입
	 */
	public CloseableIteration<BindingSet> evaluateTupleQuery(String query,
			com.syrovia.storm.sor.query.QueryLanguage q1) 
			throws RemoteException {
		log.info(query);
		// The two-argument form sets inferred to true and hands over to the three-argument form,
		// which also logs.
		return this.evaluateTupleQuery(query, q1, true);
	}

	/**
	 * tupleQuery 쿼리 실행.
	 *
	 * @param query 쿼리
	 * @param q1 쿼리 언어 타입
	 * @param inferred 추론 포함
	 */
	public CloseableIteration<BindingSet> evaluateTupleQuery(String query,
			com.syrovia.storm.sor.query.QueryLanguage q1, boolean inferred)
			throws RemoteException {
		log.info(query);
		return this.graph.evaluateTupleQuery(query, this.getQueryLanguage(q1), inferred);
	}
	
	/**
	 * ask 쿼리 실행.
	 *
	 * @param q 쿼리
	 * @param ql 쿼리 언어 타입
	 * @param inferred 추론 포함
	 */
	public boolean evaluateAsk(String q, com.syrovia.storm.sor.query.QueryLanguage ql, boolean inferred) throws RemoteException {
		// The three-argument ask, construct and describe forms delegate without logging the query.
		return  this.graph.evaluateAsk(q, this.getQueryLanguage(ql),inferred);
	}

	/**
	 * construct 쿼리 실행.
	 *
	 * @param q 쿼리
	 * @param ql 쿼리 언어 타입
	 * @param inferred 추론 포함
	 */
	public CloseableIteration<Statement> evaluateConstruct(String q,com.syrovia.storm.sor.query.QueryLanguage ql, boolean inferred) throws RemoteException {
		return  this.graph.evaluateConstruct(q, this.getQueryLanguage(ql), inferred);
	}

	/**
	 * describe 쿼리 실행.
	 * 
	 * @param q 쿼리
	 * @param ql 쿼리 언어 타입
	 * @param inferred 추론 포함
	 */
	public CloseableIteration<Statement> evaluateDescribe(String q,com.syrovia.storm.sor.query.QueryLanguage ql, boolean inferred) throws RemoteException {
		return  this.graph.evaluateDescribe(q, this.getQueryLanguage(ql), inferred);
	}
	
	public void setNamespace(String prefix, String name) throws RemoteException {
		log.info(prefix + "\t" + name);
		this.graph.setNamespace(prefix, name);
	}

	public void setNsPrefixes(Map<String, String> map) throws RemoteException {
		// Calls setNamespace once per entry in key-set order and logs each pair. An empty map
		// changes nothing.
		Iterator<String> it = map.keySet().iterator();
		
		while (it.hasNext()) {
			String prefix = it.next();
			String name = map.get(prefix);
			log.info(prefix + "\t" + name);
			this.graph.setNamespace(prefix, name);
		}
	}

	public void removeNamespace(String prefix) throws RemoteException {
		log.info(prefix);
		this.graph.removeNamespace(prefix);
	}

	/***
	 * 전체 네임스페이스
	 * @return namespace
	 */
	public CloseableIteration<Namespace> getNamespaces() throws RemoteException {
		return this.graph.getNamespaces();
	}

	public String getNamespace(String prefix) throws RemoteException {
		log.info(prefix);
		return this.graph.getNamespace(prefix);
	}

	/**
	 * 네임 스페이스 해제
	 */
	public void clearNamespaces() throws RemoteException {
		log.info("clear namespaces");
		this.graph.clearNamespaces();
	}

	/**
	 * 기본 네임 스페이스 리턴
	 */
	public String getDefaultNamespace() throws RemoteException {
		return this.graph.getDefaultNamespace();
	}

	/**
	 * 기본 온톨로지를 읽어 들인다.
	 */
	public void loadOntology() throws RemoteException {
		// None of the loadOntology overloads touch sorOntoModel. A cached schema stays as it was
		// until loadOntSchemaFile or stopGraphEngine replaces or clears it.
		this.graph.loadOntology();
	}
	
	public void loadOntology(File filename, String defaultNs, String rdf_format) throws RemoteException {
		try {
			// Resolves the canonical path and hands over to the String overload. If the path
			// cannot be resolved, the IOException is printed and nothing is loaded.
			this.loadOntology(filename.getCanonicalPath(), defaultNs, rdf_format);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void loadOntology(File filename) throws RemoteException {
		this.graph.loadOntology(filename);
	}
	
	public void loadOntology(String filename, String defaultNs, String rdf_format) throws RemoteException  {
		this.graph.loadOntology(filename, defaultNs, rdf_format);
	}
	
	public void loadOntology(String encode, String defaultNs) throws RemoteException  {
		// Here the first argument is an encoding, not a file. It is set on the connection before
		// the graph's one-argument load runs with defaultNs, and this call needs sorgc to be
		// non-null.
		this.sorgc.setFileEncoding(encode);
		this.graph.loadOntology(defaultNs);
	}
	
	public void loadOntology(File filename, String defaultNs, String rdf_format, String encode) throws RemoteException {
		this.graph.loadOntology(filename, defaultNs, rdf_format, encode);
	}
	
	public void loadOntology(String filename, String defaultNs, String rdf_format, String encode) throws RemoteException  {
		this.graph.loadOntology(filename, defaultNs, rdf_format, encode);
	}
	
	public SOROntModel getOntSchema() throws RemoteException {
		// Loaded once and then served from the cache until stopGraphEngine clears it or
		// loadOntSchemaFile replaces it. If the graph returns null, the next call asks the graph
		// again.
		if (this.sorOntoModel != null) {
			return this.sorOntoModel;
		} else {
			this.sorOntoModel = this.graph.getOntSchema();
			return this.sorOntoModel;
		}
	}

	public void loadOntSchemaFile(String filename, String defaultNs) throws RemoteException  {
		// Uses "utf-8" when no encoding is given.
		this.loadOntSchemaFile(filename, defaultNs, "utf-8");
	}
	
	public void loadOntSchemaFile(String filename, String defaultNs, String encode) throws RemoteException  {
		this.graph.loadOntSchemaFile(filename, defaultNs, encode);
		// Refreshes the cache right after loading, so the inverse-property lookups in the remove
		// methods see the new schema.
		this.sorOntoModel = this.graph.getOntSchema();
	}
	
	public void createTransformer(String ruleFile_encode,  String save_path, boolean multiThread, String... rule) throws RemoteException {
		// Unlike the other three overloads, this one runs execute and report immediately, without
		// the validate step that runTransformer performs. The transformer stays in the field
		// afterwards.
		transformer = new SORTransformer();
		transformer.useMultiThread(multiThread);
		// An empty or null encoding leaves the transformer's own setting in place.
		if (ruleFile_encode != null && ruleFile_encode.length() > 0)
			transformer.setFileEncode(ruleFile_encode);
		transformer.setSavePath(save_path);
		transformer.addRules(rule);
		transformer.execute();
		transformer.report();
	}
	
	public void createTransformer(String ruleFile_encode,  String save_path, String... rule) throws RemoteException {
		// Configures only, with multi-threading on. The rules run when runTransformer is called.
		transformer = new SORTransformer();
		transformer.useMultiThread(true);
		if (ruleFile_encode != null && ruleFile_encode.length() > 0)
			transformer.setFileEncode(ruleFile_encode);
		transformer.setSavePath(save_path);
		transformer.addRules(rule);
	}
	
	public void createTransformer(String save_path, boolean multiThread, String... rule) throws RemoteException {
		// Configures only. No encoding is set, and the rules run when runTransformer is called.
		transformer = new SORTransformer();
		transformer.useMultiThread(multiThread);
		transformer.setSavePath(save_path);
		transformer.addRules(rule);
	}
	
	public void createTransformer(String save_path, String... rule) throws RemoteException {
		// Configures only, with multi-threading on and no encoding set.
		transformer = new SORTransformer();
		transformer.useMultiThread(true);
		transformer.setSavePath(save_path);
		transformer.addRules(rule);
	}
	
	public void runTransformer() throws RemoteException {
		// Returns after logging when nothing is configured. This includes a second call after a
		// run, because the finally block below clears the field.
		if (transformer == null) {
			log.error("transformer is null!");
			return;
		}
		
		try {
			transformer.validate();
			transformer.execute();
			transformer.report();
		} finally {
			// Runs even when validate or execute throws, so pooling is released and each
			// configured transformer is run at most once by this method.
			transformer.closePooling();
			transformer = null;
		}
	}
	
	public void stopTransformer() throws RemoteException {
		if (transformer != null) {
			// Stops and closes pooling but leaves the field set.
			transformer.stop();
			transformer.closePooling();
		} else {
			log.error("transformer is null!");
		}
	}
	
	public void initializeQuery() throws RemoteException {
		log.info("reloading Query!");
		this.graph.initializeQuery();
	}
	
	public void setSOROptions(String optionFile) throws RemoteException {
		// Only records the path. It is read when startGraphEngine creates a new connection, so it
		// affects the next start, not a running engine.
		this.optionFile = optionFile;
	}

	public boolean changeSORGraph(String sor_option) throws RemoteException {
		// Only an existing path triggers the restart. The engine restarts with initializingConfig
		// false because initializeSORConfiguration would reset optionFile from the configuration
		// and discard the path just set.
		if (new File(sor_option).exists()) {
			this.setSOROptions(sor_option);
			this.stopGraphEngine();
			this.startGraphEngine(false);
		} else {
			SORGraphException ie = new SORGraphException("There is no option file for SOR.");
			try {
				throw ie;
			} catch (SORGraphException e) {
				e.printStackTrace();
			}
			// A missing option file returns false and leaves the running engine untouched.
			return false;
		}
		return true;
	}

	public void restartGraphEngine() throws RemoteException {
		// Restarts with initializingConfig true, so config and optionFile are reloaded from the
		// project configuration. The elapsed time is nanoseconds divided by 1,000,000; for
		// example, 2,500,000,000 ns prints 2500ms.
		long s = System.nanoTime();
		this.stopGraphEngine();
		this.startGraphEngine(true);
		long e = System.nanoTime();
		System.out.println("SOR Graph Server is restarted.("+ ((e - s)/1000000L) + "ms" + "): host=" + this.spr.getRMIRegistryHost() + ", port=" + this.spr.getRMIRegistryPort());
	}
	
	public void initializeSORConfiguration() throws RemoteException {
		// config is replaced by a new object before project settings are added. If a
		// ConfigException occurs in either step, it is printed, and optionFile keeps its previous
		// value while config is already the new object.
		this.config = ConfigurationFactory.createConfiguration();
		try {
			this.config.addProjectConfiguration();
			this.setSOROptions(this.config.reverseRoot(this.config.getStringProperty("com.syrovia.engine.option")));
		} catch (ConfigException e1) {
			e1.printStackTrace();
		}
	}
	
	public void startGraphEngine() throws RemoteException {
		this.startGraphEngine(true);
	}
	
	public void startGraphEngine(boolean initializingConfig) throws RemoteException {
		long s = System.nanoTime();
		// A non-null sorgc means the engine is running, so a second start only prints a message.
		// stopGraphEngine must run before a real restart.
		if (this.sorgc==null) {
			if (initializingConfig) {
				this.initializeSORConfiguration();
			}
			// The connection is built from config, receives the option file before startEngine,
			// and graph is fetched only after the engine has started.
			this.sorgc = new SORGraphConnection(this.config);
			this.sorgc.setOptions(this.optionFile);
			this.sorgc.startEngine();
			this.graph = this.sorgc.getSORGraph();
			long e = System.nanoTime();
			System.out.println("SOR Graph Server is started."+ "("+ ((e - s)/1000000L) + "ms" + "): host=" + this.spr.getRMIRegistryHost() + ", port=" + this.spr.getRMIRegistryPort());
			
			// The schema parameter is optional; its encoding defaults to "utf-8". Loading it
			// through loadOntSchemaFile also fills sorOntoModel for the inverse lookups in remove.
			if (this.sorgc.hasParameter("schema")) {
				try {
					log.info("loading your schema: " + this.config.reverseRoot(this.sorgc.getParameter("schema")));
					this.loadOntSchemaFile(this.config.reverseRoot(this.sorgc.getParameter("schema")), this.graph.getDefaultNamespace(), this.sorgc.hasParameter("schema.encode")?this.sorgc.getParameter("schema.encode"):"utf-8");
					log.info("loaded your schema: " + this.config.reverseRoot(this.sorgc.getParameter("schema")));
				} catch (ConfigException e1) {
					e1.printStackTrace();
				}
			}
			
			// Runs after graph is set, because the index reader is opened on sorgc.
			this.applyIndexReader();
			this.info();
		} else {
			System.out.println("Aleady started!");
		}
	}
	
	public void startSocketEngine() throws RemoteException {
		try {
			// The flag must be present and true. A missing or false key only logs, and a
			// ConfigException is printed.
			if (this.config.contains("com.syrovia.commons.app.socket") && this.config.getBooleanProperty("com.syrovia.commons.app.socket")) {
				// Passes this object, so the socket server works through the same forwarding
				// methods that RMI clients use.
				this.socket_server = new SORSocketServer(this);
				this.socket_server.start();
			} else {
				log.info("SocketServer is not enabled.(true/false)");
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public void stopSocketEngine() {
			// The stop message is logged even when no socket server was created.
			if (this.socket_server!=null)
				this.socket_server.stop();
		log.info("SOR Socket Server is stopped.");
	}
	
	public void stopGraphEngine() throws RemoteException {
		if (this.sorgc!=null) {
			// Logged first, while sorgc still holds the repository and config parameters.
			this.info();
			// The graph's open connection is closed first, or the store waits for it before shutting down.
			this.closeRepositoryConnection();
			this.sorgc.stopEngine();
			// The indexer is closed after the engine has stopped.
			this.sorgc.closeIndexer();
		}
		// Cleared even when no engine was running, so the call can be repeated. The next
		// startGraphEngine then builds a new connection, and the old schema cache is not reused.
		this.sorgc =null;
		this.graph = null;
		this.sorOntoModel = null;
		log.info("SOR Graph Server is stopped.");
	}
	
	public String getQuery(String query_key) throws RemoteException {
		return this.graph.getQuery(query_key);
	}
	
	public void closeRepositoryConnection() throws RemoteException {
		// Does nothing when no graph is set.
		if (this.graph!=null) {
			this.graph.closeRepositoryConnection();
		}
	}
	
	public void startHttpServer() throws RemoteException {
		try {
			if (this.config.contains("com.syrovia.commons.app.http") && this.config.getBooleanProperty("com.syrovia.commons.app.http")) {
				log.info("starting HttpServer");
				// Passes this object, so HTTP requests are served through the same forwarding
				// methods.
				this.httpserver = new HttpServer(this);
				this.httpserver.start();
			} else {
				log.info("HttpServer is not enabled.(true/false)");
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}

	private void info() {
		// Logs nothing when no connection exists. The config parameter is resolved through
		// reverseRoot, and a failure there is printed.
		if (this.sorgc!=null) {
			log.info("Repository: " + this.sorgc.getParameter("repository"));
			try {
				log.info("Config: " + this.config.reverseRoot(this.sorgc.getParameter("config")));
			} catch (ConfigException e) {
				e.printStackTrace();
			}
		}	
	}
	
	public void stopHttpServer() throws RemoteException {
		log.info("stop HttpServer");
		// Only acts on a server created by startHttpServer.
		if (this.httpserver!=null)
			this.httpserver.stop();
	}

	public void startDatabaseServer() throws RemoteException {
		try {
			if (this.config.contains("com.syrovia.commons.app.db") && this.config.getBooleanProperty("com.syrovia.commons.app.db")) {
				// Unlike the other daemons, an existing DatabaseServer is reused, so starting
				// again after a stop restarts the same instance.
				if (this.dbServer==null) {
					this.dbServer = new DatabaseServer(this.config);
				}
				this.dbServer.start();
				log.info(this.dbServer.getStatus());
			} else {
				log.info("DBServer is not enabled.(true/false)");
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public void stopDatabaseServer() throws RemoteException {
		if (this.dbServer!=null) {
			this.dbServer.stop();
			log.info(this.dbServer.getStatus());
		}
	}
	
	//------ for scheduling ----
	
	public void startScheduler() throws RemoteException {
		try {
			// The default is false, so a missing key disables the scheduler without throwing.
			if (this.config.getBooleanProperty("com.syrovia.commons.app.schedule", false)) {
				// The scheduler receives whatever sorgc holds now, which is null if the engine is
				// not running. A later engine restart creates a new connection that this scheduler
				// does not see.
				this.scheduler = new SORScheduler(this.config, this.sorgc);
				this.scheduler.start();
				// The job count is logged immediately after start.
				log.info("Executed "+this.scheduler.getNumberOfJobsExecuted() + " jobs.");
			} else {
				log.info("SchedulerServer is not enabled.(true/false)");
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public void stopScheduler() throws RemoteException {
		if (this.scheduler!=null){
			this.scheduler.stop();
			log.info("The SOR Scheduler stopped.");
		}
	}
	
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void applyIndexReader() throws RemoteException {
		try {
			// The dor flag must be present and true. When it is off, this is logged at error level
			// and no index reader is opened.
			if (this.config.contains("com.syrovia.commons.app.dor") && this.config.getBooleanProperty("com.syrovia.commons.app.dor")) {
				log.info("open SOR Index: " + this.config.reverseRoot(this.config.getStringProperty("com.syrovia.commons.app.dor.index.dir")));
				// Needs a live sorgc, which startGraphEngine guarantees by calling this after the
				// connection is made.
				this.sorgc.initializeIndexReader();
			} else {
				log.error("Don't use SOR index");
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public void rebuildIndex() throws RemoteException {
		try {
			if (this.config.contains("com.syrovia.commons.app.dor") && this.config.getBooleanProperty("com.syrovia.commons.app.dor")) {
				log.info("rebuilding index");
				// The indexer works over the current graph. Its folder is the connection's
				// preload.folder parameter resolved through reverseRoot.
				SORDorIndexer sdi = new SORDorIndexer(this.graph, this.config, this.config.reverseRoot(this.sorgc.getParameter("preload.folder")));
				sdi.rebuildIndex();
				log.info("finished rebuilding index.");
			} else {
				log.error("Don't use SOR index");
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public void makeIndex() throws RemoteException {
		try {
			if (this.config.contains("com.syrovia.commons.app.dor") && this.config.getBooleanProperty("com.syrovia.commons.app.dor")) {
				log.info("makeing index");
				// Same folder resolution as rebuildIndex, but builds the index instead of
				// rebuilding it.
				SORDorIndexer sdi = new SORDorIndexer(this.graph, this.config, this.config.reverseRoot(this.sorgc.getParameter("preload.folder")));
				sdi.makeIndex();
				log.info("finished making index.");
			} else {
				log.error("Don't use SOR index");
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public void makeIndex(String fileDir) throws RemoteException {
		try {
			if (this.config.contains("com.syrovia.commons.app.dor") && this.config.getBooleanProperty("com.syrovia.commons.app.dor")) {
				log.info("makeing index");
				// The caller's directory is passed as given, without reverseRoot.
				SORDorIndexer sdi = new SORDorIndexer(this.graph, this.config, fileDir);
				sdi.makeIndex();
				log.info("finished making index.");
			} else {
				log.error("Don't use SOR index");
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public void makeIndex(String modelName, String fileDir) throws RemoteException {
		try {
			if (this.config.contains("com.syrovia.commons.app.dor") && this.config.getBooleanProperty("com.syrovia.commons.app.dor")) {
				log.info("makeing index");
				// Indexes fileDir as the overload above does; modelName appears only in the
				// completion log line.
				SORDorIndexer sdi = new SORDorIndexer(this.graph, this.config, fileDir);
				sdi.makeIndex();
				log.info("finished making index:"+modelName);
			} else {
				log.error("Don't use SOR index");
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public CloseableIteration<BindingSet> evaluateIndex(String q) throws RemoteException {
		return this.graph.evaluateIndex(q);
	}
	
	public SORGraphConnection getSORGraphConnection() {
		// Returns null while the graph engine is stopped.
		return this.sorgc;
	}
	
	public Configuration getConfiguration() {
		// initializeSORConfiguration replaces this object, so a reference fetched earlier keeps
		// pointing at the old configuration.
		return this.config;
	}
	
	public void startSORWebserver() throws RemoteException {
		try {
			if (this.config.contains("com.syrovia.commons.webserver") && this.config.getBooleanProperty("com.syrovia.commons.webserver")) {
				// The port is read only for the log line. A missing port key throws
				// ConfigException here, which is printed, and the server is not created.
				log.info("starting SOR Web Server: " + this.config.getIntProperty("com.syrovia.commons.webserver.port"));
				this.webserver = new SORWebServer(this.config);
				this.webserver.start();
			} else {
				log.info("SORWebServer is not enabled.(true/false)");
			}
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	public void stopSORWebserver() throws RemoteException {
		// The field keeps the stopped instance until the next startSORWebserver replaces it.
		if (this.webserver!=null) {
			this.webserver.stop();
			try {
				log.info("stopping SOR Web Server: " + this.config.getIntProperty("com.syrovia.commons.webserver.port"));
			} catch (ConfigException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void restartSORWebserver() throws RemoteException {
		// Stop then start, so the restart creates a new SORWebServer from the current config.
		this.stopSORWebserver();
		this.startSORWebserver();
	}

	public int begin(int size) throws RemoteException {
		return this.graph.begin(size);
	}

	public int getBeginSize() throws RemoteException {
		return this.graph.getBeginSize();
	}

	public String getSOROptionFile() throws RemoteException {
		return this.optionFile;
	}

	public SORChannelFuture getChannelFuture() throws RemoteException {
		// Fetches graph from the connection again before returning this object. With no
		// connection, graph keeps its current value.
		if(this.sorgc!=null){
			this.graph = this.sorgc.getSORGraph();
		}
		return this;
	}

	public void commit(boolean indexNewTriple, boolean indexAllTriple) throws RemoteException{
		graph.commit(indexNewTriple, indexAllTriple);
	}

	public void setIncludedInferred(boolean infer) throws RemoteException {
		this.graph.setIncludedInferred(infer);
	}
}
