/*
 * Adapts an iterator of repository statements into a Jena triple iterator. Each statement is
 * converted only when next() reads it: subject, predicate and object each go through ValueToNode
 * and are combined into a Triple. hasNext() closes the iterator once the source is exhausted.
 * removeNext() reads and then removes through the source iterator.
 */
package com.syrovia.storm.sor.bridge.shared;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.util.iterator.NiceIterator;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;

import java.util.Iterator;

public class ExtendedStatementIterator extends NiceIterator<Triple> {

	private final Iterator<Statement> sorIt;

	public ExtendedStatementIterator(Iterator<Statement> stit) {
		sorIt = stit;
	}

	@Override
	public Triple removeNext() {
		// next() must come first, because remove() delegates to the source iterator, which removes
		// the element it returned last.
		Triple obj = next();
		remove();
		return obj;
	}

	@Override
	public void close() {
		super.close();
	}

	public void remove() {
		sorIt.remove();
	}

	public boolean hasNext() {

		boolean res = false;

		res = sorIt.hasNext();

		if (!res) {
			// Running out triggers close(), so callers that only loop need not close the iterator
			// themselves.
			close();
		}

		return res;
	}

	@Override
	public Triple next() {

		return statement2triple(sorIt.next());
	}

	private Triple statement2triple(Statement stmt) {

		Resource subject = stmt.getSubject();
		URI predicate = stmt.getPredicate();
		Value object = stmt.getObject();

		Node s = ValueToNode.convertSorToJenaNode(subject);
		Node p = ValueToNode.convertSorToJenaNode(predicate);
		Node o = ValueToNode.convertSorToJenaNode(object);

		return Triple.create(s, p, o);
	}

	@Override
	public void finalize() {

		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
