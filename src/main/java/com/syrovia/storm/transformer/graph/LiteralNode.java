package com.syrovia.storm.transformer.graph;

import com.syrovia.storm.transformer.util.NTriplesUtil;

/**
 * A literal as written in the N-Triples output: its lexical form is N-Triples-escaped, followed by
 * its @lang or ^^&lt;datatype&gt; as written, if any.
 */
public class LiteralNode extends Node {

	private final String lexicalForm;
	private final String suffix;

	public LiteralNode(String lexicalForm, String suffix) {
		this.lexicalForm = lexicalForm;
		this.suffix = suffix;
	}

	/**
	 * The lexical form with the N-Triples escapes resolved.
	 */
	public String getDecodedLexicalForm() {
		return NTriplesUtil.unescapeLiteral(lexicalForm);
	}

	@Override
	public boolean isLiteral() {
		return true;
	}

	@Override
	public LiteralNode asLiteral() {
		return this;
	}

	@Override
	public String toString() {
		return '"' + lexicalForm + '"' + suffix;
	}
}
