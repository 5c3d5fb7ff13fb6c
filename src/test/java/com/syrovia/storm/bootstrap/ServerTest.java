/*
 * Integration tests of the server bootstrap and the RMI layer, each on its own TestHome. One test
 * covers full startup and a stop command sent from a separate JVM. Another drives an RMI client
 * through statements, queries, namespaces, loading, the text index, the HTTP SPARQL endpoint and
 * switching graphs. The rest cover removal of absent statements, configuration failures wrapped as
 * ProviderException, the H2 database and web servers, and an unknown RMI bind name. Small helpers
 * fetch URLs, probe ports and poll conditions.
 */
package com.syrovia.storm.bootstrap;

import static org.junit.Assert.*;

import com.syrovia.storm.TestHome;
import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.rmi.ProviderException;
import com.syrovia.storm.handler.rmi.impl.ChannelFutureFactoryImpl;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.handler.rmi.env.SORChannelFutureFactory;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.impl.ValueFactoryImpl;
import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.sor.query.QueryLanguage;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;

public class ServerTest {

	/**
	 * The shipped sample data use this namespace, as the assertions on sample.nt and schema.owl
	 * show.
	 */
	static final String D = "http://example.org/demo#";
	static final ValueFactoryImpl vf = new ValueFactoryImpl();

	static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestProperty("User-Agent", "test");
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body; an empty body gives "" because hasNext is false.
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	static boolean listening(int port) {
		// A successful connect means something is listening; any failure, refusal included, counts
		// as not listening.
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	static void await(Callable<Boolean> cond, int seconds) throws Exception {
		// Polls every 200 ms at most seconds*5 times (10 seconds gives 50 polls), then checks once
		// more so that a timeout fails the test.
		for (int i = 0; i < seconds * 5 && !cond.call(); i++) {
			Thread.sleep(200);
		}
		assertTrue(cond.call());
	}

	@Test
	public void startsAllServicesAndStopsFromASecondProcess() throws Exception {
		// The socket setting is appended before ServerBootStrap reads the configuration, so the
		// socket service starts too and its port can be probed below.
		TestHome home = new TestHome().set("com.syrovia.commons.app.socket=true");
		ServerBootStrap boot = new ServerBootStrap();
		boot.start();
		// The registry on the rewritten port must list the server's bind name.
		assertTrue(Arrays.asList(LocateRegistry.getRegistry(home.rmiPort).list()).contains("APP_RMI_MY_SERVER"));
		assertTrue(boot.getChannelFuture().isOpenedRepository());
		assertTrue(get("http://127.0.0.1:" + home.jettyPort + "/").contains("SOR web server"));
		assertTrue(listening(home.httpPort) && listening(home.socketPort) && listening(home.tcpPort));

		// The stop command runs in a new JVM with the same class path, HOME and loopback
		// properties, so it reaches this home's registry rather than a default one.
		Process stop = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-DHOME=" + home.home(),
				"-Djava.rmi.server.hostname=127.0.0.1", "-Dh2.bindAddress=127.0.0.1", "-cp", System.getProperty("java.class.path"),
				ServerBootStrap.class.getName(), "stop").inheritIO().start();
		// There is no polling after waitFor: the ports must already be closed once the stop
		// process exits with 0.
		assertEquals(0, stop.waitFor());
		assertFalse(listening(home.httpPort) || listening(home.jettyPort) || listening(home.tcpPort));
		// After the stop, the running server's graph connection is gone.
		assertNull(boot.getChannelFuture().getSORGraphConnection());
	}

	@Test
	public void rmiClientsDriveTheEngine() throws Exception {
		TestHome home = new TestHome().set("com.syrovia.commons.app.dor=true");
		SORChannelFuture server = home.startServer();
		server.startHttpServer();
		// The client is looked up through this home's registry, so it is a separate object from
		// the server, as assertNotSame checks.
		SORChannelFuture client = SORChannelFutureFactory.createDefaultConnection(home.home());
		assertNotNull(client);
		assertNotSame(server, client);
		new ClientBootStrap(home.home()).isAlive();

		URI alice = vf.createURI(D + "alice"), name = vf.createURI(D + "name"), ctx = vf.createURI(D + "ctx");
		client.addStatements(alice, name, vf.createLiteral("Alice"));
		// bob's statement goes into ctx and alice's has no context, so a query over all contexts
		// finds 2 and one restricted to ctx finds 1.
		client.addStatements(vf.createURI(D + "bob"), name, vf.createLiteral("Bob"), ctx);
		assertTrue(client.hasStatement(alice, name, null, false));
		assertEquals(2, client.getStatements(null, name, null, false).size());
		assertEquals(1, client.getStatements(null, null, null, false, ctx).size());
		assertEquals(ctx, client.getContextIDs().iterator().next());

		// ORDER BY ?n puts "Alice" before "Bob", so the first row is Alice.
		CloseableIteration<BindingSet> rows = client.evaluate("SELECT ?n WHERE { ?s <" + name + "> ?n } ORDER BY ?n", QueryLanguage.SPARQL);
		assertEquals("Alice", rows.iterator().next().getValue("n").stringValue());
		// Exactly two triples are stored at this point, one row each.
		assertEquals(2, client.evaluateTupleQuery("SELECT ?s WHERE { ?s ?p ?o }", QueryLanguage.SPARQL).size());
		assertTrue(client.evaluateAsk("ASK { ?s <" + name + "> \"Bob\" }", QueryLanguage.SPARQL));
		// The WHERE clause binds ?s to alice and ?n to her name, so the single constructed
		// statement has alice as its subject.
		Statement made = client.evaluateConstruct("CONSTRUCT { ?s <" + D + "label> ?n } WHERE { ?s <" + name + "> \"Alice\" . ?s ?p ?n }",
				QueryLanguage.SPARQL).iterator().next();
		assertEquals(alice, made.getSubject());
		assertEquals(1, client.evaluateDescribe("DESCRIBE <" + D + "bob>", QueryLanguage.SPARQL).size());

		client.setNamespace("ex", "http://example.org/ex#");
		assertEquals("http://example.org/ex#", client.getNamespace("ex"));
		assertTrue(client.getNamespaces().size() >= 2);

		client.remove(alice, name, null);
		assertFalse(client.hasStatement(alice, name, null, false));

		// Among other triples, sample.nt brings alice worksFor acme.
		client.loadOntology(new File(home.dir, "data_source/sample.nt"));
		assertTrue(client.hasStatement(alice, vf.createURI(D + "worksFor"), vf.createURI(D + "acme"), false));
		client.loadOntSchemaFile(new File(home.dir, "conf/demo/schema.owl").getPath(), D);
		assertNotNull(client.getOntSchema());

		// The index is built and its reader applied before evaluateIndex, and the text match on
		// Kim reaches alice through a literal loaded from sample.nt.
		client.makeIndex();
		client.applyIndexReader();
		CloseableIteration<BindingSet> hits = client.evaluateIndex("PREFIX pf: <http://jena.hpl.hp.com/ARQ/property#> "
				+ "SELECT ?s WHERE { ?lit pf:textMatch 'Kim' . ?s ?p ?lit }");
		assertEquals(D + "alice", hits.iterator().next().getValue("s").stringValue());

		// Format and query are URL-encoded; the JSON form carries a rowNumber field, while the XML
		// form wraps each literal in a literal element.
		String json = get("http://127.0.0.1:" + home.httpPort + "/sparql?format=" + URLEncoder.encode("application/sparql-results+json", "UTF-8")
				+ "&query=" + URLEncoder.encode("SELECT ?n WHERE { ?s <" + name + "> ?n }", "UTF-8"));
		assertTrue(json, json.contains("\"Bob\"") && json.contains("rowNumber"));
		String xml = get("http://127.0.0.1:" + home.httpPort + "/sparql?format=" + URLEncoder.encode("application/sparql-results+xml", "UTF-8")
				+ "&query=" + URLEncoder.encode("SELECT ?n WHERE { ?s <" + name + "> ?n }", "UTF-8"));
		assertTrue(xml, xml.contains("<literal>Bob</literal>"));

		// Restarting the engine keeps the repository contents, so bob's name survives.
		client.restartGraphEngine();
		assertTrue(client.hasStatement(vf.createURI(D + "bob"), name, null, false));
		File other = new File(home.dir, "conf/demo/other.option");
		// The replacement needs the header and the name on consecutive lines separated by \n.
		// Switching to the renamed repository opens a new folder under repositories with none of
		// demo's statements.
		Files.write(other.toPath(), new String(Files.readAllBytes(new File(home.dir, "conf/demo/engine.option").toPath()))
				.replace("^[repository]\ndemo", "^[repository]\nother").getBytes());
		assertTrue(client.changeSORGraph(other.getPath()));
		assertFalse(client.hasStatement(vf.createURI(D + "bob"), name, null, false));
		assertTrue(new File(home.dir, "repositories/other").isDirectory());
	}
	
	@Test
	public void removeOfAnAbsentStatementWithoutInverseOrSchemaIsANoOp() throws Exception {
		TestHome home = new TestHome();
		SORChannelFuture server = home.startServer();
		URI alice = vf.createURI(D + "alice"), livesIn = vf.createURI(D + "livesIn"), seoul = vf.createURI(D + "seoul"), ctx = vf.createURI(D + "ctx");
		server.addStatements(vf.createURI(D + "acme"), vf.createURI(D + "employs"), alice);
		// Only acme employs alice is stored, yet removing alice worksFor acme deletes it, so
		// removal also reaches the inverse statement.
		server.remove(Arrays.asList(vf.createStatement(alice, vf.createURI(D + "worksFor"), vf.createURI(D + "acme"))).iterator());
		assertFalse(server.hasStatement(null, vf.createURI(D + "employs"), alice, false));

		// livesIn is in the schema without an inverse; the second round runs with no schema loaded
		File noSchema = new File(home.dir, "conf/demo/noschema.option");
		// Renaming the block header hides the schema path from the engine when it loads this file.
		Files.write(noSchema.toPath(), new String(Files.readAllBytes(new File(home.dir, "conf/demo/engine.option").toPath()))
				.replace("^[schema]", "^[no.schema]").getBytes());
		for (int round = 0; round < 2; round++) {
			Statement absent = vf.createStatement(alice, livesIn, seoul);
			// Each remove overload (statement, iterator or three parts, with and without a
			// context) must return quietly for a triple that was never stored.
			server.remove(absent);
			server.remove(absent, ctx);
			server.remove(Arrays.asList(absent).iterator());
			server.remove(Arrays.asList(absent).iterator(), ctx);
			server.remove(alice, livesIn, seoul);
			server.remove(alice, livesIn, seoul, ctx);
			// Switching graphs at the end of each round means the second pass runs under
			// noschema.option, and the last switch leaves getOntSchema null.
			assertTrue(server.changeSORGraph(noSchema.getPath()));
		}
		assertNull(server.getOntSchema());
	}

	@Test
	public void failedConfigurationLookupsAreProviderExceptions() throws Exception {
		// the first configuration fails every lookup, the second only the build file's, after the rmi defaults
		for (boolean defaults : new boolean[] { false, true }) {
			// A dynamic proxy implements Configuration: every call throws ConfigException, except
			// in the second pass, where any two-argument call returns its second argument.
			Configuration config = (Configuration) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Configuration.class },
					(proxy, m, args) -> {
						if (defaults && args != null && args.length == 2) {
							return args[1];
						}
						throw new ConfigException("unreadable");
					});
			try {
				// In both passes the ConfigException must arrive wrapped as the cause of a
				// ProviderException.
				new ChannelFutureFactoryImpl(config, true).createChannelFuture();
				fail();
			} catch (ProviderException e) {
				assertTrue(e.getCause() instanceof ConfigException);
			}
		}
	}
	
	@Test
	public void databaseWebServerAndUnknownBindName() throws Exception {
		TestHome home = new TestHome();
		SORChannelFuture server = home.startServer();
		server.startDatabaseServer();
		// The probe database is opened over TCP on the rewritten port as user sa with an empty
		// password.
		try (Connection c = DriverManager.getConnection("jdbc:h2:tcp://localhost:" + home.tcpPort + "/probe", "sa", "");
				ResultSet rs = c.createStatement().executeQuery("SELECT 1+1")) {
			assertTrue(rs.next());
			assertEquals(2, rs.getInt(1));
		}
		// The H2 web console on webPort must answer with a non-empty page.
		assertTrue(get("http://127.0.0.1:" + home.webPort + "/").length() > 0);
		server.stopDatabaseServer();
		// stopDatabaseServer closes both the TCP port and the web port.
		assertFalse(listening(home.tcpPort) || listening(home.webPort));

		server.startSORWebserver();
		assertTrue(get("http://127.0.0.1:" + home.jettyPort + "/index.html").contains("SOR web server"));
		server.stopSORWebserver();
		assertFalse(listening(home.jettyPort));

		// The server stays exported under its usual name, while the freshly read configuration
		// asks for another one, so the lookup misses and returns null instead of throwing.
		home.set("com.syrovia.commons.app.rmi.bindName=NO_SUCH_SERVER");
		assertNull(SORChannelFutureFactory.createDefaultConnection(
				com.syrovia.storm.conf.ConfigurationFactory.createConfiguration(home.home(), "system.properties")));
	}
}
