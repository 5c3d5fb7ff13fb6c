package com.syrovia.storm.transformer.engine;

import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.conf.ConfigurationFactory;
import com.syrovia.storm.transformer.graph.Statement;
import com.syrovia.storm.transformer.graph.StatementIterator;
import com.syrovia.storm.transformer.rule.model.Rule;
import com.syrovia.storm.transformer.rule.model.RuleSet;
import com.syrovia.storm.transformer.rule.model.TripleTemplate;
import com.syrovia.storm.transformer.util.RuleUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.PatternSyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns the rows of a relational database into RDF statements by rules (see RuleUtils for the
 * rule file). Each row of a rule's query gives one statement per triple line, unless a column
 * that line uses is NULL.
 * <p>
 * No method throws a checked exception: problems are logged and shown by report(). A rule that
 * cannot run does not keep the other rules from running.
 * <p>
 * The JDBC connection comes from setSQLConnectionInfo or, when that was not called, from the
 * com.syrovia.commons.app.transformer.* keys of the configuration. Connections are opened for a
 * run and closed at its end; closePooling() closes those of a run still going.
 */
public class SORTransformer {

	private static final String CONFIG_PREFIX = "com.syrovia.commons.app.transformer.";
	private static final String ACTION_RESET = "reset";

	private Logger log = LoggerFactory.getLogger(SORTransformer.class);

	private boolean multiThread = false;
	private String fileEncode = null;
	private String savePath = null;
	private final List<String> ruleFiles = new ArrayList<String>();
	private RuleSet rules = null;

	private boolean increment = false;
	private String incrementAction = "none";
	private String incrementField = "id";
	private String incrementTable = "IncrementIndex";

	private String dbid = null;
	private String driverClass = null;
	private String dbUrl = null;
	private String user = null;
	private String password = null;
	private int poolSize = 5;

	private volatile boolean stopped = false;
	private volatile ConnectionPool pool = null;
	private final Set<PreparedStatement> running = ConcurrentHashMap.newKeySet();
	private final Map<String, RuleReport> reports = Collections.synchronizedMap(new LinkedHashMap<String, RuleReport>());

	public SORTransformer() {
	}

	/**
	 * With true, the rules of a run share a thread pool (at most one thread per connection of the
	 * pool); with false, they run one after another.
	 */
	public void useMultiThread(boolean multiThread) {
		this.multiThread = multiThread;
	}

	/**
	 * The encoding of the rule files; UTF-8 when not set.
	 */
	public void setFileEncode(String fileEncode) {
		this.fileEncode = fileEncode;
		this.rules = null;
	}

	/**
	 * The folder that execute() and execute(String) write &lt;rule&gt;.nt files into.
	 */
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	/**
	 * Adds rule files (a folder stands for its *.rule files). They are read by validate(), or by
	 * the next execute.
	 */
	public void addRules(String... ruleFiles) {
		if (ruleFiles == null) {
			return;
		}
		for (String f : ruleFiles) {
			if (f != null && f.trim().length() > 0) {
				this.ruleFiles.add(f.trim());
			}
		}
		this.rules = null;
	}

	/**
	 * Reads the added rule files and logs every rule that cannot run, with the reason. Those rules
	 * are skipped by execute; the others still run.
	 */
	public void validate() {
		rules = RuleUtils.loadRuleFile(ruleFiles.toArray(new String[ruleFiles.size()]), fileEncode);
		if (rules.size() == 0) {
			log.warn("no transformer rule in " + ruleFiles);
		}
		int valid = 0;
		for (Rule r : rules.getRules()) {
			if (r.isValid()) {
				valid++;
				log.info("rule " + r.getName() + ": " + r.getTriples().size() + " triple line(s), " + r.getFile());
			} else {
				invalid(r);
			}
		}
		log.info("validated " + rules.size() + " rule(s), " + valid + " can run");
	}

	/**
	 * Runs every rule; each writes &lt;savePath&gt;/&lt;rule&gt;.nt.
	 */
	public void execute() {
		execute((String) null);
	}

	/**
	 * Runs the rules whose name matches the regular expression (e.g. "insert$"); each writes
	 * &lt;savePath&gt;/&lt;rule&gt;.nt.
	 */
	public void execute(String suffix) {
		if (rules == null) {
			validate();
		}
		List<Rule> selected = select(rules, suffix);
		if (selected == null) {
			return;
		}
		if (savePath == null || savePath.length() == 0) {
			log.error("transformer: no save path");
			return;
		}
		final File dir = new File(savePath);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			log.error("transformer: cannot create the save path " + dir.getAbsolutePath());
			return;
		}
		run(selected, suffix, new SinkFactory() {
			public Sink open(Rule rule) throws IOException {
				return new FileSink(new File(dir, rule.getName() + ".nt"));
			}
		});
	}

	/**
	 * Runs the rules whose name matches the regular expression and returns their statements
	 * instead of writing files. Only rules that finished contribute statements.
	 */
	public StatementIterator<Statement> execute(RuleSet rules, String suffix) {
		List<Rule> selected = select(rules, suffix);
		if (selected == null) {
			return new StatementIterator<Statement>(null);
		}
		for (Rule r : selected) {
			if (!r.isValid()) {
				invalid(r);
			}
		}
		final Map<String, List<Statement>> results = new ConcurrentHashMap<String, List<Statement>>();
		run(selected, suffix, new SinkFactory() {
			public Sink open(Rule rule) {
				List<Statement> list = new ArrayList<Statement>();
				results.put(rule.getName(), list);
				return new ListSink(list);
			}
		});
		List<Statement> all = new ArrayList<Statement>();
		for (Rule r : selected) {
			List<Statement> list = results.get(r.getName());
			if (list != null) {
				all.addAll(list);
			}
		}
		return new StatementIterator<Statement>(all);
	}

	/**
	 * Logs the rows and statements of each rule of the runs so far.
	 */
	public void report() {
		List<RuleReport> list;
		synchronized (reports) {
			list = new ArrayList<RuleReport>(reports.values());
		}
		long rows = 0, statements = 0;
		log.info("transformer report: " + list.size() + " rule(s)");
		for (RuleReport r : list) {
			rows += r.rows;
			statements += r.statements;
			if (RuleReport.OK.equals(r.status)) {
				log.info("  " + r);
			} else {
				log.warn("  " + r);
			}
		}
		log.info("transformer report: " + rows + " row(s), " + statements + " statement(s)");
	}

	/**
	 * Stops the current run: running queries are cancelled and no further row or rule is taken.
	 * Rules that did not finish write no result and record no increment value.
	 */
	public void stop() {
		stopped = true;
		for (PreparedStatement ps : running) {
			try {
				ps.cancel();
			} catch (Exception e) {
				log.debug("cancel failed: " + e.getMessage());
			}
		}
		log.info("transformer: stop requested");
	}

	/**
	 * Closes the JDBC connections of a run still going (a finished run has closed its own).
	 */
	public void closePooling() {
		ConnectionPool p = pool;
		pool = null;
		if (p != null) {
			p.close();
		}
	}

	/**
	 * With true, each rule only takes rows whose increment field is greater than the value recorded
	 * for it in the increment table, and records the new greatest value after it ran.
	 */
	public void increment(boolean increment) {
		this.increment = increment;
	}

	/**
	 * "none" (default): take the rows after the recorded value. "reset": take all rows, then record
	 * the greatest value again.
	 */
	public void setIncrementAction(String incrementAction) {
		this.incrementAction = incrementAction;
	}

	/**
	 * The increment column, a column of every rule's query (default "id").
	 */
	public void setIncrementField(String incrementField) {
		this.incrementField = incrementField;
	}

	/**
	 * The table holding the last value of each rule (default "IncrementIndex"); created when
	 * missing.
	 */
	public void setIncrementTable(String incrementTable) {
		this.incrementTable = incrementTable;
	}

	/**
	 * @param dbid a name of the database, only logged
	 * @param driverClass the JDBC driver class, loaded when given
	 * @param poolSize the most connections open at once
	 */
	public void setSQLConnectionInfo(String dbid, String driverClass, String dbUrl, String user, String password, int poolSize) {
		this.dbid = dbid;
		this.driverClass = driverClass;
		this.dbUrl = dbUrl;
		this.user = user;
		this.password = password;
		this.poolSize = poolSize > 0 ? poolSize : 1;
	}

	private void invalid(Rule r) {
		log.error("rule " + r.getName() + " cannot run: " + r.getProblem());
		reports.put(r.getName(), new RuleReport(r.getName()).fail(RuleReport.INVALID, r.getProblem()));
	}

	/**
	 * The rules matching the expression, or null when it is not a regular expression.
	 */
	private List<Rule> select(RuleSet rules, String suffix) {
		if (rules == null) {
			log.error("transformer: no rules");
			return null;
		}
		try {
			return rules.select(suffix);
		} catch (PatternSyntaxException e) {
			log.error("transformer: bad rule suffix " + suffix + ": " + e.getMessage());
			return null;
		}
	}

	private void run(List<Rule> selected, String suffix, final SinkFactory sinks) {
		final List<Rule> runnable = new ArrayList<Rule>();
		for (Rule r : selected) {
			if (r.isValid()) {
				runnable.add(r);
			}
		}
		if (runnable.isEmpty()) {
			log.warn("transformer: no rule to run" + (suffix != null ? " for " + suffix : ""));
			return;
		}
		stopped = false;

		final ConnectionPool p;
		final IncrementIndex index;
		try {
			p = openPool();
		} catch (SQLException e) {
			failAll(runnable, "no database connection: " + e.getMessage());
			return;
		}
		try {
			index = increment ? prepareIncrement(p) : null;
		} catch (Exception e) {
			failAll(runnable, "increment table: " + e.getMessage());
			closePool(p);
			return;
		}

		int threads = multiThread ? Math.min(runnable.size(), p.getSize()) : 1;
		log.info("transformer: running " + runnable.size() + " rule(s)" + (suffix != null ? " matching " + suffix : "") + " on "
				+ (dbid != null ? dbid + " " : "") + dbUrl + " with " + threads + " thread(s)"
				+ (index != null ? ", increment by " + index.getField() + " (" + incrementAction + ")" : ""));
		ExecutorService executor = null;
		try {
			if (threads > 1) {
				executor = Executors.newFixedThreadPool(threads, new WorkerFactory());
				List<Future<?>> futures = new ArrayList<Future<?>>();
				for (final Rule rule : runnable) {
					futures.add(executor.submit(new Runnable() {
						public void run() {
							runRule(rule, p, index, sinks);
						}
					}));
				}
				for (Future<?> f : futures) {
					try {
						f.get();
					} catch (InterruptedException e) {
						stop();
						Thread.currentThread().interrupt();
						break;
					} catch (ExecutionException e) {
						log.error("transformer: " + e.getCause(), e.getCause());
					}
				}
			} else {
				for (Rule rule : runnable) {
					runRule(rule, p, index, sinks);
				}
			}
		} finally {
			if (executor != null) {
				executor.shutdown();
			}
			closePool(p);
		}
	}

	private ConnectionPool openPool() throws SQLException {
		if (dbUrl == null) {
			loadConnectionInfo();
		}
		ConnectionPool p = new ConnectionPool(driverClass, dbUrl, user, password, poolSize);
		pool = p;
		return p;
	}

	private void closePool(ConnectionPool p) {
		if (pool == p) {
			pool = null;
		}
		p.close();
	}

	/**
	 * Reads the connection from the configuration when setSQLConnectionInfo was not called.
	 */
	private void loadConnectionInfo() {
		try {
			Configuration config = ConfigurationFactory.createConfiguration();
			dbid = config.getStringProperty(CONFIG_PREFIX + "dbid", null);
			driverClass = config.getStringProperty(CONFIG_PREFIX + "classname", null);
			dbUrl = config.getStringProperty(CONFIG_PREFIX + "dburi", null);
			user = config.getStringProperty(CONFIG_PREFIX + "user", null);
			password = config.getStringProperty(CONFIG_PREFIX + "password", null);
		} catch (Exception e) {
			log.error("transformer: cannot read the connection from the configuration: " + e);
		}
	}

	private IncrementIndex prepareIncrement(ConnectionPool p) throws Exception {
		IncrementIndex index = new IncrementIndex(incrementTable, incrementField);
		if (incrementAction != null && !incrementAction.equalsIgnoreCase("none") && !incrementAction.equalsIgnoreCase(ACTION_RESET)) {
			log.warn("transformer: unknown increment action " + incrementAction + ", taken as none");
		}
		Connection con = p.acquire();
		try {
			index.ensureTable(con);
		} finally {
			p.release(con);
		}
		return index;
	}

	private void failAll(List<Rule> rules, String message) {
		log.error("transformer: " + message);
		for (Rule r : rules) {
			reports.put(r.getName(), new RuleReport(r.getName()).fail(RuleReport.FAILED, message));
		}
	}

	/**
	 * Runs one rule. Everything that goes wrong ends up in its report.
	 */
	private void runRule(Rule rule, ConnectionPool p, IncrementIndex index, SinkFactory sinks) {
		RuleReport rep = new RuleReport(rule.getName());
		reports.put(rule.getName(), rep);
		if (stopped) {
			rep.fail(RuleReport.STOPPED, "not started");
			log.info(rep.toString());
			return;
		}
		long start = System.currentTimeMillis();
		Connection con = null;
		PreparedStatement ps = null;
		Sink sink = null;
		try {
			con = p.acquire();
			String sql = rule.getQuery();
			IncrementIndex.Entry last = null;
			if (index != null && !ACTION_RESET.equalsIgnoreCase(incrementAction)) {
				last = index.read(con, rule.getName());
			}
			if (last != null) {
				sql = index.limit(sql);
			}
			ps = con.prepareStatement(sql);
			running.add(ps);
			if (last != null) {
				index.bind(ps, 1, last);
			}
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			Map<String, Integer> columns = new HashMap<String, Integer>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				columns.putIfAbsent(md.getColumnLabel(i).toUpperCase(Locale.ROOT), i);
			}
			Set<String> used = rule.getColumns();
			Set<String> missing = new LinkedHashSet<String>(used);
			missing.removeAll(columns.keySet());
			if (!missing.isEmpty()) {
				throw new IllegalStateException("the triples use " + missing + ", which the query does not give (it gives " + columns.keySet() + ")");
			}
			String[] names = used.toArray(new String[used.size()]);
			int[] positions = new int[names.length];
			for (int i = 0; i < names.length; i++) {
				positions[i] = columns.get(names[i]);
			}
			int incColumn = -1;
			int incType = 0;
			if (index != null) {
				Integer c = columns.get(index.getField().toUpperCase(Locale.ROOT));
				if (c == null) {
					throw new IllegalStateException("the increment field " + index.getField() + " is not a column of the query");
				}
				incColumn = c;
				incType = md.getColumnType(c);
			}

			sink = sinks.open(rule);
			Map<String, String> row = new HashMap<String, String>();
			Object max = null;
			List<TripleTemplate> triples = rule.getTriples();
			while (!stopped && rs.next()) {
				rep.rows++;
				for (int i = 0; i < names.length; i++) {
					row.put(names[i], rs.getString(positions[i]));
				}
				for (TripleTemplate t : triples) {
					Statement st = t.render(row);
					if (st != null) {
						sink.accept(st);
						rep.statements++;
					}
				}
				if (incColumn > 0) {
					Object v = rs.getObject(incColumn);
					if (v != null && (max == null || IncrementIndex.compare(v, max) > 0)) {
						max = v;
					}
				}
			}
			rs.close();
			if (stopped) {
				rep.fail(RuleReport.STOPPED, "stopped after " + rep.rows + " row(s)");
			} else {
				sink.finish();
				if (index != null) {
					if (max != null) {
						index.record(con, rule.getName(), max, incType);
						rep.message = index.getField() + " " + (last != null ? "> " + last + ", " : "") + "now up to " + max;
					} else {
						rep.message = "no row" + (last != null ? " with " + index.getField() + " > " + last : "");
					}
				}
			}
		} catch (InterruptedException e) {
			rep.fail(RuleReport.STOPPED, "interrupted");
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			if (stopped) {
				rep.fail(RuleReport.STOPPED, e.getMessage());
			} else {
				rep.fail(RuleReport.FAILED, e.getMessage());
				log.error("rule " + rule.getName() + " failed: " + e.getMessage(), e instanceof SQLException || e instanceof IllegalStateException ? null : e);
			}
		} finally {
			if (ps != null) {
				running.remove(ps);
				try {
					ps.close();
				} catch (SQLException e) {
					log.debug("closing a statement failed: " + e.getMessage());
				}
			}
			if (sink != null && !RuleReport.OK.equals(rep.status)) {
				sink.discard();
			}
			p.release(con);
			rep.millis = System.currentTimeMillis() - start;
			log.info(rep.toString());
		}
	}

	/**
	 * Where the statements of one rule go.
	 */
	private interface Sink {
		void accept(Statement st) throws IOException;

		/** Called when the rule finished. */
		void finish() throws IOException;

		/** Called instead of finish when the rule failed or was stopped; drops the output. */
		void discard();
	}

	private interface SinkFactory {
		Sink open(Rule rule) throws IOException;
	}

	private class FileSink implements Sink {
		private final File file;
		private final Writer out;

		FileSink(File file) throws IOException {
			this.file = file;
			this.out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
		}

		public void accept(Statement st) throws IOException {
			out.write(st.toString());
			out.write('\n');
		}

		public void finish() throws IOException {
			out.close();
		}

		public void discard() {
			try {
				out.close();
			} catch (IOException e) {
				log.debug("closing " + file + " failed: " + e.getMessage());
			}
			if (file.exists() && !file.delete()) {
				log.warn("cannot delete the unfinished result " + file);
			}
		}
	}

	private static class ListSink implements Sink {
		private final List<Statement> list;

		ListSink(List<Statement> list) {
			this.list = list;
		}

		public void accept(Statement st) {
			list.add(st);
		}

		public void finish() {
		}

		public void discard() {
			list.clear();
		}
	}

	private static class WorkerFactory implements java.util.concurrent.ThreadFactory {
		private static final AtomicInteger count = new AtomicInteger();

		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "sor-transformer-" + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	}
}
