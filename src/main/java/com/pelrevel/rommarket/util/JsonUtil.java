package com.pelrevel.rommarket.util;

/**
 * Cleans a server reply before it is handed to org.json.
 */
public class JsonUtil {

	/**
	 * A PHP server's reply may start with a byte-order mark, which org.json can't parse: it is
	 * removed, whether it was read as UTF-8 ("\uFEFF") or as ISO-8859-1 ("\u00EF\u00BB\u00BF"),
	 * and so is the white space around the text.
	 */
	public static String replaceChars(String json) {
		// A byte-order mark is not white space to trim(), so it survives this first trim and is
		// removed below.
		String text = json.trim();
		if (text.startsWith("\uFEFF")) {
			text = text.substring(1);
		} else if (text.startsWith("\u00EF\u00BB\u00BF")) {
			// These are the mark's three UTF-8 bytes, each read as one ISO-8859-1 character.
			text = text.substring(3);
		}
		// Trimmed again because white space after the mark only reaches the start once the mark is
		// gone.
		return text.trim();
	}
}
