/*
 * Text splitting that treats the separator literally, never as a regex.
 */
package bof.util;

import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * Splits text at each occurrence of the literal separator, keeping empty parts; a null text
	 * gives null.
	 */
	public static String[] split(String text, String separator) {
		if (text == null)
			return null;
		// Limit -1 keeps trailing empties: "a,," split at "," gives three parts.
		return text.split(Pattern.quote(separator), -1);
	}
}
