package com.syrovia.storm.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Literal (not regular-expression) string replacement and splitting.
 */
public class StrUtils {

	/**
	 * Replaces every occurrence of from by to: "{LOG}/app.log" with "{LOG}" and "logs" gives
	 * "logs/app.log".
	 */
	public static String replace(String s, String from, String to) {
		if (s == null || from == null || from.length() == 0) {
			return s;
		}
		return s.replace(from, to == null ? "" : to);
	}

	/**
	 * Splits at every separator; the pieces are kept as they are, empty ones left out (a trailing
	 * separator as in "a=1&b=2&" adds nothing). A string without the separator gives a one-element
	 * array, null gives null.
	 */
	public static String[] split(String s, String sep) {
		return split(s, sep, false);
	}

	public static String[] split(String s, String sep, boolean trim) {
		if (s == null) {
			return null;
		}
		List<String> pieces = new ArrayList<String>();
		int start = 0;
		int pos;
		while (sep.length() > 0 && (pos = s.indexOf(sep, start)) > -1) {
			if (pos > start) pieces.add(s.substring(start, pos));
			start = pos + sep.length();
		}
		if (start < s.length()) pieces.add(s.substring(start));
		String[] result = pieces.toArray(new String[pieces.size()]);
		if (trim) {
			for (int i = 0; i < result.length; i++) {
				result[i] = result[i].trim();
			}
		}
		return result;
	}
}
