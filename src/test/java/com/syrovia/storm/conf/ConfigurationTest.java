/*
 * Tests how a home's configuration and its option files are loaded. The cases are prefix
 * replacement and project overrides, typed getters and their defaults, failures on missing files,
 * parsing of ^[name] option blocks around comments, and a properties file without prefix keys.
 * Each test builds its own TestHome and writes the files it needs before anything loads them.
 */
package com.syrovia.storm.conf;

import static org.junit.Assert.*;

import com.syrovia.storm.TestHome;
import com.syrovia.storm.sor.SORGraphConnection;
import com.syrovia.storm.utils.OptionLoader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigurationTest {

	@Test
	public void loadsPrefixesRootProjectFileAndTypedValues() throws Exception {
		TestHome home = new TestHome();
		// Written before config(), so the project file takes part in this load.
		Files.write(new File(home.dir, "conf/demo/project.properties").toPath(),
				"com.syrovia.commons.app.http.port=1234\nproject.only={CONF}/x\n".getBytes());
		Configuration config = home.config();

		// {CONF}={ROOT}/conf is applied at load, {ROOT} only by reverseRoot
		assertEquals("{ROOT}/conf/demo/engine.option", config.getStringProperty("com.syrovia.engine.option"));
		// The home path replaces {ROOT} without the trailing separator that home() adds.
		assertEquals(home.dir.getAbsolutePath() + "/conf/demo/engine.option",
				config.reverseRoot(config.getStringProperty("com.syrovia.engine.option")));
		assertEquals(home.dir.getAbsolutePath(), config.getRoot());
		// the project file wins over system.properties and gets the same prefixes
		assertEquals(1234, config.getIntProperty("com.syrovia.commons.app.http.port"));
		assertEquals("{ROOT}/conf/x", config.getStringProperty("project.only"));
		assertTrue(config.getBooleanProperty("com.syrovia.commons.app.http"));
		// TestHome rewrote the registry port, so the read value is the chosen free port and the
		// default 1 is not used.
		assertEquals(home.rmiPort, config.getIntProperty("com.syrovia.commons.app.rmi.registryPort", 1));

		assertFalse(config.contains("no.such.key"));
		assertEquals("dflt", config.getStringProperty("no.such.key", "dflt"));
		assertEquals(7, config.getIntProperty("no.such.key", 7));
		assertTrue(config.getBooleanProperty("no.such.key", true));
		assertNull(config.getStringProperty("no.such.key"));
		// Only the final separator is dropped.
		assertEquals("a/b", config.removeEndPathSeperator("a/b/"));
	}

	@Test(expected = ConfigException.class)
	public void missingProjectFileIsAConfigException() throws Exception {
		TestHome home = new TestHome();
		// Without the project file, addProjectConfiguration inside config() fails.
		new File(home.dir, "conf/demo/project.properties").delete();
		home.config();
	}

	@Test(expected = ConfigException.class)
	public void missingFileIsAConfigException() throws Exception {
		new ConfigurationImpl("/no/such/dir/", "system.properties").initialize("/no/such/dir/conf/system.properties");
	}

	@Test
	public void optionBlocksBecomeEngineParameters() throws Exception {
		TestHome home = new TestHome();
		File opt = new File(home.dir, "conf/test.option");
		Files.write(opt.toPath(), ("# comment\n^[repository]\n  demo  \n// skipped\n^[schema]\n{CONF}/demo/schema.owl\n"
				+ "/*\n^[hidden]\nx\n*/\n^[query]\nSELECT ?s\nWHERE { ?s ?p ?o }\n^[num.threads.run]\n2\n^[num.worker.threads]\n3\n").getBytes());
		Configuration config = home.config();

		OptionLoader loader = new OptionLoader(config).collectOptions(opt.getPath());
		assertEquals("demo", loader.getOption("repository"));
		assertEquals("{ROOT}/conf/demo/schema.owl", loader.getOption("schema"));
		// By default each block line is trimmed and the lines are joined with nothing, so the
		// query becomes "SELECT ?sWHERE"; with the keep-lines flag set to true, every line keeps
		// its \n.
		assertEquals("SELECT ?sWHERE { ?s ?p ?o }", loader.getOption("query"));
		assertNull(loader.getOption("hidden"));
		assertEquals("SELECT ?s\nWHERE { ?s ?p ?o }\n", new OptionLoader(config).collectOptions(opt.getPath(), true).getOption("query"));

		SORGraphConnection sorgc = new SORGraphConnection(config);
		// setOptions fills param from the file's blocks and also sets num.worker.threads as a JVM
		// system property.
		sorgc.setOptions(opt.getPath());
		assertEquals("demo", sorgc.param.get("repository"));
		assertEquals("3", System.getProperty("num.worker.threads"));
		assertNotNull(sorgc.getOptions());
	}

	@Test
	public void fileWithoutPrefixKeysKeepsItsAndTheProjectsProperties() throws Exception {
		TestHome home = new TestHome();
		// The file has no prefix keys but names the project, so addProjectConfiguration still
		// finds conf/demo/project.properties and both keys are readable.
		Files.write(new File(home.dir, "conf/plain.properties").toPath(), "com.syrovia.sor.project=demo\nplain.key=1\n".getBytes());
		Files.write(new File(home.dir, "conf/demo/project.properties").toPath(), "project.key=2\n".getBytes());
		Configuration config = ConfigurationFactory.createConfiguration(home.home(), "plain.properties");
		config.addProjectConfiguration();
		assertEquals("1", config.getStringProperty("plain.key"));
		assertEquals("2", config.getStringProperty("project.key"));
	}

	@Test
	public void blockCommentsClosedOnTheirOwnLineOrAtALineEnd() throws Exception {
		TestHome home = new TestHome();
		File opt = new File(home.dir, "conf/test.option");
		Files.write(opt.toPath(), "/* one line */\n^[a]\n1\n/* opened\n^[hidden]\nclosed */\n^[b]\n2\n/* in a body */\n3\n".getBytes());
		OptionLoader loader = new OptionLoader(home.config()).collectOptions(opt.getPath());
		assertEquals("1", loader.getOption("a"));
		assertNull(loader.getOption("hidden"));
		assertEquals("23", loader.getOption("b"));
	}
}
