/*
 * Checks ResultSetImpl over a CloseableIteration that has been through Java serialisation, as an
 * RMI result is, and ResultSetStreamImpl turning a SOR binding row into a Jena binding. The
 * variable set stored on the iteration gives the result variables in insertion order, and a
 * variable a row does not bind reads as null or stays unbound.
 */
package com.syrovia.storm.sor.query.impl;

import static org.junit.Assert.*;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.engine.binding.Binding;
import com.syrovia.storm.sor.model.impl.LiteralImpl;
import com.syrovia.storm.sor.model.impl.URIImpl;
import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.sor.query.ResultSet;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;

public class ResultSetImplTest {

	@SuppressWarnings("unchecked")
	@Test
	public void givesVariablesRowsAndRowNumberOfResultsSentOverRmi() throws Exception {
		// The first row binds s and o; the second binds only s.
		MapBindingSet r1 = new MapBindingSet();
		r1.addBinding(new BindingImpl("s", new URIImpl("http://x/a")));
		r1.addBinding(new BindingImpl("o", new LiteralImpl("abc")));
		MapBindingSet r2 = new MapBindingSet();
		r2.addBinding(new BindingImpl("s", new URIImpl("http://x/b")));
		CloseableIteration<BindingSet> sent = new CloseableIteration<BindingSet>(Arrays.<BindingSet>asList(r1, r2));
		// A LinkedHashSet keeps the order s, o, which getResultVars returns.
		sent.setSet(new LinkedHashSet<String>(Arrays.asList("s", "o")));
		// serialised as an RMI result is
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The object-stream round trip needs the iteration, its rows and its values to be
		// serializable.
		new ObjectOutputStream(bytes).writeObject(sent);
		ResultSet rs = new ResultSetImpl((CloseableIteration<BindingSet>) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject());

		// read as RestCommandExecution.queryHTML reads it
		StringBuilder sb = new StringBuilder(String.join(",", rs.getResultVars()));
		while (rs.hasNext()) {
			BindingSet qs = rs.nextBindingSet();
			for (String var : rs.getResultVars()) {
				sb.append('|').append(qs.getValue(var));
			}
		}
		// A literal prints with quotes, and the o missing from row two prints as "null".
		assertEquals("s,o|http://x/a|\"abc\"|http://x/b|null", sb.toString());
		// The row number is 2 once both rows have been read.
		assertEquals(2, rs.getRowNumber());
		rs.close();
		// Closing leaves no rows to read.
		assertFalse(rs.hasNext());
	}

	@Test
	public void streamBindingLeavesAColumnWithNoNodeUnbound() {
		MapBindingSet row = new MapBindingSet();
		row.addBinding(new BindingImpl("s", new URIImpl("http://x/a")));
		// The o binding carries a null value.
		row.addBinding(new BindingImpl("o", null));
		CloseableIteration<BindingSet> rows = new CloseableIteration<BindingSet>(Arrays.<BindingSet>asList(row));
		rows.setSet(new LinkedHashSet<String>(Arrays.asList("s", "o")));
		// The null o becomes an unbound variable rather than a node, so get returns null.
		Binding b = new ResultSetStreamImpl(rows).nextBinding();
		assertEquals(Node.createURI("http://x/a"), b.get(Var.alloc("s")));
		assertNull(b.get(Var.alloc("o")));
	}
}
