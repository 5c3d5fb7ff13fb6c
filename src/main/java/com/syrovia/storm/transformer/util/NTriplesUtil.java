package com.syrovia.storm.transformer.util;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Encoding of column values into N-Triples terms, and the reverse.
 */
public class NTriplesUtil {

	private NTriplesUtil() {
	}

	/**
	 * URL-encodes a value for use inside &lt;...&gt; (UTF-8). A space becomes %20, not '+'.
	 */
	public static String encodeURIValue(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * Decodes every %XX sequence as UTF-8 bytes. Unlike URLDecoder, a '+' stays a '+', and a
	 * malformed sequence is kept as written.
	 */
	public static String decodeURI(String uri) {
		if (uri == null || uri.indexOf('%') < 0) {
			return uri;
		}
		StringBuilder sb = new StringBuilder(uri.length());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int i = 0;
		while (i < uri.length()) {
			char c = uri.charAt(i);
			if (c == '%' && i + 2 < uri.length() && isHex(uri.charAt(i + 1)) && isHex(uri.charAt(i + 2))) {
				bytes.write(Integer.parseInt(uri.substring(i + 1, i + 3), 16));
				i += 3;
				continue;
			}
			if (bytes.size() > 0) {
				sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
				bytes.reset();
			}
			sb.append(c);
			i++;
		}
		if (bytes.size() > 0) {
			sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	/**
	 * Escapes a value for use inside "..." of an N-Triples literal. Control characters and every
	 * character outside ASCII become \\uXXXX or \\UXXXXXXXX, so the output is plain ASCII.
	 */
	public static String escapeLiteral(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		int i = 0;
		while (i < value.length()) {
			int cp = value.codePointAt(i);
			i += Character.charCount(cp);
			switch (cp) {
			case '\\':
				sb.append("\\\\");
				break;
			case '"':
				sb.append("\\\"");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (cp >= 0x20 && cp < 0x7F) {
					sb.append((char) cp);
				} else if (cp <= 0xFFFF) {
					sb.append(String.format("\\u%04X", cp));
				} else {
					sb.append(String.format("\\U%08X", cp));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Resolves the N-Triples escapes \t \b \n \r \f \" \' \\ \\uXXXX and \\UXXXXXXXX. Anything else
	 * is kept as written.
	 */
	public static String unescapeLiteral(String s) {
		if (s == null || s.indexOf('\\') < 0) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (c != '\\' || i + 1 >= s.length()) {
				sb.append(c);
				i++;
				continue;
			}
			char e = s.charAt(i + 1);
			switch (e) {
			case 't':
				sb.append('\t');
				i += 2;
				break;
			case 'b':
				sb.append('\b');
				i += 2;
				break;
			case 'n':
				sb.append('\n');
				i += 2;
				break;
			case 'r':
				sb.append('\r');
				i += 2;
				break;
			case 'f':
				sb.append('\f');
				i += 2;
				break;
			case '"':
			case '\'':
			case '\\':
				sb.append(e);
				i += 2;
				break;
			case 'u':
			case 'U':
				int len = e == 'u' ? 4 : 8;
				int cp = i + 2 + len <= s.length() ? parseHex(s.substring(i + 2, i + 2 + len)) : -1;
				if (cp >= 0 && Character.isValidCodePoint(cp)) {
					sb.appendCodePoint(cp);
					i += 2 + len;
				} else {
					sb.append(c);
					i++;
				}
				break;
			default:
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(char c) {
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
	}

	private static int parseHex(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (!isHex(s.charAt(i))) {
				return -1;
			}
		}
		return (int) Long.parseLong(s, 16);
	}
}
