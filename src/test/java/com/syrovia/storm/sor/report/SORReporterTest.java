/*
 * Runs SORReporter over a default RMI client connection against a test server holding the sample
 * ontology, with System.out captured, and checks the printed class tree. Each class shows its
 * property and instance counts, and a subclass is indented one tab further and closed before its
 * parent.
 */
package com.syrovia.storm.sor.report;

import static org.junit.Assert.*;

import com.syrovia.storm.TestHome;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.handler.rmi.env.SORChannelFutureFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SORReporterTest {

	/** Over an RMI client, as SORReporter.main runs it, on the shipped schema and data. */
	@Test
	public void reportsClassTreeWithPropertyAndInstanceCounts() throws Exception {
		SORChannelFuture server = new TestHome().startServer();
		server.loadOntology();
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// report() writes to System.out, so output is captured as UTF-8 in a buffer.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			new SORReporter(SORChannelFutureFactory.createDefaultConnection()).report();
		} finally {
			// Restored in finally so a failing report does not leave standard output redirected.
			System.setOut(out);
		}
		String report = buf.toString("UTF-8");
		String d = "<Class name=\"http://example.org/demo#";
		assertTrue(report, report.contains("<Model>\n"));
		// Employee is nested in Person: Person has 2 properties and 0 instances, and Employee has
		// 3 properties and 1 instance.
		assertTrue(report, report.contains(" " + d + "Person\" property = \"2\" instance = \"0\">\n"
				+ "\t" + d + "Employee\" property = \"3\" instance = \"1\">\n\t</Class>\n </Class>\n"));
		assertTrue(report, report.contains(" " + d + "Organization\" property = \"1\" instance = \"1\">\n </Class>\n"));
		assertTrue(report, report.contains(" " + d + "City\" property = \"0\" instance = \"1\">\n </Class>\n"));
		assertTrue(report, report.contains("</Model>"));
	}
}
