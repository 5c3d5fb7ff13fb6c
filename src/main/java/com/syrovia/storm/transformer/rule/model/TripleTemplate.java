package com.syrovia.storm.transformer.rule.model;

import com.syrovia.storm.transformer.graph.LiteralNode;
import com.syrovia.storm.transformer.graph.Node;
import com.syrovia.storm.transformer.graph.Statement;
import com.syrovia.storm.transformer.graph.URINode;
import com.syrovia.storm.transformer.util.NTriplesUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One line of a rule's ^[triples] block: an N-Triples line whose {COLUMN} placeholders take the
 * values of a row. The subject and the predicate are &lt;URI&gt;s, the object a &lt;URI&gt; or a
 * "literal" (optionally with @lang or ^^&lt;datatype&gt;). Blank nodes are not supported.
 */
public class TripleTemplate {

	private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}\\s]+)\\}");

	private final String line;
	private final Term subject;
	private final Term predicate;
	private final Term object;
	private final Set<String> columns = new LinkedHashSet<String>();

	/**
	 * @throws IllegalArgumentException when the line is not a triple of the supported form
	 */
	public TripleTemplate(String line) {
		this.line = line;
		Parser p = new Parser(line);
		subject = p.term("subject");
		if (subject.literal) {
			throw new IllegalArgumentException("the subject must be a <URI>");
		}
		predicate = p.term("predicate");
		if (predicate.literal) {
			throw new IllegalArgumentException("the predicate must be a <URI>");
		}
		object = p.term("object");
		p.end();
		subject.collect(columns);
		predicate.collect(columns);
		object.collect(columns);
	}

	public String getLine() {
		return line;
	}

	/**
	 * The column names used by the placeholders, upper-cased.
	 */
	public Set<String> getColumns() {
		return columns;
	}

	/**
	 * The statement for one row, keyed by upper-cased column name. Returns null when a column the
	 * line uses is NULL in this row, so that row gives no statement for this line.
	 */
	public Statement render(Map<String, String> row) {
		String s = subject.render(row);
		String p = predicate.render(row);
		if (s == null || p == null) {
			return null;
		}
		Node o;
		if (object.literal) {
			String lex = object.render(row);
			String datatype = null;
			if (object.datatype != null) {
				datatype = object.datatype.render(row);
				if (datatype == null) {
					return null;
				}
			}
			if (lex == null) {
				return null;
			}
			o = new LiteralNode(lex, object.language, datatype);
		} else {
			String uri = object.render(row);
			if (uri == null) {
				return null;
			}
			o = new URINode(uri);
		}
		return new Statement(new URINode(s), new URINode(p), o);
	}

	/**
	 * A URI or a literal: the text as written, cut into constant parts and placeholders.
	 */
	private static class Term {
		final boolean literal;
		final List<String> texts = new ArrayList<String>();
		final List<String> keys = new ArrayList<String>(); // null for a constant part
		String language;
		Term datatype;

		Term(boolean literal, String text) {
			this.literal = literal;
			Matcher m = PLACEHOLDER.matcher(text);
			int last = 0;
			while (m.find()) {
				if (m.start() > last) {
					texts.add(text.substring(last, m.start()));
					keys.add(null);
				}
				texts.add(m.group(1));
				keys.add(m.group(1).toUpperCase(Locale.ROOT));
				last = m.end();
			}
			if (last < text.length()) {
				texts.add(text.substring(last));
				keys.add(null);
			}
		}

		void collect(Set<String> columns) {
			for (String key : keys) {
				if (key != null) {
					columns.add(key);
				}
			}
			if (datatype != null) {
				datatype.collect(columns);
			}
		}

		String render(Map<String, String> row) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < texts.size(); i++) {
				String key = keys.get(i);
				if (key == null) {
					sb.append(texts.get(i));
					continue;
				}
				String value = row.get(key);
				if (value == null) {
					return null;
				}
				sb.append(literal ? NTriplesUtil.escapeLiteral(value) : NTriplesUtil.encodeURIValue(value));
			}
			return sb.toString();
		}
	}

	private static class Parser {
		private final String s;
		private int pos = 0;

		Parser(String s) {
			this.s = s;
		}

		private void skipSpace() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
				pos++;
			}
		}

		Term term(String what) {
			skipSpace();
			if (pos >= s.length()) {
				throw new IllegalArgumentException("missing " + what);
			}
			char c = s.charAt(pos);
			if (c == '<') {
				return uri(what);
			}
			if (c == '"') {
				int start = ++pos;
				while (pos < s.length() && s.charAt(pos) != '"') {
					pos += s.charAt(pos) == '\\' ? 2 : 1;
				}
				if (pos >= s.length()) {
					throw new IllegalArgumentException("unterminated literal in " + what);
				}
				Term t = new Term(true, s.substring(start, pos));
				pos++;
				if (pos < s.length() && s.charAt(pos) == '@') {
					int l = ++pos;
					while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '-')) {
						pos++;
					}
					if (pos == l) {
						throw new IllegalArgumentException("empty language tag in " + what);
					}
					t.language = s.substring(l, pos);
				} else if (s.startsWith("^^", pos)) {
					pos += 2;
					if (pos >= s.length() || s.charAt(pos) != '<') {
						throw new IllegalArgumentException("datatype must be a <URI> in " + what);
					}
					t.datatype = uri(what + " datatype");
				}
				return t;
			}
			if (c == '_') {
				throw new IllegalArgumentException("blank nodes are not supported (" + what + ")");
			}
			throw new IllegalArgumentException("expected <URI> or \"literal\" as " + what);
		}

		private Term uri(String what) {
			int end = s.indexOf('>', pos + 1);
			if (end < 0) {
				throw new IllegalArgumentException("unterminated <URI> in " + what);
			}
			String text = s.substring(pos + 1, end);
			if (text.trim().length() == 0 || text.indexOf(' ') >= 0 || text.indexOf('<') >= 0) {
				throw new IllegalArgumentException("bad <URI> in " + what + ": <" + text + ">");
			}
			pos = end + 1;
			return new Term(false, text);
		}

		void end() {
			skipSpace();
			if (pos < s.length() && s.charAt(pos) == '.') {
				pos++;
				skipSpace();
			}
			if (pos < s.length() && s.charAt(pos) != '#') {
				throw new IllegalArgumentException("unexpected text after the object: " + s.substring(pos));
			}
		}
	}
}
