/*
 * Exercises the Jena bridge over one SOR server started for the whole class. SORModel acts as a
 * Jena Model over the default graph or over one named context, SORDataSource manages named models,
 * SORQueryExecution runs each SPARQL form, and SORInfModel applies forward rules to stored data.
 * Before each test, load() empties the default graph and reloads the sample ontology, so the
 * counts such as 7 assume exactly that data. A proxy whose every call throws RemoteException
 * checks that bridge calls surface remote failures as a RuntimeException carrying that cause.
 */
package com.syrovia.storm.sor.bridge;

import static org.junit.Assert.*;

import com.hp.hpl.jena.query.LabelExistsException;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.rulesys.GenericRuleReasoner;
import com.hp.hpl.jena.reasoner.rulesys.Rule;
import com.hp.hpl.jena.vocabulary.RDF;
import com.syrovia.storm.TestHome;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.bridge.graph.SORBasicForwardRuleInfGraph;
import com.syrovia.storm.sor.bridge.graph.SORDataSource;
import com.syrovia.storm.sor.bridge.model.SORInfModel;
import com.syrovia.storm.sor.bridge.model.SORModel;
import com.syrovia.storm.sor.bridge.sparql.SORQueryExecution;
import com.syrovia.storm.sor.model.impl.URIImpl;
import com.syrovia.storm.sor.query.QueryLanguage;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Iterator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SORBridgeTest {

	/**
	 * Namespace of the sample data; every resource and property in these tests is built from it.
	 */
	static final String D = "http://example.org/demo#";
	/**
	 * Shared by all tests and started once in start(), so stored data carries across tests unless
	 * load() clears it.
	 */
	static SORChannelFuture server;
	SORModel model;
	Resource alice, acme, seoul;
	Property name, worksFor;

	@BeforeClass
	public static void start() throws Exception {
		server = new TestHome().startServer();
	}

	@Before
	public void load() throws Exception {
		// The model is created first because the clearing and the resource factories below go
		// through it.
		model = new SORModel(server);
		// Clearing runs before loading so the default graph holds only the loaded sample
		// statements, whatever earlier tests added.
		model.removeAll();
		server.loadOntology();
		// Creating resources and properties adds no statements, so the model still holds the 7
		// loaded statements.
		alice = model.createResource(D + "alice");
		acme = model.createResource(D + "acme");
		seoul = model.createResource(D + "seoul");
		name = model.createProperty(D + "name");
		worksFor = model.createProperty(D + "worksFor");
	}

	@Test
	public void modelAddsListsRemovesAndKeepsPrefixes() throws Exception {
		// The 7 statements come from the loaded ontology.
		assertEquals(7, model.size());
		Resource bob = model.createResource(D + "bob");
		model.add(bob, name, "Bob Lee");
		Model more = ModelFactory.createDefaultModel();
		// These are bob's second and third statements, worksFor and type, added in one batch from
		// a plain Jena model; with his name that makes 7 + 3 = 10.
		more.add(bob, worksFor, acme).add(bob, RDF.type, model.createResource(D + "Employee"));
		model.add(more);
		assertEquals(10, model.size());
		assertEquals(3, model.listStatements(bob, null, (RDFNode) null).toList().size());
		// Two subjects work for acme: the new bob and the loaded alice.
		assertEquals(2, model.listStatements(null, worksFor, acme).toList().size());
		assertTrue(model.contains(bob, name, "Bob Lee"));
		// Only seoul is typed City in the loaded data.
		assertEquals(1, model.listStatements(null, RDF.type, model.createResource(D + "City")).toList().size());

		// Removing by literal value takes away only bob's name; removeAll(bob, null, null) then
		// drops his other two statements, giving 7 again.
		model.remove(bob, name, model.createLiteral("Bob Lee"));
		assertFalse(model.contains(bob, name));
		model.removeAll(bob, null, null);
		assertEquals(7, model.size());

		// prefixes come from the engine's namespaces, and a new one goes to the engine
		assertEquals(D, model.getNsPrefixURI("ns1"));
		model.setNsPrefix("ex", "http://example.org/ex#");
		// The prefix is written through to the engine, and the fresh SORModel below reads it back,
		// so prefixes are not held per model instance.
		assertEquals("http://example.org/ex#", server.getNamespace("ex"));
		assertEquals("http://example.org/ex#", new SORModel(server).getNsPrefixURI("ex"));

		// This leaves the default graph empty; the next test's load() refills it.
		model.removeAll();
		assertEquals(0, model.size());
	}

	@Test
	public void contextModelReadsAndWritesOnlyItsContext() throws Exception {
		URIImpl ctx = new URIImpl("http://example.org/graph/one");
		// The model is scoped to ctx and starts empty because the earlier tests leave nothing in
		// that context.
		SORModel named = new SORModel(server, ctx);
		assertEquals(0, named.size());
		named.add(seoul, name, "Seoul");
		assertEquals(1, named.size());
		assertTrue(named.contains(seoul, name, "Seoul"));
		assertFalse(named.contains(alice, name, "Alice Kim"));
		// The write reaches the engine under ctx; null wildcards match any subject, predicate and
		// object.
		assertTrue(server.hasStatement(null, null, null, false, ctx));
		// The unscoped model counts statements in every context: 7 loaded plus the one in ctx
		// gives 8.
		assertEquals(8, model.size());

		// Removing everything that named lists empties ctx, and the unscoped count falls back to
		// 7.
		named.remove(named.listStatements());
		assertEquals(0, named.size());
		assertEquals(7, model.size());

		// removing from the named model leaves the default graph and other contexts as they are
		model.add(seoul, name, "Seoul");
		// Now seoul's name is in both the default graph and ctx, and alice's short name is in ctx
		// only.
		named.add(seoul, name, "Seoul").add(alice, name, "Alice");
		// A null object removes every matching object, but only within ctx, so named keeps alice
		// (1) and the unscoped count is 7 + default seoul + ctx seoul + ctx alice − ctx seoul = 9.
		named.remove(seoul, name, null);
		assertEquals(1, named.size());
		assertEquals(9, model.size());
		// Clearing ctx leaves 7 plus the seoul name in the default graph, that is 8.
		named.removeAll();
		assertEquals(0, named.size());
		assertEquals(8, model.size());
	}

	@Test
	public void dataSourceKeepsNamedModels() throws Exception {
		SORDataSource ds = new SORDataSource(server);
		String g = "http://example.org/graph/two";
		Model m = ModelFactory.createDefaultModel();
		m.add(seoul, name, "Seoul");
		// The statements of the plain Jena model are stored under graph name g.
		ds.addNamedModel(g, m);
		assertTrue(ds.getNamedModel(g).contains(seoul, name, "Seoul"));
		assertEquals(1, ds.getNamedModel(g).size());
		boolean listed = false;
		// Each name of the data source is checked so g only needs to be present, whatever other
		// graphs exist.
		for (Iterator<String> it = ds.listNames(); it.hasNext();) {
			listed |= g.equals(it.next());
		}
		assertTrue(listed);
		try {
			// Adding under a name already in use must throw LabelExistsException rather than
			// merge.
			ds.addNamedModel(g, m);
			fail("a taken name is refused");
		} catch (LabelExistsException e) {
		}
		// After removal the name still gives a model, which is now empty, and the default graph
		// keeps its 7 statements.
		ds.removeNamedModel(g);
		assertEquals(0, ds.getNamedModel(g).size());
		assertEquals(7, model.size());
	}

	@Test
	public void remoteFailuresReachTheCaller() throws Exception {
		// Every method of this proxy throws RemoteException("down"), so any server call made by
		// the bridge fails.
		SORChannelFuture down = (SORChannelFuture) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SORChannelFuture.class }, (p, m, a) -> { throw new RemoteException("down"); });
		// These constructors run outside failsRemotely, so they must not call the server.
		SORModel named = new SORModel(down, new URIImpl("http://example.org/graph/three"));
		SORDataSource ds = new SORDataSource(down);
		// Each lambda covers a different path: commit, counting, listing, pattern removal, adding,
		// removing one statement, and removing a named model.
		failsRemotely(() -> new SORModel(down).commit());
		failsRemotely(() -> new SORModel(down).size());
		failsRemotely(() -> named.listStatements());
		failsRemotely(() -> new SORModel(down).remove(seoul, name, null));
		failsRemotely(() -> named.add(seoul, name, "Seoul"));
		failsRemotely(() -> named.remove(named.createStatement(seoul, name, "Seoul")));
		failsRemotely(() -> ds.removeNamedModel("http://example.org/graph/three"));
	}

	/**
	 * Passes only if the call throws a RuntimeException whose direct cause is the RemoteException;
	 * a normal return fails the test.
	 */
	private static void failsRemotely(Runnable call) {
		try {
			call.run();
			fail("the remote failure is hidden");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof RemoteException);
		}
	}

	@Test
	public void sparqlOverTheModelAndThroughQueryExecution() throws Exception {
		// Only alice works for acme in the loaded data, so there is exactly one row, "Alice Kim".
		String select = "PREFIX d: <" + D + "> SELECT ?n WHERE { ?s d:worksFor d:acme ; d:name ?n }";
		// Jena's own engine evaluates the query here, reading the server's data through SORModel
		// as a graph.
		QueryExecution qe = QueryExecutionFactory.create(select, model);
		ResultSet rs = qe.execSelect();
		assertEquals("Alice Kim", rs.next().getLiteral("n").getString());
		assertFalse(rs.hasNext());
		qe.close();

		// This path sends the query text to the server instead; the two-argument constructor uses
		// its default language.
		SORQueryExecution sqe = new SORQueryExecution(select, server);
		ResultSet srs = sqe.execSelect();
		// The result variables must match those of the parsed query, here just n.
		assertEquals(sqe.getQuery().getResultVars(), srs.getResultVars());
		assertEquals("Alice Kim", srs.next().getLiteral("n").getString());
		assertFalse(srs.hasNext());

		// The triple is stored only in the direction alice livesIn seoul, so the reversed ASK is
		// false.
		assertTrue(new SORQueryExecution("PREFIX d: <" + D + "> ASK { d:alice d:livesIn d:seoul }", server, QueryLanguage.SPARQL).execAsk());
		assertFalse(new SORQueryExecution("PREFIX d: <" + D + "> ASK { d:seoul d:livesIn d:alice }", server, QueryLanguage.SPARQL).execAsk());

		// With alice as the only worksFor subject, the template gives the single triple acme
		// employs alice.
		Model built = new SORQueryExecution("PREFIX d: <" + D + "> CONSTRUCT { ?o d:employs ?s } WHERE { ?s d:worksFor ?o }",
				server, QueryLanguage.SPARQL).execConstruct();
		assertEquals(1, built.size());
		assertTrue(built.contains(acme, model.createProperty(D + "employs"), alice));

		// The description holds seoul's own statements and statements that have seoul as object,
		// such as alice livesIn seoul.
		Model described = new SORQueryExecution("DESCRIBE <" + D + "seoul>", server, QueryLanguage.SPARQL).execDescribe();
		assertTrue(described.contains(seoul, RDF.type, model.createResource(D + "City")));
		assertTrue(described.contains(alice, model.createProperty(D + "livesIn"), seoul));
	}

	@Test
	public void infModelDerivesFromStoredStatements() throws Exception {
		// The rule derives ?a knows ?b when ?a worksFor ?o and ?o employs ?b.
		GenericRuleReasoner reasoner = new GenericRuleReasoner(Rule.parseRules(
				"[colleague: (?a <" + D + "worksFor> ?o) (?o <" + D + "employs> ?b) -> (?a <" + D + "knows> ?b)]"));
		reasoner.setMode(GenericRuleReasoner.FORWARD);
		SORInfModel inf = SORInfModel.create(server, reasoner);
		// Deriving alice knows alice needs both alice worksFor acme and acme employs alice in the
		// graph the reasoner reads; the deductions model holds exactly that one triple.
		assertTrue(inf.contains(alice, inf.createProperty(D + "knows"), alice));
		assertEquals(1, inf.getDeductionsModel().size());
		// a graph with no SOR data graph has no connection to close
		new SORBasicForwardRuleInfGraph(reasoner, reasoner.getRules(), null).close();
	}
}
