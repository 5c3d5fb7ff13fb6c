/*
 * Parses text as an N-Triples term into a Value, reading a single node with NTripleReader.
 */
package com.syrovia.storm.sor.util;

import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.model.util.NTripleReader;

import java.io.StringReader;

public class TripleUtil {

	public static Value createValue(String value){
		return new NTripleReader(new StringReader(value)).readNode();
	}
	public static Value createValue(StringReader value){
		return new NTripleReader(value).readNode();
	}
}
