package com.syrovia.storm.transformer.engine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The increment table: the last value of the increment field recorded for each rule, as text
 * (RULE_NAME, LAST_VALUE). The value goes back into the query as a string parameter, which the
 * database converts to the field's type to compare (H2 does).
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
	 * Creates the table when it cannot be read.
	 */
	void ensureTable(Connection con) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement("SELECT RULE_NAME, LAST_VALUE FROM " + table + " WHERE 1 = 0")) {
			ps.executeQuery().close();
			return;
		} catch (SQLException e) {
			log.info("creating increment table " + table + " (" + e.getMessage() + ")");
		}
		try (PreparedStatement ps = con.prepareStatement("CREATE TABLE " + table + " (RULE_NAME VARCHAR(255) NOT NULL PRIMARY KEY, LAST_VALUE VARCHAR(1000))")) {
			ps.executeUpdate();
		}
	}

	/**
	 * The last value recorded for the rule, or null.
	 */
	String read(Connection con, String rule) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement("SELECT LAST_VALUE FROM " + table + " WHERE RULE_NAME = ?")) {
			ps.setString(1, rule);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/**
	 * The rule's query limited to rows whose field is greater than one parameter. The query itself
	 * stays as written, as a subquery.
	 */
	String limit(String query) {
		return "SELECT * FROM (\n" + query + "\n) SOR_INC WHERE SOR_INC." + field + " > ?";
	}

	void record(Connection con, String rule, Object value) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement("UPDATE " + table + " SET LAST_VALUE = ? WHERE RULE_NAME = ?")) {
			ps.setString(1, value.toString());
			ps.setString(2, rule);
			if (ps.executeUpdate() > 0) {
				return;
			}
		}
		try (PreparedStatement ps = con.prepareStatement("INSERT INTO " + table + " (RULE_NAME, LAST_VALUE) VALUES (?, ?)")) {
			ps.setString(1, rule);
			ps.setString(2, value.toString());
			ps.executeUpdate();
		}
	}
}
