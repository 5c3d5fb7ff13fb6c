/*
 * An immutable literal with a non-null label, an optional language tag and an optional datatype.
 * Each public constructor sets at most one of tag and datatype. Equality and hash both use the
 * label, the datatype and the tag compared without case, so literals that are equal also hash
 * alike.
 */
package com.syrovia.storm.sor.model.impl;

import com.syrovia.storm.sor.model.Literal;
import com.syrovia.storm.sor.model.URI;

import java.util.Locale;

/**
 * A plain, language-tagged or typed literal. toString() prints it Sesame-style: "x", "x"@lang or
 * "x"^^&lt;datatype&gt;. Language tags compare case-insensitively. An empty language tag counts as
 * none.
 */
public class LiteralImpl implements Literal {
	private static final long serialVersionUID = 1L;

	private final String label;

	private final String language;

	private final URI datatype;

	public LiteralImpl(String label) {
		this(label, null, null);
	}

	public LiteralImpl(String label, URI datatype) {
		this(label, null, datatype);
	}

	public LiteralImpl(String label, String language) {
		this(label, language, null);
	}

	private LiteralImpl(String label, String language, URI datatype) {
		if (label == null) {
			throw new IllegalArgumentException("literal label must not be null");
		}
		this.label = label;
		// An empty tag is stored as null, so new LiteralImpl("x", "") equals new LiteralImpl("x")
		// and prints as "x".
		this.language = (language == null || language.length() == 0) ? null : language;
		this.datatype = datatype;
	}

	@Override
	public String stringValue() {
		return label;
	}

	@Override
	public URI getDatatype() {
		return datatype;
	}

	@Override
	public String getLanguage() {
		return language;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Only LiteralImpl instances can be equal here. Another Literal implementation with the
		// same label, tag and datatype compares unequal.
		if (!(o instanceof LiteralImpl)) {
			return false;
		}
		LiteralImpl other = (LiteralImpl) o;
		if (!label.equals(other.label)) {
			return false;
		}
		if (datatype == null ? other.datatype != null : !datatype.equals(other.datatype)) {
			return false;
		}
		return language == null ? other.language == null : language.equalsIgnoreCase(other.language);
	}

	@Override
	public int hashCode() {
		int h = label.hashCode();
		if (language != null) {
			// Lower-casing with Locale.ROOT keeps the hash independent of the default locale. So
			// "EN" and "en", which equals treats as the same tag, give the same hash.
			h = 31 * h + language.toLowerCase(Locale.ROOT).hashCode();
		}
		if (datatype != null) {
			h = 31 * h + datatype.hashCode();
		}
		return h;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(label.length() + 16);
		sb.append('"').append(label).append('"');
		if (language != null) {
			sb.append('@').append(language);
		}
		if (datatype != null) {
			sb.append("^^<").append(datatype.toString()).append('>');
		}
		return sb.toString();
	}
}
