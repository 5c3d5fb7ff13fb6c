package com.syrovia.storm.transformer;

import static org.junit.Assert.*;

import com.syrovia.storm.TestHome;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.query.QueryLanguage;
import com.syrovia.storm.transformer.engine.SORTransformer;
import com.syrovia.storm.transformer.graph.Statement;
import com.syrovia.storm.transformer.graph.StatementIterator;
import com.syrovia.storm.transformer.rule.model.vocabulary.SORS;
import com.syrovia.storm.transformer.util.RuleUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The transformer over an in-memory H2 database and the shipped sample rules, driven as
 * SimpleChannelFutureImpl (the server channel itself) and IncrementalJob drive it.
 */
public class SORTransformerTest {

	static final String DB = "jdbc:h2:mem:sor;DB_CLOSE_DELAY=-1", P = "http://example.org/demo/person/", D = "http://example.org/demo#";
	static TestHome home;
	static SORChannelFuture server;
	static final StringBuffer logs = new StringBuffer();

	Connection db;
	String rules, insert, delete;
	File out;

	@BeforeClass
	public static void start() throws Exception {
		home = new TestHome().set("com.syrovia.commons.app.transformer.dburi=" + DB);
		server = home.startServer();
		Logger.getRootLogger().addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				logs.append(e.getRenderedMessage()).append('\n');
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
	}

	@Before
	public void data() throws Exception {
		db = DriverManager.getConnection(DB, "sa", "");
		sql("DROP ALL OBJECTS");
		sql("CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(100) NOT NULL, CITY VARCHAR(100))");
		sql("CREATE TABLE PERSON_DELETED (ID INT AUTO_INCREMENT PRIMARY KEY, PERSON_ID INT NOT NULL)");
		sql("INSERT INTO PERSON VALUES (1, 'Ann', 'Seoul'), (2, 'Bo \"B\" Lee' || CHAR(10), 'New York'), (3, 'Zoë', NULL)");
		sql("INSERT INTO PERSON_DELETED (PERSON_ID) VALUES (2)");
		rules = home.dir + "/conf/demo/rules";
		insert = rules + "/person_insert.rule";
		delete = rules + "/person_delete.rule";
		out = Files.createTempDirectory("nt").toFile();
		logs.setLength(0);
	}

	@After
	public void close() throws Exception {
		db.close();
	}

	void sql(String sql) throws Exception {
		db.createStatement().execute(sql);
	}

	String rule(String name, String text) throws Exception {
		File f = new File(out, name + ".rule");
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	List<String> lines(String rule) throws Exception {
		return Files.readAllLines(new File(out, rule + ".nt").toPath());
	}

	/** Set up as IncrementalJob sets it up. */
	static SORTransformer job() {
		SORTransformer engine = new SORTransformer();
		engine.useMultiThread(true);
		engine.increment(true);
		engine.setIncrementAction("none");
		engine.setIncrementField("id");
		engine.setIncrementTable("IncrementIndex");
		engine.setSQLConnectionInfo("demo", "org.h2.Driver", DB, "sa", "", 5);
		return engine;
	}

	@Test
	public void createTransformerWritesNTriplesOfEveryRowThatTheEngineLoads() throws Exception {
		server.createTransformer("utf-8", out.getPath(), true, new String[] { insert, delete });

		// URL-encoded inside <...>, N-Triples-escaped (ASCII only) inside "...", a NULL column gives no line
		assertEquals(new HashSet<String>(Arrays.asList(
				"<" + P + "1> <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://example.org/demo#Person> .",
				"<" + P + "1> <" + D + "name> \"Ann\" .",
				"<" + P + "1> <" + D + "livesIn> <http://example.org/demo/city/Seoul> .",
				"<" + P + "2> <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://example.org/demo#Person> .",
				"<" + P + "2> <" + D + "name> \"Bo \\\"B\\\" Lee\\u000A\" .",
				"<" + P + "2> <" + D + "livesIn> <http://example.org/demo/city/New%20York> .",
				"<" + P + "3> <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://example.org/demo#Person> .",
				"<" + P + "3> <" + D + "name> \"Zo\\u00EB\" .")), new HashSet<String>(lines("person_insert")));
		assertEquals(Arrays.asList("<" + P + "2> <" + SORS.removeAll + "> \"\" ."), lines("person_delete"));

		server.loadOntology(new File(out, "person_insert.nt").getPath(), "", "ntriples");
		assertTrue(server.evaluateAsk("ASK { <" + P + "2> <" + D + "name> \"Bo \\\"B\\\" Lee\\n\" . <" + P + "2> <" + D
				+ "livesIn> <http://example.org/demo/city/New%20York> . <" + P + "3> <" + D + "name> \"Zoë\" }", QueryLanguage.SPARQL));
	}

	@Test
	public void runTransformerValidatesRunsAndReportsAndSkipsBrokenRules() throws Exception {
		String noQuery = rule("no_query", "^[triples]\n<" + P + "{ID}> <" + D + "x> \"1\" .\n");
		String badColumn = rule("bad_column", "^[query]\nSELECT ID FROM PERSON\n^[triples]\n<" + P + "{ID}> <" + D + "x> \"{NOPE}\" .\n");
		String badTriple = rule("bad_triple", "^[query]\nSELECT ID FROM PERSON\n^[triples]\n_:b <" + D + "x> \"1\" .\n");
		String typed = rule("typed", "^[query]\nSELECT ID, NAME FROM PERSON WHERE ID = 1;\n^[triples]\n<" + P + "{ID}> <" + D + "label> \"{NAME}\"@en .\n<"
				+ P + "{ID}> <" + D + "n> \"{ID}\"^^<http://www.w3.org/2001/XMLSchema#int> . # comment\n");
		server.createTransformer(out.getPath(), new String[] { noQuery, insert, badColumn, badTriple, typed });
		server.runTransformer();

		assertEquals(8, lines("person_insert").size());
		assertEquals(Arrays.asList("<" + P + "1> <" + D + "label> \"Ann\"@en .", "<" + P + "1> <" + D + "n> \"1\"^^<http://www.w3.org/2001/XMLSchema#int> ."),
				lines("typed"));
		assertFalse(new File(out, "no_query.nt").exists());
		assertFalse(new File(out, "bad_column.nt").exists());
		String log = logs.toString();
		assertTrue(log, log.matches("(?s).*rule no_query cannot run: no \\^\\[query\\] block.*"));
		assertTrue(log, log.contains("rule bad_triple cannot run: triple 1 of"));
		assertTrue(log, log.matches("(?s).*transformer report.*rule person_insert: ok, 3 row\\(s\\), 8 statement\\(s\\).*"));
		assertTrue(log, log.matches("(?s).*transformer report.*rule bad_column: failed.*NOPE.*"));
	}

	@Test
	public void stopTransformerStopsTheRunAndClosesThePool() throws Exception {
		String slow = rule("slow", "^[query]\nSELECT A.X AS ID FROM SYSTEM_RANGE(1, 15000) A, SYSTEM_RANGE(1, 15000) B WHERE A.X + B.X < 0\n"
				+ "^[triples]\n<" + P + "{ID}> <" + D + "x> \"1\" .\n");
		server.createTransformer(out.getPath(), new String[] { slow });
		Thread run = new Thread() {
			public void run() {
				try {
					server.runTransformer();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		run.start();
		for (int i = 0; i < 200 && !logs.toString().contains("running 1 rule(s)"); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(500); // the query is running: H2 answers nobody else until it ends
		long t = System.currentTimeMillis();
		server.stopTransformer();
		run.join(10000);
		assertFalse("the run ended after stopTransformer", run.isAlive());
		assertTrue(System.currentTimeMillis() - t < 5000);
		ResultSet rs = db.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS WHERE ID <> SESSION_ID()");
		rs.next();
		assertEquals("the pool's connections are closed", 0, rs.getInt(1));
		assertFalse(new File(out, "slow.nt").exists());
		assertTrue(logs.toString(), logs.toString().contains("rule slow: stopped"));
	}

	@Test
	public void incrementTakesOnlyRowsAddedSinceTheLastRun() throws Exception {
		assertEquals(8, job().execute(RuleUtils.loadRuleFile(RuleUtils.getRuleFiles(rules)), "insert$").size());
		sql("INSERT INTO PERSON VALUES (10, 'Ed', 'Busan')");
		StatementIterator<Statement> it = job().execute(RuleUtils.loadRuleFile(RuleUtils.getRuleFiles(rules)), "insert$");
		assertEquals(3, it.size());
		while (it.hasNext()) {
			assertEquals(P + "10", it.next().getSubject().getURI());
		}
		assertEquals(0, job().execute(RuleUtils.loadRuleFile(RuleUtils.getRuleFiles(rules)), "insert$").size());
		ResultSet rs = db.createStatement().executeQuery("SELECT LAST_VALUE FROM IncrementIndex WHERE RULE_NAME = 'person_insert'");
		assertTrue(rs.next());
		assertEquals("10", rs.getString(1));
	}

	@Test
	public void suffixPicksInsertRulesAndDeleteRuleEmitsRemoveAll() throws Exception {
		StatementIterator<Statement> it = job().execute(RuleUtils.loadRuleFile(RuleUtils.getRuleFiles(rules)), "insert$");
		List<String> decoded = new ArrayList<String>();
		while (it.hasNext()) {
			// read as IncrementalJob reads them
			Statement st = it.next();
			decoded.add(st.getSubject().getDecodedURI() + " " + st.getPredicate().getDecodedURI() + " "
					+ (st.getObject().isLiteral() ? st.getObject().asLiteral().getDecodedLexicalForm() : st.getObject().asURI().getDecodedURI()));
		}
		assertEquals(8, decoded.size());
		assertTrue(decoded.contains(P + "2 " + D + "name Bo \"B\" Lee\n"));
		assertTrue(decoded.contains(P + "2 " + D + "livesIn http://example.org/demo/city/New York"));
		assertTrue(decoded.contains(P + "3 " + D + "name Zoë"));

		it = job().execute(RuleUtils.loadRuleFile(RuleUtils.getRuleFiles(rules)), "delete$");
		assertEquals(1, it.size());
		Statement st = it.next();
		assertEquals(SORS.removeAll, st.getPredicate().getURI());
		assertEquals(P + "2", st.getSubject().getDecodedURI());
	}
}
