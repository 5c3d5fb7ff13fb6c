/*
 * Checks ValueToNode's conversions between SOR, Sesame and Jena terms and statements, and from
 * AllegroGraph values to SOR values. Three parallel arrays hold the same five terms in each model,
 * so the term at index i in one array must convert to index i in another in both directions.
 * Further tests cover how Jena blank ids are rewritten, wildcard nodes mapping to null, an unknown
 * Value kind being rejected, and a Sesame result that fails while it is being read being wrapped
 * as a RuntimeException.
 */
package com.syrovia.storm.sor.bridge.shared;

import static org.junit.Assert.*;

import com.franz.agbase.AllegroGraph;
import com.franz.agbase.AllegroGraphConnection;
import com.franz.agbase.BlankNode;
import com.franz.agbase.SPARQLQuery;
import com.franz.agbase.ValueSetIterator;
import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.AnonId;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.syrovia.storm.sor.model.BNode;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.model.impl.BNodeImpl;
import com.syrovia.storm.sor.model.impl.LiteralImpl;
import com.syrovia.storm.sor.model.impl.StatementImpl;
import com.syrovia.storm.sor.model.impl.URIImpl;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openrdf.model.Resource;
import org.openrdf.model.vocabulary.XMLSchema;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;

import info.aduna.iteration.LookAheadIteration;

public class ValueToNodeTest {
	/**
	 * String form of the xsd:int URI, used both for the SOR typed literal and inside the SPARQL
	 * text below.
	 */
	static final String INT = XMLSchema.INT.stringValue();

	// the same five values in each model: URI, blank node, plain literal, typed literal, literal with a language
	static final Value[] SOR = { new URIImpl("http://x/a"), new BNodeImpl("node7"), new LiteralImpl("abc"),
			new LiteralImpl("1", new URIImpl(INT)), new LiteralImpl("abc", "en") };
	/**
	 * Same order as SOR, which the index-by-index assertions depend on.
	 */
	static final org.openrdf.model.Value[] SES = { new org.openrdf.model.impl.URIImpl("http://x/a"),
			new org.openrdf.model.impl.BNodeImpl("node7"), new org.openrdf.model.impl.LiteralImpl("abc"),
			new org.openrdf.model.impl.LiteralImpl("1", XMLSchema.INT), new org.openrdf.model.impl.LiteralImpl("abc", "en") };
	/**
	 * The blank id "node7" is kept unchanged as the AnonId; the last literal is language-tagged,
	 * with false meaning it is not an XML literal.
	 */
	static final Node[] JENA = { Node.createURI("http://x/a"), Node.createAnon(new AnonId("node7")),
			Node.createLiteral("abc"), Node.createLiteral("1", null, XSDDatatype.XSDint), Node.createLiteral("abc", "en", false) };

	/**
	 * Gives the AllegroGraph store a fresh directory that is removed after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void valuesConvertBetweenSorSesameAndJena() {
		// Six assertions per index cover each direction between the three models, relying on each
		// model's equals.
		for (int i = 0; i < SOR.length; i++) {
			assertEquals(SES[i], ValueToNode.convertSorToSesame(SOR[i]));
			assertEquals(SOR[i], ValueToNode.convertSesameToSor(SES[i]));
			assertEquals(JENA[i], ValueToNode.convertSorToJenaNode(SOR[i]));
			assertEquals(SOR[i], ValueToNode.reverseNodeToSorValue(JENA[i]));
			assertEquals(JENA[i], ValueToNode.convertSesameToJenaNode(SES[i]));
			assertEquals(SES[i], ValueToNode.reverseNodeToSesameValue(JENA[i]));
		}
	}

	@Test
	public void statementsConvertBothWays() {
		URIImpl p = new URIImpl("http://x/p");
		org.openrdf.model.URI sp = new org.openrdf.model.impl.URIImpl("http://x/p");
		// The blank node appears as subject in the first statement and as object in the second, so
		// both positions are converted.
		Statement[] sor = { new StatementImpl((BNode) SOR[1], p, SOR[3]), new StatementImpl((URIImpl) SOR[0], p, SOR[1]) };
		org.openrdf.model.Statement[] ses = { new org.openrdf.model.impl.StatementImpl((Resource) SES[1], sp, SES[3]),
				new org.openrdf.model.impl.StatementImpl((Resource) SES[0], sp, SES[1]) };
		Model m = ModelFactory.createDefaultModel();
		for (int i = 0; i < sor.length; i++) {
			com.hp.hpl.jena.rdf.model.Statement jena = ValueToNode.sorToJenaStatement(sor[i]);
			assertEquals(sor[i], ValueToNode.jenaToSorStatement(jena));
			assertEquals(ses[i], ValueToNode.sorToSesameStatement(sor[i]));
			assertEquals(sor[i], ValueToNode.sesameToSorStatement(ses[i]));
			assertEquals(jena, ValueToNode.sesameToStatement(ses[i]));
			assertEquals(ses[i], ValueToNode.jenaToSesameStatement(jena));
			m.add(jena);
		}
		// Compared as sets because a Jena model gives its statements in no fixed order.
		assertEquals(new HashSet<Statement>(Arrays.asList(sor)), new HashSet<Statement>(ValueToNode.jenaModelToSorStatements(m)));
	}

	@Test
	public void aResultThatFailsWhileReadIsReported() {
		try {
			// The wrapped iteration throws on its first read, so sesameToStatement must fail with
			// the RepositoryException as the cause rather than return a shorter result.
			ValueToNode.sesameToStatement(new RepositoryResult<org.openrdf.model.Statement>(
					new LookAheadIteration<org.openrdf.model.Statement, RepositoryException>() {
						@Override
						protected org.openrdf.model.Statement getNextElement() throws RepositoryException {
							throw new RepositoryException("connection dropped");
						}
					}));
			fail("a part of the result is given as all of it");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof RepositoryException);
		}
	}

	@Test
	public void jenaBlankIdsArePrefixedWildcardsGiveNullAndUnknownValuesThrow() {
		// Traced: "a1:b-2" becomes "nodea1CbM2", so "node" is prepended, ":" becomes "C", "-"
		// becomes "M", and letters and digits stay.
		Node anon = Node.createAnon(new AnonId("a1:b-2"));
		assertEquals(new BNodeImpl("nodea1CbM2"), ValueToNode.reverseNodeToSorValue(anon));
		assertEquals(new org.openrdf.model.impl.BNodeImpl("nodea1CbM2"), ValueToNode.reverseNodeToSesameValue(anon));
		// Node.ANY and variables match anything and have no SOR value, so both give null.
		assertNull(ValueToNode.reverseNodeToSorValue(Node.ANY));
		assertNull(ValueToNode.reverseNodeToSorValue(Node.createVariable("x")));
		try {
			// A lambda implements Value's single abstract method, giving a Value that is none of
			// the known kinds, so the conversion must throw.
			ValueToNode.convertSorToJenaNode((Value) () -> "x");
			fail("unknown value type accepted");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void allegroGraphValuesBecomeSorValues() throws Exception {
		// The connection must be enabled before a store can be created in the temporary folder.
		AllegroGraphConnection agc = new AllegroGraphConnection();
		agc.enable();
		AllegroGraph ts = agc.create("t", tmp.getRoot().getPath());
		try {
			SPARQLQuery q = new SPARQLQuery();
			q.setTripleStore(ts);
			// The BINDs build one row holding one value of each kind; BNODE() makes a fresh id, so
			// the blank check compares with the id read back.
			q.setQuery("SELECT ?u ?b ?p ?t ?l WHERE { BIND(<http://x/a> AS ?u) BIND(BNODE() AS ?b) BIND(\"abc\" AS ?p)"
					+ " BIND(\"1\"^^<" + INT + "> AS ?t) BIND(\"abc\"@en AS ?l) }");
			ValueSetIterator it = q.select();
			// Moves to the single row before the columns are read by index.
			it.next();
			assertEquals(SOR[0], ValueToNode.convertAgToSor(it.get(0)));
			assertEquals(new BNodeImpl(((BlankNode) it.get(1)).getID()), ValueToNode.convertAgToSor(it.get(1)));
			assertEquals(SOR[2], ValueToNode.convertAgToSor(it.get(2)));
			assertEquals(SOR[3], ValueToNode.convertAgToSor(it.get(3)));
			assertEquals(SOR[4], ValueToNode.convertAgToSor(it.get(4)));
		} finally {
			// In finally, so the store is closed even when an assertion fails.
			ts.closeTripleStore();
		}
	}
}
