/*
 * TripleUtil.createValue reads one N-Triples-style term into a SOR value: an angle-bracketed URI,
 * a quoted plain literal, a literal with a datatype after ^^, or a _: blank label. Malformed terms
 * throw IllegalArgumentException, and blank input gives null.
 */
package com.syrovia.storm.sor.util;

import static org.junit.Assert.*;

import com.syrovia.storm.sor.model.impl.BNodeImpl;
import com.syrovia.storm.sor.model.impl.LiteralImpl;
import com.syrovia.storm.sor.model.impl.URIImpl;

import org.junit.Test;

public class TripleUtilTest {

	@Test
	public void termsBecomeSorValues() {
		assertEquals(new URIImpl("http://x/a"), TripleUtil.createValue("<http://x/a>"));
		assertEquals(new LiteralImpl("abc"), TripleUtil.createValue("\"abc\""));
		String xsdInt = "http://www.w3.org/2001/XMLSchema#int";
		assertEquals(new LiteralImpl("1", new URIImpl(xsdInt)), TripleUtil.createValue("\"1\"^^<" + xsdInt + ">"));
		// the label is kept, with ValueToNode's prefix for ids not starting with "node"
		assertEquals(new BNodeImpl("nodeb1"), TripleUtil.createValue("_:b1"));
		assertEquals(new BNodeImpl("node5"), TripleUtil.createValue("_:node5"));
	}

	@Test
	public void malformedTermsAreReportedAndNothingGivesNull() {
		// The four cases are an unclosed URI, an unclosed quote, a missing datatype, and two terms
		// where one is expected.
		for (String bad : new String[] { "<http://x/a", "\"abc", "\"1\"^^", "<http://x/a> <http://x/b>" }) {
			try {
				// createValue runs before fail, so a throw skips fail, while a returned value
				// fails the test and names what was read.
				fail(bad + " read as " + TripleUtil.createValue(bad));
			} catch (IllegalArgumentException expected) {
			}
		}
		// Whitespace-only input is not an error; it gives null.
		assertNull(TripleUtil.createValue("  "));
	}
}
