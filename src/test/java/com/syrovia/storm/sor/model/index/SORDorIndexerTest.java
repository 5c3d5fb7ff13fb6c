/*
 * Tests the full-text index on a server started with the dor and tms flags and an engine option
 * that lists d:name and d:title as index properties. makeIndex builds index/fti from a data
 * folder, rebuildIndex builds it from stored statements, and applyIndexReader must follow either
 * one before search sees the result. search goes through evaluateIndex with pf:textMatch. The
 * failure tests open a fresh Lucene writer afterwards to show the write lock was released.
 */
package com.syrovia.storm.sor.model.index;

import static org.junit.Assert.*;

import com.syrovia.storm.TestHome;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.SORGraphConnection;
import com.syrovia.storm.sor.model.impl.URIImpl;
import com.syrovia.storm.sor.model.impl.ValueFactoryImpl;
import com.syrovia.storm.sor.query.BindingSet;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.FSDirectory;
import org.junit.BeforeClass;
import org.junit.Test;

/** Index on, the TMS analyzer (its stand-in) on, and only d:name indexed (engine option index.property). */
public class SORDorIndexerTest {

	static final String D = "http://example.org/demo#";
	static TestHome home;
	static SORChannelFuture server;

	@BeforeClass
	public static void start() throws Exception {
		// Both flags are set before the server starts so the engine reads them at startup.
		home = new TestHome().set("com.syrovia.commons.app.dor=true\ncom.syrovia.commons.app.tms=true");
		// The index.property block is appended to the engine options before startServer, so it is
		// in effect when the engine starts.
		Files.write(new File(home.dir, "conf/demo/engine.option").toPath(),
				("\n^[index.property]\n" + D + "name ; " + D + "title\n").getBytes(), StandardOpenOption.APPEND);
		server = home.startServer();
		// Loads the sample data so that alice's name is available to index.
		server.loadOntology();
	}

	/** Subjects whose literal matches the words, through evaluateIndex. */
	static List<String> search(String words) throws Exception {
		// The words are placed between single quotes in the query text, so callers pass only words
		// without a quote.
		CloseableIteration<BindingSet> r = server.evaluateIndex("PREFIX pf: <http://jena.hpl.hp.com/ARQ/property#> "
				+ "SELECT ?s WHERE { ?lit pf:textMatch '" + words + "' . ?s ?p ?lit }");
		List<String> subjects = new ArrayList<String>();
		// getList gives all rows at once; a URI value's toString is the bare URI, which is
		// compared with D + "alice".
		for (BindingSet b : r.getList()) {
			subjects.add(b.getValue("s").toString());
		}
		return subjects;
	}

	@Test
	public void makeIndexReadsTheDataFolderIntoFti() throws Exception {
		File fti = new File(home.dir, "index/fti");
		File[] old = fti.listFiles();
		// Deleting the old files first shows that makeIndex itself writes segments.gen.
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		server.makeIndex();
		assertTrue(new File(fti, "segments.gen").isFile());
		// Without this the search would still read the index from before makeIndex.
		server.applyIndexReader();
		assertEquals(List.of(D + "alice"), search("kim"));
	}

	@Test
	public void rebuildIndexTakesOnlyIndexPropertiesThroughTheAnalyzer() throws Exception {
		ValueFactoryImpl vf = new ValueFactoryImpl();
		URIImpl bob = new URIImpl(D + "bob");
		// d:name is an index property, so this literal is indexed; d:note is not, which is why
		// "secret" finds nothing.
		server.addStatements(bob, new URIImpl(D + "name"), vf.createLiteral("Quick-Brown Bob"));
		server.addStatements(bob, new URIImpl(D + "note"), vf.createLiteral("secret remark"));
		server.rebuildIndex();
		server.applyIndexReader();
		// the analyzer path drops "-": only it makes "quickbrown" a term
		assertEquals(List.of(D + "bob"), search("quickbrown"));
		// alice is still found, so a rebuild covers the loaded data as well as the statement just
		// added.
		assertEquals(List.of(D + "alice"), search("alice"));
		assertEquals(List.of(), search("secret"));
	}

	@Test
	public void aDataFileThatFailsToParseOrAMissingFolderLeavesTheIndexWritable() throws Exception {
		File bad = new File(home.dir, "bad/x.nt");
		bad.getParentFile().mkdirs();
		// The line lacks an object, so parsing this file fails.
		Files.write(bad.toPath(), ("<" + D + "x> <" + D + "name> .\n").getBytes());
		// After the failed parse, and again after a folder that does not exist, a new writer must
		// be able to take the lock.
		server.makeIndex(bad.getParent());
		openWriter(new File(home.dir, "index/fti"));
		server.makeIndex(new File(home.dir, "none").getPath());
		openWriter(new File(home.dir, "index/fti"));
	}

	@Test
	public void aRebuildThatFailsOnItsSettingsLeavesTheIndexWritable() throws Exception {
		// Setting the tms port to "none" makes the rebuild fail on its settings.
		TestHome other = new TestHome().set("com.syrovia.commons.app.tms.port=none");
		Configuration config = other.config();
		// The engine is started directly from the configuration, with its options read from the
		// configured path, with no server around it.
		SORGraphConnection engine = new SORGraphConnection(config);
		engine.setOptions(config.reverseRoot(config.getStringProperty("com.syrovia.engine.option")));
		engine.startEngine();
		new SORDorIndexer(engine.getSORGraph(), config, null).rebuildIndex();
		// The engine is stopped before the writer check, so only the indexer could still be
		// holding the lock.
		engine.stopEngine();
		openWriter(new File(other.dir, "index/fti"));
	}

	/** Opens and closes a writer on the existing index, which fails while another writer holds its lock. */
	static void openWriter(File index) throws Exception {
		// false opens the existing index instead of creating one.
		new IndexWriter(FSDirectory.getDirectory(index), new StandardAnalyzer(), false).close();
	}

	@Test
	public void aWordInNoLiteralFindsNothing() throws Exception {
		// Rebuilds from the data folder so this test does not depend on what earlier tests
		// indexed.
		server.makeIndex();
		server.applyIndexReader();
		assertEquals(List.of(), search("zebra"));
	}
}
