package com.syrovia.storm.transformer.rule.model;

import com.syrovia.storm.transformer.graph.LiteralNode;
import com.syrovia.storm.transformer.graph.Statement;
import com.syrovia.storm.transformer.graph.URINode;
import com.syrovia.storm.transformer.util.NTriplesUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One line of a rule's ^[triples] block: an N-Triples line whose {COLUMN} placeholders take the
 * values of a row. The subject and the predicate are &lt;URI&gt;s, the object a &lt;URI&gt; or a
 * "literal", optionally with a constant @lang or ^^&lt;datatype&gt;. Blank nodes are not supported.
 */
public class TripleTemplate {

	private static final String URI = "<([^<>\\s]+)>";
	private static final Pattern LINE = Pattern.compile(URI + "\\s*" + URI + "\\s*(?:" + URI
			+ "|\"((?:[^\"\\\\]++|\\\\.)*+)\"(@[A-Za-z0-9-]+|\\^\\^<[^<>\\s]+>)?)\\s*\\.?\\s*(#.*)?");
	private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}\\s]+)\\}");

	private final String subject;
	private final String predicate;
	private final String object;
	private final boolean literal;
	private final String suffix;

	/**
	 * @throws IllegalArgumentException when the line is not a triple of the supported form
	 */
	public TripleTemplate(String line) {
		Matcher m = LINE.matcher(line);
		if (!m.matches()) {
			throw new IllegalArgumentException("not <subject> <predicate> followed by a <URI> or a \"literal\"");
		}
		subject = m.group(1);
		predicate = m.group(2);
		literal = m.group(3) == null;
		object = literal ? m.group(4) : m.group(3);
		suffix = m.group(5) != null ? m.group(5) : "";
	}

	/**
	 * The statement for the current row of rs. Returns null when a column the line uses is NULL in
	 * this row, so that row gives no statement for this line.
	 *
	 * @throws SQLException when the query gives no column of a placeholder's name
	 */
	public Statement render(ResultSet rs) throws SQLException {
		String s = fill(subject, rs, false);
		String p = fill(predicate, rs, false);
		String o = fill(object, rs, literal);
		if (s == null || p == null || o == null) {
			return null;
		}
		return new Statement(new URINode(s), new URINode(p), literal ? new LiteralNode(o, suffix) : new URINode(o));
	}

	/**
	 * The text with each {COLUMN} replaced by the row's value, N-Triples-escaped in a literal and
	 * URL-encoded in a URI; null when a value is NULL.
	 */
	private static String fill(String text, ResultSet rs, boolean literal) throws SQLException {
		Matcher m = PLACEHOLDER.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String value = rs.getString(m.group(1));
			if (value == null) {
				return null;
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(literal ? NTriplesUtil.escapeLiteral(value) : NTriplesUtil.encodeURIValue(value)));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
