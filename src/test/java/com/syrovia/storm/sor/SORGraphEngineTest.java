/*
 * Checks the engine's life cycle. A start creates the store folder under repositories/demo and
 * registers the ns1 prefix, a stop closes the repository, and data survives a restart. The
 * open-triple-store value in conf/demo/ag-config.ttl is rewritten to test the open, create,
 * read-only and renew modes. Further tests cover the no-argument connection, the immediate
 * failures of a bad option file or driver class, and a graph that keeps working after abort.
 */
package com.syrovia.storm.sor;

import static org.junit.Assert.*;

import com.syrovia.storm.sor.model.Literal;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.openrdf.repository.Repository;

public class SORGraphEngineTest extends EngineCase {

	@Test
	public void startRegistersPrefixesStopClosesAndDataPersists() throws Exception {
		SORGraph g = start();
		assertTrue(new File(home.dir, "repositories/demo").isDirectory());
		assertEquals(NS, g.getNamespace("ns1"));
		Literal name = vf.createLiteral("Alice");
		g.addStatements(uri("alice"), uri("name"), name);
		// the registered prefix serves undeclared ns1: in SPARQL text
		assertEquals(name, g.evaluate("SELECT ?n WHERE { ns1:alice ns1:name ?n }", null).iterator().next().getValue("n"));

		// The repository is read before stop(), because stop() clears sorgc.
		Repository store = sorgc.repository;
		stop();
		assertFalse(store.isInitialized());
		g = start();
		assertTrue(g.hasStatement(uri("alice"), uri("name"), name, false));
	}

	@Test
	public void openTripleStoreModes() throws Exception {
		Literal one = vf.createLiteral("1");
		// A new home has no store yet, so open is expected to leave the repository null.
		mode("open");
		start();
		assertNull("open needs an existing store", sorgc.repository);

		mode("create");
		start().addStatements(uri("a"), uri("p"), one);
		stop();
		start();
		// Restarting with create still set meets the store written above, so again no repository.
		assertNull("create refuses an existing store", sorgc.repository);

		mode("open");
		assertTrue(start().hasStatement(uri("a"), uri("p"), one, false));
		stop();

		mode("read-only");
		SORGraph g = start();
		assertTrue(g.hasStatement(uri("a"), uri("p"), one, false));
		// In read-only mode the add is expected to change nothing and throw nothing.
		g.addStatements(uri("b"), uri("p"), one);
		assertFalse(g.hasStatement(uri("b"), null, null, false));
		stop();

		mode("renew");
		// renew is expected to start on an empty store, although a p 1 was saved earlier.
		assertFalse(start().hasStatement(null, null, null, false));
	}

	@Test
	public void noArgumentConnectionReadsTheConfigurationUnderHome() throws Exception {
		// The option path comes from the home's configuration, while the no-argument connection
		// must find that configuration by itself; the default namespace shows it did.
		String option = home.config().reverseRoot(home.config().getStringProperty("com.syrovia.engine.option"));
		sorgc = new SORGraphConnection();
		sorgc.setOptions(option);
		sorgc.startEngine();
		g = sorgc.getSORGraph();
		assertEquals(NS, g.getDefaultNamespace());
	}

	@Test
	public void missingOptionFileOrDriverClassFailsAtOnce() throws Exception {
		SORGraphConnection c = new SORGraphConnection(home.config());
		try {
			// The failure comes out at setOptions as a RuntimeException wrapping a
			// SORGraphException.
			c.setOptions(new File(home.dir, "none.option").getPath());
			fail("missing option file");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof SORGraphException);
		}
		// The driver class is resolved in the constructor, so an unknown name fails there,
		// wrapping ClassNotFoundException.
		home.set("com.syrovia.engine.driver=com.syrovia.storm.sor.NoSuchDriver");
		try {
			new SORGraphConnection(home.config());
			fail("unknown driver class");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof ClassNotFoundException);
		}
	}

	@Test
	public void abortDropsTheConnectionSoTheGraphGoesOn() throws Exception {
		SORGraph g = start();
		// abort on a fresh graph and again after an add; the graph must keep serving and still
		// find the added statement.
		g.abort();
		Literal one = vf.createLiteral("1");
		g.addStatements(uri("a"), uri("p"), one);
		g.abort();
		assertTrue(g.hasStatement(uri("a"), uri("p"), one, false));
	}

	private void mode(String mode) throws Exception {
		File ttl = new File(home.dir, "conf/demo/ag-config.ttl");
		String s = new String(Files.readAllBytes(ttl.toPath()), StandardCharsets.UTF_8);
		// The pattern stops at the first closing quote, so open-triple-store "create" becomes
		// open-triple-store "open" with the rest of the file untouched.
		Files.write(ttl.toPath(), s.replaceAll("open-triple-store \"[^\"]*\"", "open-triple-store \"" + mode + "\"")
				.getBytes(StandardCharsets.UTF_8));
	}
}
