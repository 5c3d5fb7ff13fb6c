/*
 * Checks the graph's statement operations. Triples, statements and collections are added with and
 * without a context. Files and folders are loaded in named or guessed formats, and file handles
 * must be closed afterwards. Wildcard and context reads, removal by pattern, statement, iterator
 * and clear, and namespace prefixes are checked as well. Most tests start from fill(), which puts
 * two statements in the default graph and two in g1.
 */
package com.syrovia.storm.sor;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import com.syrovia.storm.sor.model.Literal;
import com.syrovia.storm.sor.model.Namespace;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.Test;

public class SORGraphStatementsTest extends EngineCase {
	final Literal one = vf.createLiteral("1");
	final URI p = uri("p"), ctx = uri("g1");

	/** a p 1 and b p 1 in the default graph, c p a and d p 1 in g1. */
	private void fill() throws Exception {
		start();
		g.addStatements(uri("a"), p, one);
		g.addStatements(st("b", "p", one));
		g.addStatements(uri("c"), p, uri("a"), ctx);
		g.addStatements(st("d", "p", one), ctx);
	}

	@Test
	public void addsTriplesStatementsAndCollectionsWithAndWithoutContext() throws Exception {
		fill();
		g.addStatements(Arrays.asList(st("e", "p", one), st("f", "p", one)));
		g.addStatements(Collections.singletonList(st("h", "p", one)), ctx);
		g.commit();

		// Reading with ctx gives only the three statements added with g1 as their context.
		assertEquals(new HashSet<>(Arrays.asList(st("c", "p", uri("a")), st("d", "p", one), st("h", "p", one))),
				new HashSet<>(g.getStatements(null, null, null, false, ctx).getList()));
		// A second graph from the same connection must see the committed default-graph statements,
		// and none of them in g1.
		SORGraph other = sorgc.getSORGraph();
		for (String s : new String[] { "a", "b", "e", "f" }) {
			assertTrue(s, other.hasStatement(uri(s), p, one, false));
			assertFalse(s, other.hasStatement(uri(s), p, one, false, ctx));
		}
		// Closed here because stop() only closes the connection of g.
		other.closeRepositoryConnection();
	}

	@Test
	public void loadsFilesFoldersAndOntologyFolders() throws Exception {
		start();
		File nt = write("nt/a.nt", "<" + NS + "a> <" + NS + "p> \"1\" .\n");
		write("nt/b.nt", "<" + NS + "b> <" + NS + "p> \"1\" .\n");
		String rdf = "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#' xmlns:d='" + NS + "'>"
				+ "<rdf:Description rdf:about='#%s'><d:p>1</d:p></rdf:Description></rdf:RDF>";
		File xml = write("x.xml", String.format(rdf, "x"));
		write("onto/c.nt", "<" + NS + "c> <" + NS + "p> \"1\" .\n");
		write("onto/d.rdf", String.format(rdf, "d"));
		write("onto/sub/e.owl", String.format(rdf, "e"));
		write("onto/f.txt", "<" + NS + "f> <" + NS + "p> \"1\" .\n");

		// A single file path loads only that file, so b appears only once its folder is loaded.
		g.addStatements(nt.getPath());
		assertTrue(g.hasStatement(uri("a"), p, one, false));
		assertFalse(g.hasStatement(uri("b"), p, one, false));
		g.addStatements(nt.getParent());
		// The format is named because the file ends in .xml.
		g.addStatements(xml.getPath(), "rdfxml");
		// The folder is read recursively, taking .nt, .rdf and .owl files; f.txt must be skipped.
		g.loadOntology(new File(home.dir, "onto"));
		g.commit();
		for (String s : new String[] { "b", "x", "c", "d", "e" }) {
			assertTrue(s, g.hasStatement(uri(s), p, one, false));
		}
		assertFalse("not an RDF file", g.hasStatement(uri("f"), null, null, false));
	}

	@Test
	public void loadsWholeFilesInTheNamedFormatAndClosesThem() throws Exception {
		start();
		File txt = write("t/a.txt", "<" + NS + "a> <" + NS + "p> \"1\" .\n");
		// The second line lacks its object, so the file fails to parse even though its first line
		// is valid.
		File bad = write("bad.nt", "<" + NS + "b> <" + NS + "p> \"1\" .\n<" + NS + "c> <" + NS + "p> .\n");
		// A .txt file loads when ntriples is named.
		g.loadOntology(txt, "ntriples");
		assertTrue(g.hasStatement(uri("a"), p, one, false));
		// No open handles after the load means the file was closed.
		assertEquals(0, handles(txt));
		g.addStatements(txt.getParent(), "ntriples");
		assertEquals(0, handles(txt));
		g.addStatements(bad.getPath());
		// Expected to load nothing, not even the valid first line.
		assertFalse("nothing of a file that fails to parse", g.hasStatement(uri("b"), null, null, false));
	}

	/** Open handles of this process on the file, as /proc lists them. */
	private static long handles(File f) throws Exception {
		// Skips the test, rather than failing it, where /proc/self/fd is not available.
		assumeTrue(new File("/proc/self/fd").isDirectory());
		// Canonical form, because the links under /proc point at resolved paths.
		Path path = f.getCanonicalFile().toPath();
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(path);
				} catch (IOException e) {
					// A descriptor closed between listing and reading counts as not matching.
					return false;
				}
			}).count();
		}
	}

	@Test
	public void readsWithWildcardsAndContexts() throws Exception {
		fill();
		assertEquals(Arrays.asList(st("a", "p", one)), g.getStatements(uri("a"), null, null).getList());
		// The three-argument form reads every graph: a, b and d (in g1) give 3, and c p a has no
		// literal object.
		assertEquals(3, g.getStatements(null, null, one).size());
		// The four-argument form without a context also finds c p a inside g1.
		assertEquals(Arrays.asList(st("c", "p", uri("a"))), g.getStatements(null, p, uri("a"), false).getList());
		assertEquals(Arrays.asList(st("d", "p", one)), g.getStatements(null, null, one, false, ctx).getList());
		assertTrue(g.hasStatement(uri("c"), null, null, false, ctx));
		assertFalse(g.hasStatement(uri("a"), null, null, false, ctx));
		assertFalse(g.hasStatement(uri("z"), null, null, false));
		// Only g1 is listed; the default graph is not a context ID.
		assertEquals(Arrays.asList(ctx), g.getContextIDs().getList());
	}

	@Test
	public void removesByPatternStatementIteratorAndClears() throws Exception {
		fill();
		URI ctx2 = uri("g2");
		g.addStatements(st("x", "p", one), ctx2);
		// After these four removals, a goes by pattern, b by statement, x by g2's pattern and c by
		// statement in g1, leaving only d p 1.
		g.remove(uri("a"), null, null);
		g.remove(st("b", "p", one));
		g.remove(null, p, null, ctx2);
		g.remove(st("c", "p", uri("a")), ctx);
		assertEquals(Arrays.asList(st("d", "p", one)), all());

		g.addStatements(st("x", "p", one), ctx2);
		g.addStatements(st("x", "p", one));
		// Removing g2's own statements from g2 leaves the default-graph x, so all() holds d and x.
		g.remove(g.getStatements(null, null, null, false, ctx2).iterator(), ctx2);
		assertEquals(2, all().size());
		// Without a context this removes the default-graph x. The y then added to g2 goes with
		// clear(ctx2).
		g.remove(Arrays.asList(st("x", "p", one)).iterator());
		g.addStatements(st("y", "p", one), ctx2);
		g.clear(ctx2);
		assertEquals(Arrays.asList(st("d", "p", one)), all());
		g.addStatements(st("a", "p", one));
		g.clear();
		assertEquals(0, all().size());
	}

	/**
	 * Every statement in every graph, as an ordered list.
	 */
	private List<Statement> all() {
		return g.getStatements(null, null, null, false).getList();
	}

	@Test
	public void namespaces() throws Exception {
		start();
		// The default namespace is the demo one that the shipped configuration binds to ns1.
		assertEquals(NS, g.getDefaultNamespace());
		g.setNamespace("ex", "http://ex.org/");
		Map<String, String> map = new LinkedHashMap<>();
		map.put("a", "http://a.org/");
		map.put("b", "http://b.org/");
		g.setNsPrefixes(map);
		assertEquals("http://ex.org/", g.getNamespace("ex"));
		assertEquals("http://b.org/", g.getNamespace("b"));
		Set<String> prefixes = new HashSet<>();
		for (Namespace ns : g.getNamespaces().getList()) {
			prefixes.add(ns.getPrefix() + "=" + ns.getName());
		}
		// ns1 from the configuration plus the three added prefixes.
		assertEquals(new HashSet<>(Arrays.asList("ns1=" + NS, "ex=http://ex.org/", "a=http://a.org/", "b=http://b.org/")), prefixes);
		g.removeNamespace("ex");
		assertNull(g.getNamespace("ex"));
		assertEquals(3, g.getNamespaces().size());
		// Also removes ns1, so nothing is left.
		g.clearNamespaces();
		assertEquals(0, g.getNamespaces().size());
	}
}
