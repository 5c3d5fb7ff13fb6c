/*
 * Exercises the /sparql REST endpoint and static file serving over real HTTP, against one server
 * that all tests share. Class setup loads the sample ontology, builds and applies the text index
 * and opens the HTTP server; class teardown stops it. Queries run as GET and as POST with url,
 * json and xml bodies, PUT and DELETE add and remove statements, and malformed requests must get
 * 400. PUTs add nick, employs and livesIn triples but never the name predicate, so the NAMES query
 * keeps its single row whatever order the tests run in.
 */
package com.syrovia.storm.handler.http;

import static org.junit.Assert.*;

import com.syrovia.storm.TestHome;
import com.syrovia.storm.handler.rest.RestIndividual;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.model.impl.LiteralImpl;
import com.syrovia.storm.sor.model.impl.URIImpl;
import com.syrovia.storm.sor.ontology.impl.SOROntResourceImpl;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.jboss.netty.handler.codec.http.HttpMethod;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The REST server of an in-process SOR server on 127.0.0.1, over the sample data. */
public class HttpServerTest {

	static final String D = "http://example.org/demo#";
	/**
	 * In the sample data only alice has a name, so HTML answers to this query report "1 rows".
	 */
	static final String NAMES = "SELECT ?s ?o WHERE { ?s <" + D + "name> ?o }";
	static TestHome home;
	static SORChannelFuture server;

	@BeforeClass
	public static void start() throws Exception {
		// The dor setting is appended before startServer reads the configuration.
		home = new TestHome().set("com.syrovia.commons.app.dor=true");
		server = home.startServer();
		// The ontology is loaded before the index is built and its reader applied, so queryindex
		// can find the sample's literals.
		server.loadOntology();
		server.makeIndex();
		server.applyIndexReader();
		server.startHttpServer();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stopHttpServer();
	}

	/** Status code, a blank, then the body. */
	static String http(String method, String path, String body) throws Exception {
		// Both timeouts keep a stalled server from hanging the test run.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + home.httpPort + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("User-Agent", "test");
		c.setConnectTimeout(10000);
		c.setReadTimeout(30000);
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		int code = c.getResponseCode();
		// For status 400 and up, getInputStream throws, so the body comes from the error stream,
		// which may be null; a 404 with no body gives just "404 ".
		InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
		return code + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
	}

	/**
	 * A REST body whose Content is the Request/Model document around model (JSON with ' for ").
	 * The server decodes each body value, PUT and DELETE decode Content once more.
	 */
	static String send(String method, String type, String model) throws Exception {
		String content = type.equals("xml") ? "<Request><Model>" + model + "</Model></Request>"
				: "{'Request':{'Model':" + model + "}}".replace('\'', '"');
		// One pass turns { into %7B and a second into %257B, which is how the bad-request test
		// below writes its raw Content.
		content = URLEncoder.encode(content, "UTF-8");
		return http(method, "/sparql", "RequestType=" + type + "&Content="
				+ (method.equals("POST") ? content : URLEncoder.encode(content, "UTF-8")));
	}

	static boolean has(String s, String p, String o) throws Exception {
		// A null object is a wildcard, so has(s, p, null) matches any object.
		return server.hasStatement(new URIImpl(D + s), new URIImpl(D + p), o == null ? null : new URIImpl(D + o), false);
	}

	static void assertOk(String reply, String... parts) {
		// The reply itself is the failure message, so a failing test shows the status and the
		// body.
		assertTrue(reply, reply.startsWith("200 "));
		for (String part : parts) {
			assertTrue(part + " in " + reply, reply.contains(part));
		}
	}

	@Test
	public void sparqlGetGivesHtmlTable() throws Exception {
		// Variable names go in header cells, and literals keep their quotes, so "Alice Kim"
		// appears as <td>"Alice Kim"</td>.
		assertOk(http("GET", "/sparql?format=text/html&query=" + URLEncoder.encode(NAMES, "UTF-8"), null),
				"<td>s</td>", "<td>" + D + "alice</td>", "<td>\"Alice Kim\"</td>", "1 rows");
	}

	@Test
	public void postQueriesByEachRequestType() throws Exception {
		String row = "<td>\"Alice Kim\"</td>";
		// With RequestType=url, format and query are plain form fields with no Content wrapper.
		assertOk(http("POST", "/sparql", "RequestType=url&format=text/html&query=" + URLEncoder.encode(NAMES, "UTF-8")), row);
		assertOk(send("POST", "json", "{'action':'query','QueryExecution':{'format':'text/html','query':'" + NAMES + "'}}"), row);
		// stored query with a parameter: LIMIT %N% becomes LIMIT 2
		assertOk(send("POST", "xml", "<action>query</action><QueryExecution><format>text/html</format><query><key>all</key>"
				+ "<parameter><name>%N%</name><content>2</content></parameter></query></QueryExecution>"), "<td>p</td>", "2 rows");
		assertOk(send("POST", "json", "{'action':'queryindex','QueryExecution':{'format':'text/html','query':'" + NAMES + "'}}"), row);
		// getInstance on the Employee class must list alice as a uri element.
		assertOk(send("POST", "json", "{'action':'getInstance','Class':{'name':'" + D + "Employee'}}"), "<uri>" + D + "alice</uri>");
	}

	@Test
	public void postModelActions() throws Exception {
		String cls = "<Class name=\"" + D;
		// Whether the request is JSON or XML, the model comes back as XML elements for classes and
		// properties.
		assertOk(send("POST", "json", "{'action':'getschema'}"), cls + "Person\">", "<Property name=\"" + D + "name\"");
		assertOk(send("POST", "json", "{'action':'getClassHierarchy'}"), cls + "Employee\"");
		// Root classes are written as self-closed elements; Employee, a subclass of Person, must
		// not be among them.
		String roots = send("POST", "json", "{'action':'getRootClass'}");
		assertOk(roots, cls + "Person\" />", cls + "City\" />");
		assertFalse(roots, roots.contains("Employee"));
		assertOk(send("POST", "json", "{'action':'getSubClass','Class':{'name':'" + D + "Person'}}"), cls + "Employee\"");
		assertOk(send("POST", "json", "{'action':'getsuperclass','Class':{'name':'" + D + "Employee'}}"), cls + "Person\" />");
		// The Property is nested in the Class; for Employee, worksFor has the range Organization.
		assertOk(send("POST", "json", "{'action':'getrange','Class':{'name':'" + D + "Employee','Property':{'name':'" + D + "worksFor'}}}"),
				"<Range name=\"" + D + "Organization\" />");
		assertOk(send("POST", "json", "{'action':'getProperty','Class':{'name':'" + D + "Person'}}"),
				"<Property name=\"" + D + "livesIn\" type=\"ObjectProperty\">");
		// An XML request carrying only an action works the same way as a JSON one.
		assertOk(send("POST", "xml", "<action>getdefaultns</action>"), "<Ns name=\"" + D + "\" />");
		// The answer is an attribute set to true or false, checked here for a known and an unknown
		// resource.
		assertOk(send("POST", "json", "{'action':'containsResource','RDFNode':{'name':'" + D + "alice'}}"), "containsResource=\"true\"");
		assertOk(send("POST", "json", "{'action':'containsResource','RDFNode':{'name':'" + D + "nobody'}}"), "containsResource=\"false\"");
	}

	@Test
	public void putAddsAndDeleteRemoves() throws Exception {
		// Subject and predicate carry angle brackets; the object is either a bracketed URI or a
		// quoted literal, written \\\" in Java so that the JSON holds \".
		String st = "{'subject':'<" + D + "%s>','predicate':'<" + D + "%s>','object':'%s'}";
		assertOk(send("PUT", "json", "{'Statement':[" + String.format(st, "bob", "nick", "\\\"Bob\\\"") + ","
				+ String.format(st, "globex", "employs", "<" + D + "bob>") + ","
				+ String.format(st, "globex", "employs", "<" + D + "carol>") + "]}"), "add 3 triples");
		// The quoted object is stored as the plain literal Bob.
		assertTrue(server.hasStatement(new URIImpl(D + "bob"), new URIImpl(D + "nick"), new LiteralImpl("Bob"), false));
		assertTrue(has("globex", "employs", "bob"));
		// In the XML body the angle brackets are escaped as &lt; and &gt;.
		assertOk(send("PUT", "xml", "<Statement><subject>&lt;" + D + "dave&gt;</subject><predicate>&lt;" + D
				+ "livesIn&gt;</predicate><object>&lt;" + D + "seoul&gt;</object></Statement>"), "add 1 triples");
		assertTrue(has("dave", "livesIn", "seoul"));

		// subject and predicate, stored only through the inverse: (*, employs, bob) goes
		assertOk(send("DELETE", "json", "{'Statement':{'subject':'<" + D + "bob>','predicate':'<" + D + "worksFor>'}}"), "removed 1 triples");
		assertFalse(has("globex", "employs", "bob"));
		// Only bob's employs triple matched, so carol's stays.
		assertTrue(has("globex", "employs", "carol"));
		// a whole triple stored only through the inverse: (globex, employs, carol) goes for (carol, worksFor, globex)
		send("DELETE", "json", "{'Statement':{'subject':'<" + D + "carol>','predicate':'<" + D + "worksFor>','object':'<" + D + "globex>'}}");
		// Only the removal is checked here, not the reply.
		assertFalse(has("globex", "employs", "carol"));
		// subject only: every property of the subject
		assertOk(send("DELETE", "xml", "<Statement><subject>&lt;" + D + "dave&gt;</subject></Statement>"), "removed 1 triples");
		assertFalse(has("dave", "livesIn", null));
		// Only dave's triple goes; alice's livesIn triple from the sample stays.
		assertTrue(has("alice", "livesIn", "seoul"));
	}

	@Test
	public void badPutAndDeleteAreBadRequests() throws Exception {
		// The first entry is complete and the second lacks an object, yet the whole request must
		// be rejected.
		String array = "{'Statement':[{'subject':'<" + D + "quinn>','predicate':'<" + D + "nick>','object':'\\\"Q\\\"'},"
				+ "{'subject':'<" + D + "quinn>','predicate':'<" + D + "livesIn>'}]}";
		for (String method : new String[] { "PUT", "DELETE" }) {
			// without RequestType (url), Content not JSON, a Statement without keys, an array entry without object
			assertTrue(method, http(method, "/sparql", "Content=x").startsWith("400 "));
			// %257B decodes once for the body and again for PUT or DELETE, leaving "{bad" as
			// Content, which is not JSON.
			assertTrue(method, http(method, "/sparql", "RequestType=json&Content=%257Bbad").startsWith("400 "));
			assertTrue(method, send(method, "json", "{'Statement':{'x':'y'}}").startsWith("400 "));
			assertTrue(method, send(method, "json", array).startsWith("400 "));
		}
	}

	@Test
	public void putIndexesWhatItAdds() throws Exception {
		// PUT also feeds the text index: queryindex finds "Zelda Park" without makeIndex being
		// called again.
		assertOk(send("PUT", "json", "{'Statement':{'subject':'<" + D + "zelda>','predicate':'<" + D + "nick>','object':'\\\"Zelda Park\\\"'}}"), "add 1 triples");
		assertOk(send("POST", "json", "{'action':'queryindex','QueryExecution':{'format':'text/html','query':'"
				+ "PREFIX pf: <http://jena.hpl.hp.com/ARQ/property#> SELECT ?s WHERE { ?lit pf:textMatch \"Zelda\" . ?s ?p ?lit }'}}"),
				"<td>" + D + "zelda</td>");
	}

	@Test
	public void getPropertyTakesEachIndividualsOwnClass() throws Exception {
		String cls = "<Class name=\"" + D;
		// A single reply answers each individual with its own class, acme under Organization and
		// seoul under City.
		assertOk(send("POST", "json", "{'action':'getProperty','Individual':[{'name':'" + D + "acme'},{'name':'" + D + "seoul'}]}"),
				cls + "Organization\" >", cls + "City\" >");
	}

	@Test
	public void individualWithoutKnownClass() throws Exception {
		// An unknown individual gives an empty model for getsuperclass but a 400 for getInstance.
		String sup = send("POST", "json", "{'action':'getsuperclass','Individual':{'name':'" + D + "nobody'}}");
		assertOk(sup, "<Model>");
		assertFalse(sup, sup.contains("<Class"));
		assertTrue(send("POST", "json", "{'action':'getInstance','Individual':{'name':'" + D + "nobody'}}").startsWith("400 "));
		// one instance, asked about alice and then about nobody, and for a property without a base
		RestIndividual ind = new RestIndividual(server, server.getSORGraphConnection().getSORGraph());
		assertNotNull(ind.takeIndividual(new SOROntResourceImpl(D + "alice", "alice"), "", ""));
		assertNull(ind.takeIndividual(new SOROntResourceImpl(D + "nobody", "nobody"), "", ""));
		// Even with an empty base and prefix, the query's SELECT names a variable after the
		// property, ?worksFor.
		assertTrue(ind.takeInstancePropertyQuery(new SOROntResourceImpl(D + "alice", "alice"),
				new SOROntResourceImpl(D + "worksFor", "worksFor"), "", "").contains("SELECT ?worksFor \n"));
	}

	@Test
	public void formValuesAreDecodedAfterSplitting() throws Exception {
		String q = "SELECT ?s ?o WHERE { ?s <" + D + "name> ?o FILTER(?o = \"Alice Kim\" && true) }";
		// The leading flag field has no =, and the encoded && in the FILTER stays inside query,
		// because the body is split on & before values are decoded.
		assertOk(http("POST", "/sparql", "flag&RequestType=url&format=text/html&query=" + URLEncoder.encode(q, "UTF-8")),
				"<td>\"Alice Kim\"</td>", "1 rows");
	}

	@Test
	public void staticFilesFromHtdocs() throws Exception {
		// Static pages are served from the home's htdocs folder.
		assertOk(http("GET", "/index.html", null), "SOR semantic repository");
		assertTrue(http("GET", "/nope.html", null).startsWith("404 "));
		// a directory is answered like a missing file; a stylesheet goes out as one
		assertTrue(http("GET", "/.", null).startsWith("404 "));
		// The stylesheet is created while the server runs and must still be served, typed as CSS
		// with UTF-8.
		Files.write(new File(home.dir, "htdocs/site.css").toPath(), "p {}".getBytes(StandardCharsets.UTF_8));
		assertEquals("text/css; charset=UTF-8", new URL("http://127.0.0.1:" + home.httpPort + "/site.css").openConnection().getContentType());
		// exists, but leaves the doc root
		assertTrue(http("GET", "/../htdocs/index.html", null).startsWith("404 "));
	}

	@Test
	public void missingQueryIsABadRequest() throws Exception {
		// Without a query field both POST and GET get a 400, while the same GET with a query
		// succeeds.
		assertTrue(http("POST", "/sparql", "RequestType=url&format=text/html").startsWith("400 "));
		assertTrue(http("GET", "/sparql?format=text/html", null).startsWith("400 "));
		assertOk(http("GET", "/sparql?format=text/html&query=" + URLEncoder.encode(NAMES, "UTF-8"), null), "1 rows");
	}

	@Test
	public void httpClientReturnsTheBody() throws Exception {
		HttpClient client = new HttpClient("http://127.0.0.1:" + home.httpPort + "/sparql");
		client.connect();
		HttpContent content = new HttpContent("utf-8");
		content.addBodyAttribute("RequestType", "url", false);
		content.addBodyAttribute("format", "text/html", false);
		content.addBodyAttribute("query", NAMES, true);
		// longer than the first 4096 bytes of the request buffer
		content.addBodyAttribute("pad", "x".repeat(5000), false);
		// The answer taken after sending must contain the result row even with the 5000-byte pad
		// in the request.
		client.sendHttpRequest(content);
		String answer = client.takeAnswer().toString();
		assertTrue(answer, answer.contains("<td>\"Alice Kim\"</td>"));
	}
}
