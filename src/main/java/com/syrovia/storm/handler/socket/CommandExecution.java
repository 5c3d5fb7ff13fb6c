/*
 * Turns one socket request into the parameter table that the REST commands read, and picks a
 * command by the request's method. It runs that command and returns its result bytes decoded as
 * UTF-8, or an error message when the command produced none.
 */
package com.syrovia.storm.handler.socket;

import com.syrovia.storm.handler.rest.ErrorHandler;
import com.syrovia.storm.handler.rest.RestCommand;
import com.syrovia.storm.handler.rest.RestCommandExecution;
import com.syrovia.storm.handler.rest.RestDelete;
import com.syrovia.storm.handler.rest.RestPut;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.SORGraph;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one socket request, the same Request/Model document as the REST server's Content, through
 * the REST commands. Request/method "PUT" or "DELETE" adds or removes statements; any other
 * request is a query or a model action.
 */
public class CommandExecution {

	private static final String charset = "utf-8";

	private SORChannelFuture sorconn;
	private SORGraph graph;
	private JSONObject request;

	public CommandExecution(SORChannelFuture sorconn, SORGraph graph, JSONObject request) {
		this.sorconn = sorconn;
		this.graph = graph;
		this.request = request;
	}

	public String offer() throws JSONException {
		// The table marks the request as JSON arriving by socket and carries the whole request
		// document as Content.
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("RequestType", "json");
		param.put("ComType", "socket");
		param.put("Content", request.toString());
		JSONObject req = request.getJSONObject("Request");
		// A missing method defaults to POST, and the value is stored upper-cased. For example,
		// "put" becomes "PUT" and still selects RestPut, because the comparisons below ignore
		// case.
		String method = req.has("method") ? req.getString("method") : "POST";
		param.put("method", method.toUpperCase());

		RestCommand command;
		if (method.equalsIgnoreCase("PUT")) {
			command = new RestPut(param, charset, sorconn, graph);
			command.run();
		} else if (method.equalsIgnoreCase("DELETE")) {
			command = new RestDelete(param, charset, sorconn, graph);
			command.run();
		} else {
			// Here run() is not called; the query method is chosen by the return format. If the
			// request is about the model, or the format is none of the three, no query method is
			// called here, and null bytes lead to the error message below.
			command = new RestCommandExecution(param, charset, sorconn, graph);
			String format = command.getReturnFormat();
			if (!command.aboutModel()) {
				if (format.equalsIgnoreCase(RestCommandExecution.format_text_html)) {
					command.queryHTML();
				} else if (format.equalsIgnoreCase(RestCommandExecution.format_sparql_results_xml)) {
					command.queryXML();
				} else if (format.equalsIgnoreCase(RestCommandExecution.format_sparql_results_json)) {
					command.queryJSON();
				}
			}
		}
		// Null bytes are reported to the socket client as an error string, not thrown.
		if (command.getBytes() == null) {
			return ErrorHandler.errorMsg("No result for the request.");
		}
		try {
			// "utf-8" is a charset every JVM must support, so the catch branch is not expected to
			// run.
			return new String(command.getBytes(), charset);
		} catch (UnsupportedEncodingException e) {
			return ErrorHandler.errorMsg(e.getLocalizedMessage());
		}
	}
}
