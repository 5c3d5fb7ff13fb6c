package com.syrovia.storm.transformer.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encoding of column values into N-Triples terms, and the reverse.
 */
public class NTriplesUtil {

	private static final Pattern ESCAPE = Pattern.compile("\\\\(?:u([0-9A-Fa-f]{4})|U([0-9A-Fa-f]{8})|(.))");

	private NTriplesUtil() {
	}

	/**
	 * URL-encodes a value for use inside &lt;...&gt; (UTF-8). A space becomes %20, not '+'.
	 */
	public static String encodeURIValue(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * Decodes every %XX sequence as UTF-8 bytes; unlike URLDecoder alone, a '+' stays a '+'.
	 *
	 * @throws IllegalArgumentException on a '%' not followed by two hex digits
	 */
	public static String decodeURI(String uri) {
		return URLDecoder.decode(uri.replace("+", "%2B"), StandardCharsets.UTF_8);
	}

	/**
	 * Escapes a value for use inside "..." of an N-Triples literal: \\ and \" , and every control
	 * or non-ASCII character as \\uXXXX, so the output is plain ASCII.
	 */
	public static String escapeLiteral(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (char c : value.toCharArray()) {
			if (c == '\\' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c >= 0x7F) {
				sb.append(String.format("\\u%04X", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Resolves the N-Triples escapes \t \b \n \r \f \\uXXXX and \\UXXXXXXXX; any other escaped
	 * character (\" \' \\) stands for itself.
	 */
	public static String unescapeLiteral(String s) {
		Matcher m = ESCAPE.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String c = m.group(3);
			String hex = m.group(1) != null ? m.group(1) : m.group(2);
			int control = c != null ? "tbnrf".indexOf(c) : -1;
			String text = c == null ? new String(Character.toChars(Integer.parseInt(hex, 16))) : control >= 0 ? "\t\b\n\r\f".substring(control, control + 1) : c;
			m.appendReplacement(sb, Matcher.quoteReplacement(text));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
