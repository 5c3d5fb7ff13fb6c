/*
 * Adapts an AllegroGraph triple store to the SORGraph contract. initializeRepositoryConfig turns a
 * Turtle config file into a key/value table (preparedConfig), configures and enables an
 * AllegroGraphConnection, opens the store in the mode named by open-triple-store, and places it in
 * sorgc.repository as an AGRepository. Every query, commit and shutdown reaches the store through
 * that repository via getRepository, so initialization has to run first. Each query builds its own
 * SPARQLQuery against the store and converts driver nodes into SOR values. shutdown closes the
 * repository, manager, store and connection in that order.
 */
package com.syrovia.storm.sor.driver;

import com.franz.ag.repository.AGRepository;
import com.franz.agbase.AllegroGraph;
import com.franz.agbase.AllegroGraphConnection;
import com.franz.agbase.AllegroGraphException;
import com.franz.agbase.BlankNode;
import com.franz.agbase.LiteralNode;
import com.franz.agbase.ResourceNode;
import com.franz.agbase.SPARQLQuery;
import com.franz.agbase.Triple;
import com.franz.agbase.TriplesIterator;
import com.franz.agbase.URINode;
import com.franz.agbase.ValueNode;
import com.franz.agbase.ValueObject;
import com.franz.agbase.ValueSetIterator;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.sor.SORGraph;
import com.syrovia.storm.sor.SORGraphConnection;
import com.syrovia.storm.sor.bridge.shared.ValueToNode;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.model.ValueFactory;
import com.syrovia.storm.sor.model.impl.URIImpl;
import com.syrovia.storm.sor.model.impl.ValueFactoryImpl;
import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.sor.query.impl.BindingImpl;
import com.syrovia.storm.sor.query.impl.MapBindingSet;
import com.syrovia.storm.utils.StrUtils;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.openrdf.query.QueryLanguage;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;

/**
 * AllegroGraph-backed SORGraph. Query results are read fully into lists before returning, and
 * driver errors are printed rather than thrown, except that a failed select is rethrown unchecked.
 */
public class SORAGraph extends SORGraph {

	/**
	 * A no-op; indexing is done only by the two-flag overload.
	 */
	@Override
	public void commit() {
		// do nothing
	}
	public SORAGraph () {
		super();
	}
	
	public SORAGraph (SORGraphConnection sorconn) {
		super(sorconn);
	}

	/**
	 * Each true flag runs its own indexing pass, so (true, true) runs both. When both are false
	 * the method still indexes all triples, making (false, false) behave like (false, true).
	 * Elapsed milliseconds are logged.
	 */
	@Override
	public void commit(boolean indexNewTriple, boolean indexAllTriple) {
		long s = System.currentTimeMillis();
		log.info("waiting for performing the commit");
		if(indexNewTriple){
			try {
				this.getRepository().getAllegroGraph().indexNewTriples(true);
			} catch (AllegroGraphException e) {
				e.printStackTrace();
			}
		}
		if(indexAllTriple){
			try {
				this.getRepository().getAllegroGraph().indexAllTriples(true);
			} catch (AllegroGraphException e) {
				e.printStackTrace();
			}
		}
		if(!indexNewTriple && !indexAllTriple){
			try {
				this.getRepository().getAllegroGraph().indexAllTriples(true);
			} catch (AllegroGraphException e) {
				e.printStackTrace();
			}
		}
		long e = System.currentTimeMillis();
		log.info("take answer: " + (e-s) +"ms");
	}

	@Override
	public CloseableIteration<BindingSet> evaluate(String q, boolean inferred) {
		return evaluate(q, null, inferred);
	}

	/**
	 * The query language argument is dropped and inferred triples are always included.
	 */
	@Override
	public CloseableIteration<BindingSet> evaluate(String query, QueryLanguage ql) {
		return this.evaluate(query, true);
	}

	/**
	 * The ql argument is not used; the text is always run as a SPARQL select.
	 */
	@Override
	public CloseableIteration<BindingSet> evaluate(String q, QueryLanguage ql, boolean inferred) {
		SPARQLQuery sq = new SPARQLQuery();
		sq.setTripleStore(this.getRepository().getAllegroGraph());
		sq.setQuery(q);
		sq.setIncludeInferred(inferred);
		ValueSetIterator it = null;
		try {
			it = sq.select();
		} catch (AllegroGraphException e) {
			throw new RuntimeException(e);
		} 
		
		List<BindingSet> re = new ArrayList<BindingSet>();
		
		// var_set keeps every selected variable even when a row leaves some unbound, so consumers
		// can still list all columns.
		String[] vars = it.getNames();
		Set<String> var_set = new HashSet<String>();
		for(int j=0; j<vars.length; j++) { var_set.add(vars[j]); }
		while(it.hasNext()) {
			MapBindingSet bs = new MapBindingSet();
			// vobject supplies the column count; each value is read through it.get(i).
			ValueObject[] vobject = (ValueObject[])it.next();
			for(int i=0; i<vobject.length; i++){
				ValueObject node = it.get(i);
				// Unbound columns are skipped, so for SELECT ?x ?y a row with only ?x bound
				// produces a binding set with one entry.
				if(node != null) {
					bs.addBinding(new BindingImpl(vars[i], ValueToNode.convertAgToSor(node)));
				}
			}
			re.add(bs);
		}
		CloseableIteration<BindingSet> sorBindingSet = new CloseableIteration<BindingSet>(re);
		sorBindingSet.setSet(var_set);

		
		return sorBindingSet;		
	}

	@Override
	public CloseableIteration<Statement> evaluateConstruct(String q, QueryLanguage ql) {
		return this.evaluateConstruct(q,ql,true);
	}

	@Override
	public CloseableIteration<Statement> evaluateConstruct(String q, QueryLanguage ql, boolean inferred) {
		SPARQLQuery sq = new SPARQLQuery();
		sq.setTripleStore(this.getRepository().getAllegroGraph());
		sq.setQuery(q);
		sq.setIncludeInferred(inferred);
		TriplesIterator it = null;
		ValueFactory vf = new ValueFactoryImpl();
		List<Statement> stmt = new ArrayList<Statement>();
		try {
			it = sq.construct();
			while(it.hasNext()){
				Triple triple = it.next();
				ResourceNode r1 = triple.getSubject();
				Value s = null;
				Value p = null;
				Value o = null;
				if(r1 instanceof URINode) {
					s = vf.createURI(((URINode) r1).getURI()); 
				} else if(r1 instanceof BlankNode) {
					s = vf.createBNode(((BlankNode) r1).getID());
				}
				
				URINode p1 = triple.getPredicate();
				p = vf.createURI(p1.getURI());
				ValueNode object = triple.getObject();
				if(object instanceof LiteralNode) {
					LiteralNode ln = (LiteralNode) object;
					// A language tag takes precedence over a datatype, so a literal with tag fr
					// stays language-tagged; a literal with neither tag nor datatype becomes a
					// plain literal.
					if(ln.getLanguage() != null && ln.getLanguage().length() > 0)
						o = vf.createLiteral(ln.getLabel(), ln.getLanguage());
					else if (ln.getDatatype() != null)
						o = vf.createLiteral(ln.getLabel(), new URIImpl(ln.getDatatype()));
					else
						o = vf.createLiteral(ln.getLabel());
				} else if(object instanceof BlankNode) {
					BlankNode ln = (BlankNode) object;
					o = vf.createBNode(ln.getID()); 
				} else if(object instanceof URINode) {
					URINode ln = (URINode) object;
					o = vf.createURI(ln.getURI());
				} else if(object instanceof ValueNode) {
					o = vf.createURI(object.toString());
				}
				
				stmt.add(vf.createStatement((com.syrovia.storm.sor.model.Resource) s, (com.syrovia.storm.sor.model.URI) p, o));
			}
		} catch (AllegroGraphException e) {
			// Reading stops at the first driver error, but statements converted before it are
			// still returned.
			e.printStackTrace();
		} 
		return new CloseableIteration<Statement>(stmt);
	}

	@Override
	public CloseableIteration<Statement> evaluateDescribe(String q, QueryLanguage ql) {
		return this.evaluateDescribe(q, ql, true);
	}

	@Override
	public CloseableIteration<Statement> evaluateDescribe(String q, QueryLanguage ql, boolean inferred) {
		SPARQLQuery sq = new SPARQLQuery();
		sq.setTripleStore(this.getRepository().getAllegroGraph());
		sq.setQuery(q);
		sq.setIncludeInferred(inferred);
		TriplesIterator it = null;
		ValueFactory vf = new ValueFactoryImpl();
		List<Statement> stmt = new ArrayList<Statement>();
		try {
			it = sq.describe();
			while(it.hasNext()){
				Triple triple = it.next();
				ResourceNode r1 = triple.getSubject();
				Value s = null;
				Value p = null;
				Value o = null;
				if(r1 instanceof URINode) {
					s = vf.createURI(((URINode) r1).getURI()); 
				} else if(r1 instanceof BlankNode) {
					s = vf.createBNode(((BlankNode) r1).getID());
				}
				
				URINode p1 = triple.getPredicate();
				p = vf.createURI(p1.getURI());
				ValueNode object = triple.getObject();
				if(object instanceof LiteralNode) {
					LiteralNode ln = (LiteralNode) object;
					if(ln.getLanguage() != null && ln.getLanguage().length() > 0) 
						o = vf.createLiteral(ln.getLabel(), ln.getLanguage()); 
					else if (ln.getDatatype() != null)
						o = vf.createLiteral(ln.getLabel(), new URIImpl(ln.getDatatype()));
					else
						o = vf.createLiteral(ln.getLabel());
				} else if(object instanceof BlankNode) {
					BlankNode ln = (BlankNode) object;
					o = vf.createBNode(ln.getID());
				} else if(object instanceof URINode) {
					URINode ln = (URINode) object;
					o = vf.createURI(ln.getURI());
				} else if(object instanceof ValueNode) {
					o = vf.createURI(object.toString());
				}
				stmt.add(vf.createStatement((com.syrovia.storm.sor.model.Resource) s, (com.syrovia.storm.sor.model.URI) p, o));
			}
		} catch (AllegroGraphException e) {
			e.printStackTrace();
		} 
		return new CloseableIteration<Statement>(stmt);
	}
	
	@Override
	public RepositoryConnection getConnection() {
		return this.getConnection(false);
	}

	/**
	 * The connection is opened once from sorgc.repository and cached in repositoryConn; later
	 * calls return the cached one. If opening fails, null is returned after printing the error.
	 */
	@Override
	public RepositoryConnection getConnection(boolean auto_commit) {
		try {
			if(this.repositoryConn == null) {
				log.info("Open new repository: ag.");
				this.repositoryConn = this.sorgc.repository.getConnection();
			}
		} catch (RepositoryException e) {
			try {
				this.repositoryConn.close();
			} catch (RepositoryException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			return null;
		}
		return this.repositoryConn;
	}

	/**
	 * Works only after initializeRepositoryConfig has stored an AGRepository; any other repository
	 * type fails here with ClassCastException.
	 */
	private AGRepository getRepository(){
		return ((AGRepository)this.sorgc.repository);
	}
	/**
	 * Logs the connection's settings; driver errors while reading them are printed and the rest
	 * are skipped.
	 */
	private void info(AllegroGraphConnection ags) {
		try {
			log.info("Server current settings:");
			log.info("ChunkSize: " + ags.getChunkSize());
			log.info("Command: " + ags.getCommand());
			log.info("Debug: " + ags.getDebug());
			log.info("ExpectedResources: " + ags.getDefaultExpectedResources());
			log.info("Host: " + ags.getHost());
			log.info("Mode: " + ags.getMode());
			log.info("PollCount: " + ags.getPollCount());
			log.info("PollInterval: " + ags.getPollInterval());
			log.info("Port: " + ags.getPort());
			log.info("Port2: " + ags.getPort2());
			log.info("ServerKeep: " + ags.getServerKeep());
			log.info("DefaultServerKeep: " + AllegroGraphConnection.getDefaultServerKeep());
			log.info("isBusy: " + ags.isBusy());
			log.info("isEnabled: " + ags.isEnabled());
			log.info("serverLevel: " + ags.serverLevel(0));
		} catch (AllegroGraphException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void initializeRepositoryConfig() {
		AllegroGraphConnection ags = new AllegroGraphConnection();
		try {
			Hashtable<String, String> pc = this.preparedConfig(ags);
			if(pc.containsKey("server-debug")) ags.setDebug(Integer.parseInt(pc.get("server-debug")));
			if(pc.containsKey("server-host"))  ags.setHost(pc.get("server-host"));
			if(pc.containsKey("server-port"))  ags.setPort(Integer.parseInt(pc.get("server-port")));
			if(pc.containsKey("server-polling")) {
				String polling = pc.get("server-polling");
				// Polling is applied only for a value such as "2,10" whose comma is not the first
				// character; a value without a comma is ignored.
				if(polling.indexOf(",") > 0) { 
					String a[] = StrUtils.split(polling, ",", true);
					ags.setPolling(Integer.parseInt(a[0]), Integer.parseInt(a[1]));
				}
			}
			ags.enable();
			if(pc.containsKey("server-keep"))		     ags.setServerKeep(Boolean.parseBoolean(pc.get("server-keep")));
			if(pc.containsKey("default-server-keep" ))	 ags.setDefaultServerKeep(Boolean.parseBoolean(pc.get("default-server-keep" )));
			// A bad number here is printed and skipped so setup continues.
			if(pc.containsKey("chunk-size")) { 
				try{
					ags.setChunkSize(Long.parseLong(pc.get("chunk-size")));
				} catch (AllegroGraphException e) { 
					e.printStackTrace(); 
				} catch(NumberFormatException e) { 
					e.printStackTrace(); 
				}
			}
			if(pc.containsKey("default-expected-resources")) { 
				try {
					ags.setDefaultExpectedResources(Long.parseLong(pc.get("default-expected-resources")));
				} catch (AllegroGraphException e) { 
					e.printStackTrace();
				} catch(NumberFormatException e) { 
					e.printStackTrace(); 
				}
			}
			// The repositoryLocation parameter, resolved through config.reverseRoot, replaces the
			// inherited location; without it the existing field value is used.
			if(this.sorgc.param.get("repositoryLocation") != null)
				try {
					repositoryLocation = this.config.reverseRoot(this.sorgc.param.get("repositoryLocation"));
				} catch (ConfigException e) {
					e.printStackTrace();
				}
			
			// Stores live under <repositoryLocation>/repositories/, which is created if missing.
			File file = new File(repositoryLocation+"/repositories/");
			if(!file.exists()) file.mkdirs();
			
			AllegroGraph ts = null;
			// access, open, renew and create call the matching connection method with the store
			// name from PARAM_REPOSITORY. read-only builds the store at directory/name, marks it
			// READ_ONLY, then opens it. Any other value, or no key, falls back to access.
			if(pc.containsKey("open-triple-store")) {
				String pc_ts = pc.get("open-triple-store");
				log.info("open-triple-store: "+ pc_ts);
				if(pc_ts.equals("access")) {
					ts = ags.access(this.sorgc.param.get(this.PARAM_REPOSITORY), file.getCanonicalPath());
				} else if(pc_ts.equals("open")) {
					ts = ags.open(this.sorgc.param.get(this.PARAM_REPOSITORY), file.getCanonicalPath());
				} else if(pc_ts.equals("renew")) {
					ts = ags.renew(this.sorgc.param.get(this.PARAM_REPOSITORY), file.getCanonicalPath());
				} else if(pc_ts.equals("create")) {
					ts = ags.create(this.sorgc.param.get(this.PARAM_REPOSITORY), file.getCanonicalPath());
				} else if(pc_ts.equals("read-only")) {
					ts = new AllegroGraph(file.getCanonicalPath()+File.separator+this.sorgc.param.get(this.PARAM_REPOSITORY));
					ts.setAttribute(AllegroGraph.StoreAttribute.READ_ONLY, true);
					ags.open(ts);
				} else {
					ts = ags.access(this.sorgc.param.get(this.PARAM_REPOSITORY), file.getCanonicalPath());
				}
			} else {
				ts = ags.access(this.sorgc.param.get(this.PARAM_REPOSITORY), file.getCanonicalPath());
			}
			
			if(pc.containsKey("defaultNS")){
				// Entries separated by ';' are registered in order as prefixes ns1, ns2 and so on,
				// so "a;b" gives ns1 for a and ns2 for b.
				String pc_ns[] = StrUtils.split(pc.get("defaultNS"), ";", true);
				int i = 1;
				for(String ns : pc_ns){
					log.info("ns"+(i)+": "+ ns);
					ts.registerNamespace("ns"+(i++), ns);
				}
			}	
			
			// Values of the ts- keys are trimmed before parsing.
			if(pc.containsKey("ts-spogi-cache-size")){
				ts.setSPOGICacheSize(Long.parseLong(pc.get("ts-spogi-cache-size").trim()));
			}
			
			if(pc.containsKey("ts-spogi-cache-enabled")){
				ts.setSPOGICacheEnabled(Boolean.parseBoolean(pc.get("ts-spogi-cache-enabled").trim()));
			}	
			
			if(pc.containsKey("ts-index-flavors")){
				ts.setIndexFlavors(StrUtils.split(pc.get("ts-index-flavors").trim(),",",true));
			}
			
			// The AGRepository is stored and initialized before registryFunction and info run. If
			// any earlier step throws, the catches below only print, and sorgc.repository keeps
			// its previous value.
			this.sorgc.repository = new AGRepository(ts);
			this.sorgc.repository.initialize();
			registryFunction();
			
			info(ags);
			
		} catch (AllegroGraphException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RepositoryException e) {
			e.printStackTrace();
		} 
	}


	/**
	 * Reads the Turtle file at reverseRoot(PARAM_CONFIG) and keys each literal-valued statement by
	 * the predicate's local name, ignoring subjects. For example, a predicate ending in
	 * server-port with literal "4567" yields server-port → 4567. When two statements share a local
	 * name, the one listed last wins. If the file cannot be read, the error is printed and the map
	 * comes back empty.
	 */
	private Hashtable<String, String> preparedConfig(AllegroGraphConnection ags) {
		Model m = ModelFactory.createDefaultModel();
		try {
			m.read(new FileReader(this.config.reverseRoot(this.sorgc.param.get(this.PARAM_CONFIG))), "", "TTL");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (ConfigException e1) {
			e1.printStackTrace();
		}
		Hashtable<String,String> c_ag = new Hashtable<String,String>();
		// keep only statements whose object is a literal
		StmtIterator stmt = m.listStatements(new SimpleSelector(null, null, (com.hp.hpl.jena.rdf.model.RDFNode) null) {
			public boolean selects(com.hp.hpl.jena.rdf.model.Statement s) {return s.getObject().isLiteral();}
		});
		while(stmt.hasNext()) {
			com.hp.hpl.jena.rdf.model.Statement st = stmt.next();
			String p = st.getPredicate().getLocalName().trim();
			String o = st.getObject().asNode().getLiteralLexicalForm().trim();
			c_ag.put(p, o);
		}
		return c_ag;
	}

	/**
	 * Logs settings and the triple count, shuts down the repository and manager, then closes the
	 * triple store and disables its connection through the AllegroGraph held by the AGRepository.
	 * Any failure is rethrown unchecked.
	 */
	@Override
	public void shutdown() {
		log.info("shutdown repository");
		if(this.sorgc.repository != null){
			try{
				this.info(this.getRepository().getAllegroGraph().getConnection());
				log.info("numberOfTriples: " + this.getRepository().getAllegroGraph().numberOfTriples());
				
				if(this.sorgc.repository != null) 
					this.sorgc.repository.shutDown(); 
				if(this.sorgc.man != null) 
					this.sorgc.man.shutDown();					

				this.getRepository().getAllegroGraph().closeTripleStore();
				this.getRepository().getAllegroGraph().getConnection().disable();
			}catch(Exception ex){
				throw new RuntimeException(ex);
			}
		}else{
			log.info("Repository is null. please restarting engine.");
		}
	}

}
