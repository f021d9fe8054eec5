/*
 * Streams JSON text without building a tree: object, array, key and value write straight to the
 * writer, while mode and the stack of modes to resume track what the next call may be. Each
 * opening pushes the mode to return to once the container ends, and each end pops it; comma
 * records whether a separator is owed before the next member. A failing writer surfaces as
 * IllegalStateException wrapping the IOException.
 */
package bof.net.sf.json;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes one JSON text to a Writer as the calls arrive. The mode is 'i' before anything is
 * written, 'o' where a key or the end of an object is due, 'k' where a key's value is due, 'a'
 * inside an array and 'd' once the text is done. A call out of place throws
 * IllegalStateException.
 */
public class JSONBuilder {
	protected Writer writer;
	protected char mode = 'i';
	/** The modes to return to when the open objects and arrays end, innermost last. */
	private StringBuilder stack = new StringBuilder();
	/** Whether the open object or array already holds a member, so the next needs a comma. */
	private boolean comma;

	public JSONBuilder(Writer writer) {
		this.writer = writer;
	}

	public JSONBuilder object() {
		return open('o', "{");
	}

	public JSONBuilder array() {
		return open('a', "[");
	}

	public JSONBuilder endObject() {
		return close('o', "}");
	}

	public JSONBuilder endArray() {
		return close('a', "]");
	}

	public JSONBuilder key(String key) {
		if (mode != 'o')
			throw new IllegalStateException("Misplaced key.");
		// A key carries the comma for its member, e.g. after key("a").value(1) comma is true, so
		// key("b") writes ,"b":.
		write((comma ? "," : "") + quote(key) + ":");
		mode = 'k';
		return this;
	}

	/**
	 * Writes null and JSONNull as null, a Number or Boolean as it prints, a JSONString by its own
	 * toJSONString() and anything else as a quoted string.
	 */
	public JSONBuilder value(Object value) {
		String text;
		if (value == null || value instanceof JSONNull)
			text = "null";
		else if (value instanceof Number || value instanceof Boolean)
			text = value.toString();
		else if (value instanceof JSONString)
			text = ((JSONString) value).toJSONString();
		else
			text = quote(value.toString());
		write(beforeValue() + text);
		mode = afterValue();
		comma = true;
		return this;
	}

	private JSONBuilder open(char newMode, String text) {
		write(beforeValue() + text);
		// The resume mode is computed before mode changes, so a closed container counts as one
		// written value: an object opened as a key's value returns to 'o', and a top-level one
		// returns to 'd'.
		stack.append(afterValue());
		mode = newMode;
		comma = false;
		return this;
	}

	private JSONBuilder close(char openMode, String text) {
		if (mode != openMode)
			throw new IllegalStateException("Misplaced end.");
		write(text);
		mode = stack.charAt(stack.length() - 1);
		stack.setLength(stack.length() - 1);
		comma = true;
		return this;
	}

	/** Checks that a value is due here and returns the comma that goes before it, if any. */
	private String beforeValue() {
		if (mode != 'i' && mode != 'k' && mode != 'a')
			throw new IllegalStateException("Misplaced value.");
		// Inside an object the comma was already written before the key, so only array elements
		// take one here.
		return mode == 'a' && comma ? "," : "";
	}

	/** The mode that follows a value written in the current mode. */
	private char afterValue() {
		// A top-level value leads to 'd', after which every further call throws because no check
		// accepts that mode.
		return mode == 'i' ? 'd' : mode == 'k' ? 'o' : mode;
	}

	private void write(String text) {
		try {
			writer.write(text);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String quote(String text) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < ' ')
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}
}
