/*
 * Splits a form-encoded string on '&' and cuts each field at its first '=', leaving values
 * undecoded: "q=a%20b&x" gives q -> "a%20b" and x -> "". A repeated key keeps its last value.
 */
package com.syrovia.storm.handler.http.util;

import com.syrovia.storm.utils.StrUtils;

import java.util.Hashtable;

public class StringUtil {
	
	public  static Hashtable<String, String> tokenUri(String str) {
		Hashtable<String, String> hash = null;
		int start;
		String k = "";
		String v = "";

		hash = new Hashtable<String, String>();
		String[] s = StrUtils.split(str, "&");

		if (s != null) {
			for (String field : s) {
				start = field.indexOf("=");
				// a field without '=' is a key with an empty value
				k = start < 0 ? field : field.substring(0, start);
				v = start < 0 ? "" : field.substring(start + 1, field.length());
				hash.put(k, v);
			}
		} else {
			// Here the whole string is taken as one key=value pair, cut at its first '='.
			start = str.indexOf("=");       
			k = str.substring(0, start);   
			v = str.substring(start + 1, str.length());
			hash.put(k, v);  
		}
        return hash;
	}
}
