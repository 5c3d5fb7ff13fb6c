package com.syrovia.storm.transformer.engine;

import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.conf.ConfigurationFactory;
import com.syrovia.storm.transformer.graph.Statement;
import com.syrovia.storm.transformer.graph.StatementIterator;
import com.syrovia.storm.transformer.rule.model.Rule;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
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
 * com.syrovia.commons.app.transformer.* keys of the configuration. Each rule opens a connection
 * and closes it when done; closePooling() closes those of a run still going.
 */
public class SORTransformer {

	private static final String CONFIG_PREFIX = "com.syrovia.commons.app.transformer.";

	private Logger log = LoggerFactory.getLogger(SORTransformer.class);

	private boolean multiThread = false;
	private String savePath = null;
	private final List<String> ruleFiles = new ArrayList<String>();
	private List<Rule> rules = null;

	private boolean increment = false;
	private String incrementField = "id";
	private String incrementTable = "IncrementIndex";

	private String dbid = null;
	private String driverClass = null;
	private String dbUrl = null;
	private String user = null;
	private String password = null;
	private int poolSize = 5;

	private volatile boolean stopped = false;
	private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
	private final Map<String, RuleReport> reports = Collections.synchronizedMap(new LinkedHashMap<String, RuleReport>());

	/**
	 * With true, the rules of a run share a thread pool of at most the pool size; with false, they
	 * run one after another.
	 */
	public void useMultiThread(boolean multiThread) {
		this.multiThread = multiThread;
	}

	/**
	 * The encoding of the rule files. OptionLoader reads every option file as UTF-8, so another
	 * encoding is only warned about.
	 */
	public void setFileEncode(String fileEncode) {
		if (!"utf-8".equalsIgnoreCase(fileEncode) && !"utf8".equalsIgnoreCase(fileEncode)) {
			log.warn("transformer: rule files are read as UTF-8, not " + fileEncode);
		}
	}

	/**
	 * The folder that execute() and execute(String) write &lt;rule&gt;.nt files into.
	 */
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	/**
	 * Adds rule files. They are read by validate(), or by the next execute.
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
		rules = RuleUtils.loadRuleFile(ruleFiles.toArray(new String[ruleFiles.size()]));
		int valid = 0;
		for (Rule r : rules) {
			if (r.isValid()) {
				valid++;
				log.info("rule " + r.getName() + ": " + r.getTriples().size() + " triple line(s)");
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
		if (savePath == null || savePath.length() == 0) {
			log.error("transformer: no save path");
			return;
		}
		File dir = new File(savePath);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			log.error("transformer: cannot create the save path " + dir.getAbsolutePath());
			return;
		}
		run(select(rules, suffix), suffix, null);
	}

	/**
	 * Runs the rules whose name matches the regular expression and returns their statements
	 * instead of writing files. Only rules that finished contribute statements.
	 */
	public StatementIterator<Statement> execute(List<Rule> rules, String suffix) {
		List<Rule> selected = select(rules, suffix);
		for (Rule r : selected) {
			if (!r.isValid()) {
				invalid(r);
			}
		}
		Map<String, List<Statement>> results = new ConcurrentHashMap<String, List<Statement>>();
		run(selected, suffix, results);
		List<Statement> all = new ArrayList<Statement>();
		for (Rule r : selected) {
			if (results.containsKey(r.getName())) {
				all.addAll(results.get(r.getName()));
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
	 * Stops the current run: no further row or rule is taken. Rules that did not finish write no
	 * result and record no increment value.
	 */
	public void stop() {
		stopped = true;
		log.info("transformer: stop requested");
	}

	/**
	 * Closes the JDBC connections of a run still going, which ends their running queries (a
	 * finished run has closed its own).
	 */
	public void closePooling() {
		for (Connection con : connections) {
			close(con);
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
	 * IncrementalJob passes the configured action ("none" by default). There is only one: take the
	 * rows after the recorded value.
	 */
	public void setIncrementAction(String incrementAction) {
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
	 * @param poolSize the most connections (and rules running) at once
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
	 * The rules whose name contains a match of the regular expression; all rules when it is null
	 * or empty, none when it is not a regular expression.
	 */
	private List<Rule> select(List<Rule> rules, String suffix) {
		List<Rule> selected = new ArrayList<Rule>();
		try {
			Pattern p = suffix == null || suffix.length() == 0 ? null : Pattern.compile(suffix);
			for (Rule r : rules) {
				if (p == null || p.matcher(r.getName()).find()) {
					selected.add(r);
				}
			}
		} catch (PatternSyntaxException e) {
			log.error("transformer: bad rule suffix " + suffix + ": " + e.getMessage());
		}
		return selected;
	}

	/**
	 * Runs the valid rules of the list; with results null each writes its file, else its
	 * statements are put into results under its name.
	 */
	private void run(List<Rule> selected, String suffix, final Map<String, List<Statement>> results) {
		List<Rule> runnable = new ArrayList<Rule>();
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
		if (dbUrl == null) {
			loadConnectionInfo();
		}

		final IncrementIndex index;
		try {
			if (driverClass != null && driverClass.length() > 0) {
				Class.forName(driverClass);
			}
			index = increment ? new IncrementIndex(incrementTable, incrementField) : null;
			if (index != null) {
				Connection con = open();
				try {
					index.ensureTable(con);
				} finally {
					close(con);
				}
			}
		} catch (Exception e) {
			log.error("transformer: " + e);
			for (Rule r : runnable) {
				reports.put(r.getName(), new RuleReport(r.getName()).fail(RuleReport.FAILED, e.toString()));
			}
			return;
		}

		int threads = multiThread ? Math.min(runnable.size(), poolSize) : 1;
		log.info("transformer: running " + runnable.size() + " rule(s)" + (suffix != null ? " matching " + suffix : "") + " on "
				+ (dbid != null ? dbid + " " : "") + dbUrl + " with " + threads + " thread(s)" + (index != null ? ", increment by " + index.getField() : ""));
		if (threads == 1) {
			for (Rule rule : runnable) {
				runRule(rule, index, results);
			}
			return;
		}
		ExecutorService executor = Executors.newFixedThreadPool(threads);
		List<Callable<Object>> tasks = new ArrayList<Callable<Object>>();
		for (final Rule rule : runnable) {
			tasks.add(Executors.callable(() -> runRule(rule, index, results)));
		}
		try {
			executor.invokeAll(tasks);
		} catch (InterruptedException e) {
			stop();
			Thread.currentThread().interrupt();
		} finally {
			executor.shutdown();
		}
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

	private Connection open() throws SQLException {
		Connection con = DriverManager.getConnection(dbUrl, user, password);
		connections.add(con);
		return con;
	}

	private void close(AutoCloseable c) {
		if (c == null) {
			return;
		}
		connections.remove(c);
		try {
			c.close();
		} catch (Exception e) {
			log.debug("closing " + c + " failed: " + e.getMessage());
		}
	}

	/**
	 * Runs one rule. Everything that goes wrong ends up in its report.
	 */
	@SuppressWarnings("unchecked")
	private void runRule(Rule rule, IncrementIndex index, Map<String, List<Statement>> results) {
		RuleReport rep = new RuleReport(rule.getName());
		reports.put(rule.getName(), rep);
		long start = System.currentTimeMillis();
		File file = results == null ? new File(savePath, rule.getName() + ".nt") : null;
		List<Statement> list = new ArrayList<Statement>();
		Connection con = null;
		PreparedStatement ps = null;
		Writer out = null;
		try {
			if (stopped) {
				throw new IllegalStateException("not started");
			}
			con = open();
			String last = index != null ? index.read(con, rule.getName()) : null;
			ps = con.prepareStatement(last != null ? index.limit(rule.getQuery()) : rule.getQuery());
			if (last != null) {
				ps.setString(1, last);
			}
			ResultSet rs = ps.executeQuery();
			if (file != null) {
				out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
			}
			Comparable<Object> max = null;
			while (!stopped && rs.next()) {
				rep.rows++;
				for (TripleTemplate t : rule.getTriples()) {
					Statement st = t.render(rs);
					if (st != null) {
						if (out != null) {
							out.write(st + "\n");
						} else {
							list.add(st);
						}
						rep.statements++;
					}
				}
				Object v = index != null ? rs.getObject(index.getField()) : null;
				if (v != null && (max == null || max.compareTo(v) < 0)) {
					max = (Comparable<Object>) v;
				}
			}
			if (stopped) {
				throw new IllegalStateException("stopped after " + rep.rows + " row(s)");
			}
			if (out != null) {
				out.close();
				out = null;
			} else {
				results.put(rule.getName(), list);
			}
			if (index != null) {
				if (max != null) {
					index.record(con, rule.getName(), max);
				}
				rep.message = index.getField() + (last != null ? " > " + last : "") + (max != null ? ", now up to " + max : ": no row");
			}
		} catch (Exception e) {
			rep.fail(stopped ? RuleReport.STOPPED : RuleReport.FAILED, e.getMessage());
			if (!stopped) {
				log.error("rule " + rule.getName() + " failed: " + e.getMessage(), e instanceof SQLException || e instanceof IOException ? null : e);
			}
		} finally {
			close(ps);
			close(con);
			if (out != null) {
				close(out);
				file.delete(); // an unfinished result
			}
			rep.millis = System.currentTimeMillis() - start;
			log.info(rep.toString());
		}
	}
}
