package com.syrovia.storm.transformer.graph;

import com.syrovia.storm.transformer.util.NTriplesUtil;

/**
 * A literal as written in the N-Triples output: its lexical form is N-Triples-escaped. The
 * language tag and the datatype URI are optional (null when absent).
 */
public class LiteralNode extends Node {

	private final String lexicalForm;
	private final String language;
	private final String datatype;

	public LiteralNode(String lexicalForm, String language, String datatype) {
		this.lexicalForm = lexicalForm;
		this.language = language;
		this.datatype = datatype;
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
		StringBuilder sb = new StringBuilder();
		sb.append('"').append(lexicalForm).append('"');
		if (language != null) {
			sb.append('@').append(language);
		} else if (datatype != null) {
			sb.append("^^<").append(datatype).append('>');
		}
		return sb.toString();
	}
}
