/*
 * Builds an error response: the message is wrapped in a CDATA Error element inside an Evaluation
 * XML document, which is returned as is or converted to indented JSON.
 */
package com.syrovia.storm.handler.rest;

import org.json.JSONException;
import org.json.XML;

public class ErrorHandler {
  
	public static String errorMsg(String msg) {
		return errorMsg(msg, "xml");
	}
	
	public static String errorMsg(String msg, String format) {
		StringBuilder xmlstr = new StringBuilder();
		xmlstr.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?> \r\n");
		xmlstr.append(" <Evaluation> \r\n");
		xmlstr.append(" <Error><![CDATA[").append(msg).append("]]></Error> \r\n");
		xmlstr.append(" </Evaluation>");

		try {
			// Any format other than exactly "xml" gives JSON output.
			if(format.equals("xml")) {
				return xmlstr.toString();
			} else {
				org.json.JSONObject jsonobj = XML.toJSONObject(xmlstr.toString());
				return jsonobj.toString(3);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when JSON conversion fails, so the caller gets null.
		return null;
    }

}
