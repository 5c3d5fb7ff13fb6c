/*
 * Builds SPARQL JSON results from a Jena ResultSet in the same order the REST JSON answer does:
 * convert, add rowNumber under results, serialise, then parse the text back. The checks then run
 * on the parsed text, covering the head variables, bindings, term types, datatype and how unbound
 * variables are left out.
 */
package com.syrovia.storm.sor.query.impl;

import static org.junit.Assert.*;

import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.sparql.lib.org.json.JSONObject;

import org.junit.Test;

public class SORJSONResultTest {

	@Test
	public void givesSparqlJsonResultsThatTakeTheRowNumber() throws Exception {
		Model m = ModelFactory.createDefaultModel();
		// One row has a URI subject and an xsd:int object, the other a blank subject and a plain
		// literal.
		m.add(m.createResource("http://x/a"), m.createProperty("http://x/p"), m.createTypedLiteral("1", XSDDatatype.XSDint));
		m.add(m.createResource(), m.createProperty("http://x/p"), "abc");
		ResultSet rs = QueryExecutionFactory.create(
				"SELECT ?s ?o ?u WHERE { ?s <http://x/p> ?o OPTIONAL { ?s <http://x/q> ?u } } ORDER BY ?o", m).execSelect();

		// as RestCommandExecution.queryJSON builds its answer
		JSONObject json = SORJSONResult.resultSet(rs);
		// The row number is read after resultSet has consumed every row, so it is 2.
		json.getJSONObject("results").put("rowNumber", rs.getRowNumber());
		// Printing with an indent of 1 and parsing again checks the text that is actually sent,
		// not just the object built in memory.
		JSONObject sent = new JSONObject(json.toString(1));

		assertEquals("[\"s\",\"o\",\"u\"]", sent.getJSONObject("head").getJSONArray("vars").toString());
		JSONObject results = sent.getJSONObject("results");
		assertEquals(2, results.getInt("rowNumber"));
		assertEquals(2, results.getJSONArray("bindings").length());
		JSONObject row = results.getJSONArray("bindings").getJSONObject(0);
		assertEquals("uri", row.getJSONObject("s").getString("type"));
		assertEquals("http://x/a", row.getJSONObject("s").getString("value"));
		assertEquals("1", row.getJSONObject("o").getString("value"));
		assertEquals(XSDDatatype.XSDint.getURI(), row.getJSONObject("o").getString("datatype"));
		// An unbound variable has no entry in its row.
		assertFalse(row.has("u"));
		row = results.getJSONArray("bindings").getJSONObject(1);
		assertEquals("bnode", row.getJSONObject("s").getString("type"));
		assertEquals("literal", row.getJSONObject("o").getString("type"));
	}
}
