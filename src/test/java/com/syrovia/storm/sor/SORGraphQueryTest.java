/*
 * Runs SPARQL through the graph, mostly on the shipped sample data. SELECT rows are checked with
 * their variable set and unbound cells, and the tuple-query form must give the same list. ASK,
 * CONSTRUCT, DESCRIBE and the stored query "all" are checked next, then the geo functions against
 * Distance. A query with a syntax error must report the driver's error while the next query is
 * still served.
 */
package com.syrovia.storm.sor;

import static org.junit.Assert.*;

import com.franz.agbase.AllegroGraphException;
import com.syrovia.storm.sor.geospatial.Distance;
import com.syrovia.storm.sor.geospatial.LatLon;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class SORGraphQueryTest extends EngineCase {
	static final String P = "PREFIX d: <" + NS + "> ", RDF_TYPE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#type";

	/** The engine with the shipped data_source/sample.nt loaded from the preload folder. */
	private SORGraph sample() throws Exception {
		// The commit makes the loaded sample visible to the queries that follow.
		start().loadOntology();
		g.commit();
		return g;
	}

	@Test
	public void selectRowsVariablesAndUnboundCells() throws Exception {
		sample();
		String q = P + "SELECT ?s ?t ?n WHERE { ?s a ?t OPTIONAL { ?s d:name ?n } } ORDER BY ?s";
		CloseableIteration<BindingSet> rows = g.evaluate(q, null);
		// getSet lists every projected variable, including n, which is unbound in some rows.
		assertEquals(new HashSet<>(Arrays.asList("s", "t", "n")), rows.getSet());
		List<BindingSet> list = rows.getList();
		// ORDER BY ?s puts acme before alice (c sorts before l), so row 0 is the nameless acme and
		// row 1 is the Employee named Alice Kim.
		assertEquals(3, list.size());
		assertEquals(uri("acme"), list.get(0).getValue("s"));
		assertNull("unbound cell left out", list.get(0).getBinding("n"));
		assertEquals(vf.createLiteral("Alice Kim"), list.get(1).getValue("n"));
		assertEquals(uri("Employee"), list.get(1).getValue("t"));

		// The tuple-query form must give the same rows in the same order.
		List<BindingSet> tuples = g.evaluateTupleQuery(q, null).getList();
		assertEquals(list, tuples);
	}

	@Test
	public void askConstructDescribeAndStoredQuery() throws Exception {
		sample();
		assertTrue(g.evaluateAsk(P + "ASK { d:alice d:worksFor d:acme }", null));
		assertFalse(g.evaluateAsk(P + "ASK { d:acme d:worksFor d:alice }", null));
		assertEquals(Arrays.asList(st("acme", "employer", uri("alice"))),
				g.evaluateConstruct(P + "CONSTRUCT { ?o d:employer ?s } WHERE { ?s d:worksFor ?o }", null).getList());
		List<Statement> described = g.evaluateDescribe(P + "DESCRIBE d:seoul", null).getList();
		assertTrue(described.contains(vf.createStatement(uri("seoul"), vf.createURI(RDF_TYPE), uri("City"))));
		assertTrue(described.contains(st("alice", "livesIn", uri("seoul"))));

		// Replacing the %N% placeholder with 2 must yield exactly two rows.
		assertEquals(2, g.evaluate(g.getQuery("all").replace("%N%", "2"), null).size());
	}

	@Test
	public void geoFunctionsInSelect() throws Exception {
		start();
		// No data is loaded because the BINDs work on literal numbers only.
		BindingSet row = g.evaluate("PREFIX geo: <http://www.syrovia.com/geo/functions#> "
				+ "SELECT ?d ?lat ?lon WHERE { BIND(geo:distance(37.5665, 126.978, 35.1796, 129.0756) AS ?d) "
				+ "BIND(geo:latitude(37.5665, 126.978, 90, 100) AS ?lat) BIND(geo:longitude(37.5665, 126.978, 90, 100) AS ?lon) }",
				null).iterator().next();
		Distance dist = new Distance();
		// The distance may differ from Distance's by 1e-3, while the latitude and longitude must
		// match within 1e-6 for the same four arguments.
		assertEquals(dist.distFromTo(37.5665, 126.978, 35.1796, 129.0756), number(row, "d"), 1e-3);
		LatLon to = dist.distFrom(37.5665, 126.978, 90, 100);
		assertEquals(to.lat, number(row, "lat"), 1e-6);
		assertEquals(to.lon, number(row, "lon"), 1e-6);
	}

	private static double number(BindingSet row, String name) {
		// Values come back as literals and are compared through their string form.
		return Double.parseDouble(row.getValue(name).stringValue());
	}

	@Test
	public void selectWithSyntaxErrorIsReportedAndTheNextQueryServed() throws Exception {
		sample();
		try {
			g.evaluate("SELECT ?s WHERE { ?s ", null);
			fail("a broken query gives no result");
		} catch (RuntimeException reported) {
			assertTrue("the driver's error, not a null pointer", reported.getCause() instanceof AllegroGraphException);
		}
		// The tuple-query form is expected to return null for the same broken text instead of
		// throwing.
		assertNull(g.evaluateTupleQuery("SELECT ?s WHERE { ?s ", null));
		// The seven sample statements are still served after both failures.
		assertEquals(7, g.evaluate("SELECT * WHERE { ?s ?p ?o }", null).size());
	}
}
