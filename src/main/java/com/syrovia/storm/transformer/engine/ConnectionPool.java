package com.syrovia.storm.transformer.engine;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A fixed-size pool of JDBC connections, opened on demand. close() closes every connection, also
 * those in use, which makes their running queries fail.
 */
class ConnectionPool {

	private Logger log = LoggerFactory.getLogger(ConnectionPool.class);

	private final String url;
	private final String user;
	private final String password;
	private final int size;

	private final List<Connection> all = new ArrayList<Connection>();
	private final LinkedList<Connection> idle = new LinkedList<Connection>();
	private boolean closed = false;

	ConnectionPool(String driverClass, String url, String user, String password, int size) throws SQLException {
		if (url == null || url.length() == 0) {
			throw new SQLException("no database URL");
		}
		if (driverClass != null && driverClass.length() > 0) {
			try {
				Class.forName(driverClass);
			} catch (ClassNotFoundException e) {
				throw new SQLException("JDBC driver not found: " + driverClass, e);
			}
		}
		this.url = url;
		this.user = user;
		this.password = password;
		this.size = Math.max(1, size);
	}

	int getSize() {
		return size;
	}

	/**
	 * An idle connection, a new one while fewer than size are open, or else the next one released.
	 */
	synchronized Connection acquire() throws SQLException, InterruptedException {
		while (true) {
			if (closed) {
				throw new SQLException("connection pool closed");
			}
			if (!idle.isEmpty()) {
				return idle.removeFirst();
			}
			if (all.size() < size) {
				Connection con = DriverManager.getConnection(url, user, password);
				con.setAutoCommit(true);
				all.add(con);
				return con;
			}
			wait();
		}
	}

	synchronized void release(Connection con) {
		if (con == null) {
			return;
		}
		boolean usable;
		try {
			usable = !closed && !con.isClosed();
		} catch (SQLException e) {
			usable = false;
		}
		if (usable) {
			idle.addLast(con);
		} else {
			all.remove(con);
			closeQuietly(con);
		}
		notifyAll();
	}

	synchronized void close() {
		if (closed) {
			return;
		}
		closed = true;
		for (Connection con : all) {
			closeQuietly(con);
		}
		log.debug("closed " + all.size() + " connection(s) to " + url);
		all.clear();
		idle.clear();
		notifyAll();
	}

	private void closeQuietly(Connection con) {
		try {
			con.close();
		} catch (SQLException e) {
			log.warn("closing a connection failed: " + e.getMessage());
		}
	}
}
