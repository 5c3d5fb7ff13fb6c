/*
 * Base for the engine tests. Each test gets a new TestHome, and start() builds a
 * SORGraphConnection from that home's configuration, sets its option file and starts the engine.
 * It keeps the connection and graph in fields used by stop() and the @After hook. Helpers build
 * URIs and statements in the demo namespace and write UTF-8 files under the home.
 */
package com.syrovia.storm.sor;

import com.syrovia.storm.TestHome;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.model.ValueFactory;
import com.syrovia.storm.sor.model.impl.ValueFactoryImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;

/** The graph engine on a copy of the shipped configuration, built as SimpleChannelFutureImpl.startGraphEngine does. */
public abstract class EngineCase {
	static final String NS = "http://example.org/demo#";
	final ValueFactory vf = new ValueFactoryImpl();
	TestHome home;
	SORGraphConnection sorgc;
	SORGraph g;

	@Before
	public void newHome() throws Exception {
		home = new TestHome();
	}

	SORGraph start() throws Exception {
		Configuration config = home.config();
		sorgc = new SORGraphConnection(config);
		// setOptions must come before startEngine, and the option path from the configuration goes
		// through reverseRoot first.
		sorgc.setOptions(config.reverseRoot(config.getStringProperty("com.syrovia.engine.option")));
		sorgc.startEngine();
		return g = sorgc.getSORGraph();
	}

	/** Stops the engine; the graph's connection is closed first, else the store waits 20 s for it. */
	void stop() {
		g.closeRepositoryConnection();
		sorgc.stopEngine();
		// A null sorgc tells stopLeftOver that this test already stopped the engine, so it is not
		// stopped twice.
		sorgc = null;
	}

	@After
	public void stopLeftOver() {
		// Also skipped when the engine ran without a repository, as happens when an
		// open-triple-store mode refuses the store.
		if (sorgc != null && sorgc.repository != null) {
			stop();
		}
	}

	URI uri(String local) {
		return vf.createURI(NS + local);
	}

	Statement st(String s, String p, Value o) {
		return vf.createStatement(uri(s), uri(p), o);
	}

	File write(String path, String text) throws Exception {
		File f = new File(home.dir, path);
		// The parent folders are created so nested paths such as onto/sub/e.owl can be written.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}
}
