package com.syrovia.storm.transformer.engine;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The increment table: the last value of the increment field recorded for each rule. Columns:
 * RULE_NAME (key), LAST_VALUE (as text), VALUE_TYPE (java.sql.Types of the field, to bind the
 * value back with its type) and UPDATED_AT.
 */
class IncrementIndex {

	private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_$]*");
	private static final Pattern TABLE = Pattern.compile("[A-Za-z_][A-Za-z0-9_$]*(\\.[A-Za-z_][A-Za-z0-9_$]*)?");

	private Logger log = LoggerFactory.getLogger(IncrementIndex.class);

	private final String table;
	private final String field;

	/**
	 * @throws IllegalArgumentException when the table or the field is not a plain SQL identifier
	 */
	IncrementIndex(String table, String field) {
		if (table == null || !TABLE.matcher(table).matches()) {
			throw new IllegalArgumentException("bad increment table name: " + table);
		}
		if (field == null || !IDENTIFIER.matcher(field).matches()) {
			throw new IllegalArgumentException("bad increment field name: " + field);
		}
		this.table = table;
		this.field = field;
	}

	String getField() {
		return field;
	}

	/**
	 * The last value recorded for one rule.
	 */
	static class Entry {
		final String value;
		final int type;

		Entry(String value, int type) {
			this.value = value;
			this.type = type;
		}

		@Override
		public String toString() {
			return value;
		}
	}

	/**
	 * Creates the table when it cannot be read.
	 */
	void ensureTable(Connection con) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement("SELECT RULE_NAME, LAST_VALUE, VALUE_TYPE FROM " + table + " WHERE 1 = 0")) {
			ps.executeQuery().close();
			return;
		} catch (SQLException e) {
			log.info("creating increment table " + table + " (" + e.getMessage() + ")");
		}
		try (PreparedStatement ps = con.prepareStatement("CREATE TABLE " + table
				+ " (RULE_NAME VARCHAR(255) NOT NULL PRIMARY KEY, LAST_VALUE VARCHAR(1000), VALUE_TYPE INTEGER, UPDATED_AT TIMESTAMP)")) {
			ps.executeUpdate();
		}
	}

	Entry read(Connection con, String rule) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement("SELECT LAST_VALUE, VALUE_TYPE FROM " + table + " WHERE RULE_NAME = ?")) {
			ps.setString(1, rule);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next() && rs.getString(1) != null) {
					return new Entry(rs.getString(1), rs.getInt(2));
				}
			}
		}
		return null;
	}

	/**
	 * The rule's query limited to rows whose field is greater than one parameter. The query itself
	 * stays as written, as a subquery.
	 */
	String limit(String query) {
		return "SELECT * FROM (\n" + query + "\n) SOR_INC WHERE SOR_INC." + field + " > ?";
	}

	void bind(PreparedStatement ps, int index, Entry entry) throws SQLException {
		switch (entry.type) {
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			ps.setBigDecimal(index, new BigDecimal(entry.value));
			break;
		case Types.DATE:
			ps.setDate(index, java.sql.Date.valueOf(entry.value));
			break;
		case Types.TIME:
			ps.setTime(index, java.sql.Time.valueOf(entry.value));
			break;
		case Types.TIMESTAMP:
			ps.setTimestamp(index, Timestamp.valueOf(entry.value));
			break;
		default:
			ps.setString(index, entry.value);
		}
	}

	void record(Connection con, String rule, Object value, int type) throws SQLException {
		String text = value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		try (PreparedStatement ps = con.prepareStatement("UPDATE " + table + " SET LAST_VALUE = ?, VALUE_TYPE = ?, UPDATED_AT = ? WHERE RULE_NAME = ?")) {
			ps.setString(1, text);
			ps.setInt(2, type);
			ps.setTimestamp(3, now);
			ps.setString(4, rule);
			if (ps.executeUpdate() > 0) {
				return;
			}
		}
		try (PreparedStatement ps = con.prepareStatement("INSERT INTO " + table + " (RULE_NAME, LAST_VALUE, VALUE_TYPE, UPDATED_AT) VALUES (?, ?, ?, ?)")) {
			ps.setString(1, rule);
			ps.setString(2, text);
			ps.setInt(3, type);
			ps.setTimestamp(4, now);
			ps.executeUpdate();
		}
	}

	/**
	 * Orders two values of the field: numbers by value, other comparable values of one class by
	 * compareTo, anything else by text.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		}
		if (a instanceof Comparable && a.getClass().isInstance(b)) {
			return ((Comparable) a).compareTo(b);
		}
		return a.toString().compareTo(b.toString());
	}
}
