package bof.net.sf.json;

/**
 * Implemented by objects that provide their own JSON conversion.<br>
 * 
 */
public interface JSONString {
	/**
	 * Get a JSON representation of this object.<br>
	 * 
	 * @return json string
	 */
	String toJSONString();
}
