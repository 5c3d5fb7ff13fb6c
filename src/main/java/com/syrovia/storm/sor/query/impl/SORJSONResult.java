package com.syrovia.storm.sor.query.impl;

import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.query.ResultSetFormatter;
import com.hp.hpl.jena.sparql.lib.org.json.JSONException;
import com.hp.hpl.jena.sparql.lib.org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * SPARQL query results in the JSON layout of the W3C format:
 * {"head":{"vars":[...]},"results":{"bindings":[...]}}.
 */
public class SORJSONResult {

	/**
	 * Consumes the result set. ARQ writes the JSON text, which is then parsed with ARQ's bundled
	 * JSONObject so the caller can add members (RestCommandExecution adds results.rowNumber).
	 */
	public static JSONObject resultSet(ResultSet rs) throws JSONException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ResultSetFormatter.outputAsJSON(out, rs);
		// ARQ writes UTF-8.
		return new JSONObject(out.toString(StandardCharsets.UTF_8));
	}
}
