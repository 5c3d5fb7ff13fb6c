// Stand-in for the AllegroGraph 3 client, written from the project's call sites; real work done by Sesame 2.7.
package com.franz.agbase;

public class LiteralNode extends ValueNode {
	private final String label;
	private final String language;
	private final String datatype;

	/** language and datatype (a URI string) are null when absent. */
	LiteralNode(String label, String language, String datatype) {
		this.label = label;
		this.language = language;
		this.datatype = datatype;
	}

	public String getLabel() {
		return label;
	}

	public String queryLabel() {
		return label;
	}

	public String getLanguage() {
		return language;
	}

	/** The datatype URI as a String, or null for a plain or language-tagged literal. */
	public String getDatatype() {
		return datatype;
	}

	@Override
	public String toString() {
		String s = "\"" + label + "\"";
		if (language != null) return s + "@" + language;
		if (datatype != null) return s + "^^<" + datatype + ">";
		return s;
	}
}
