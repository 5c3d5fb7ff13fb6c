// Stand-in for the TMS analyzer client, written from the project's call sites; real work done by Lucene 2.3.
package com.syrovia.in2.tms.api.analysis;

import java.io.IOException;
import java.io.StringReader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;

/** Contacts no service: text is analysed in-process by Lucene's StandardAnalyzer. */
public class AnalyzerConnector {
	private static final Analyzer ANALYZER = new StandardAnalyzer();

	private static volatile String service;
	private static volatile String host;
	private static volatile int port;
	private static volatile int n;

	private AnalyzerConnector() {
	}

	/** Only records the endpoint. */
	public static void connectToAnalyzer(String service, String host, int port, int n) {
		AnalyzerConnector.service = service;
		AnalyzerConnector.host = host;
		AnalyzerConnector.port = port;
		AnalyzerConnector.n = n;
	}

	/** The terms of text joined by single spaces, "" when there are none; never null. lang is ignored. */
	public static String indexString(String text, String lang) throws IOException {
		TokenStream ts = ANALYZER.tokenStream("text", new StringReader(text));
		StringBuilder sb = new StringBuilder();
		try {
			for (Token t = ts.next(); t != null; t = ts.next()) {
				if (sb.length() > 0) sb.append(' ');
				sb.append(t.termBuffer(), 0, t.termLength());
			}
		} finally {
			ts.close();
		}
		return sb.toString();
	}
}
