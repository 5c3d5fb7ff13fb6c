package com.syrovia.storm.sor.model.util;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.rdf.model.AnonId;
import com.hp.hpl.jena.sparql.util.NodeFactory;
import com.syrovia.storm.sor.bridge.shared.ValueToNode;
import com.syrovia.storm.sor.model.Value;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;

/**
 * Reads one node term in N-Triples syntax: &lt;uri&gt; gives a URI, "abc", "abc"@lang and
 * "abc"^^&lt;datatype&gt; give literals, _:id gives a blank node. Parsing is ARQ's
 * NodeFactory.parseNode, so prefixed names with ARQ's standard prefixes (xsd:, rdf:, ...) and bare
 * numbers are accepted too.
 */
public class NTripleReader {

	private final Reader reader;

	public NTripleReader(Reader reader) {
		this.reader = reader;
	}

	/**
	 * @param text the term itself, not a file name
	 */
	public NTripleReader(String text) {
		this(new StringReader(text == null ? "" : text));
	}

	/**
	 * Reads the rest of the input as one term.
	 *
	 * @return the value, or null when the input is empty (or only white space), or is a variable
	 *         such as ?x. Callers treat null as "no term" (a wildcard in RestDelete).
	 * @throws IllegalArgumentException when the text is not a single well-formed term. It is not
	 *         turned into null, because RestDelete would then read it as a wildcard and remove more
	 *         than was asked.
	 */
	public Value readNode() {
		String text = readAll().trim();
		if (text.length() == 0) {
			return null;
		}

		Node node;
		if (text.matches("_:\\S+")) {
			// parseNode would allocate a fresh anonymous node and lose the label. The label is
			// kept so that a blank node id read from a result can name the same node again.
			node = Node.createAnon(new AnonId(text.substring(2)));
		} else {
			try {
				node = NodeFactory.parseNode(text);
			} catch (RuntimeException e) {
				throw new IllegalArgumentException("not an N-Triples term: " + text, e);
			}
		}
		if (node == null) {
			return null;
		}
		return ValueToNode.reverseNodeToSorValue(node);
	}

	private String readAll() {
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[1024];
		try {
			int n;
			while ((n = reader.read(buf)) != -1) {
				sb.append(buf, 0, n);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return sb.toString();
	}
}
