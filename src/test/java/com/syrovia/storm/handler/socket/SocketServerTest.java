/*
 * Drives an in-process server's socket engine with NUL-terminated XML frames. The frames cover a
 * stored query rendered as HTML, a statement added with method PUT and removed with method delete,
 * and an ill-formed frame answered with an Error element. Replies are checked by substring, and
 * the added and removed triple is also looked up directly in the graph.
 */
package com.syrovia.storm.handler.socket;

import static org.junit.Assert.*;

import com.syrovia.storm.TestHome;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.model.impl.URIImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The socket server of an in-process SOR server on 127.0.0.1: NUL-terminated XML requests. */
public class SocketServerTest {

	static final String D = "http://example.org/demo#";

	/** Sends one frame and reads the reply up to its NUL (or the close). */
	static String ask(int port, String xml) throws Exception {
		// Each frame gets its own connection, closed once the reply has been read.
		try (Socket s = new Socket("127.0.0.1", port)) {
			// With a 30 s read timeout, a missing reply fails the test instead of hanging it.
			s.setSoTimeout(30000);
			s.getOutputStream().write((xml + "\0").getBytes(StandardCharsets.UTF_8));
			InputStream in = s.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// read returns 0 at the server's NUL and -1 at the close, and both stop a loop that
			// runs only while the byte is above 0. Bytes are decoded only at the end, so
			// multi-byte UTF-8 characters stay whole.
			for (int b; (b = in.read()) > 0;) {
				out.write(b);
			}
			return out.toString("UTF-8");
		}
	}

	@Test
	public void xmlRequestsGetTheirReplies() throws Exception {
		TestHome home = new TestHome().set("com.syrovia.commons.app.socket=true");
		SORChannelFuture server = home.startServer();
		// The sample data is loaded so that the stored query "all", with %N% replaced by 2, has
		// rows to return.
		server.loadOntology();
		server.startSocketEngine();
		try {
			int port = home.socketPort;
			String reply = ask(port, "<Request><Model><action>query</action><QueryExecution><format>text/html</format>"
					+ "<query><key>all</key><parameter><name>%N%</name><content>2</content></parameter></query>"
					+ "</QueryExecution></Model></Request>");
			assertTrue(reply, reply.contains("<td>p</td>") && reply.contains("2 rows"));

			// Request/method picks RestPut or RestDelete
			String st = "<Statement><subject>&lt;" + D + "erin&gt;</subject><predicate>&lt;" + D
					+ "livesIn&gt;</predicate><object>&lt;" + D + "seoul&gt;</object></Statement>";
			reply = ask(port, "<Request><method>PUT</method><Model>" + st + "</Model></Request>");
			assertTrue(reply, reply.contains("add 1 triples"));
			URIImpl erin = new URIImpl(D + "erin"), livesIn = new URIImpl(D + "livesIn");
			assertTrue(server.hasStatement(erin, livesIn, new URIImpl(D + "seoul"), false));
			// The lowercase method name is expected to work like the uppercase PUT above.
			reply = ask(port, "<Request><method>delete</method><Model>" + st + "</Model></Request>");
			assertTrue(reply, reply.contains("removed 1 triples"));
			assertFalse(server.hasStatement(erin, livesIn, null, false));

			// The action element is never closed, so the reply must carry the XML parser's
			// "Mismatched" message inside a CDATA error.
			reply = ask(port, "<Request><Model><action>getdefaultns</Model></Request>");
			assertTrue(reply, reply.contains("<Error><![CDATA[") && reply.contains("Mismatched"));
		} finally {
			server.stopSocketEngine();
		}
	}
}
