package bof.net.sf.json;

/**
 * JSON Types.
 * 
 */
public interface JSONTypes {
    /**
     * JSON Array
     */
    static final String ARRAY = "array";

    /**
     * JSON Boolean
     */
    static final String BOOLEAN = "boolean";

    /**
     * JSON Float
     */
    static final String FLOAT = "float";

    /**
     * JSON Function
     */
    static final String FUNCTION = "function";

    /**
     * JSON Integer
     */
    static final String INTEGER = "integer";

    /**
     * JSON Number
     */
    static final String NUMBER = "number";

    /**
     * JSON Object
     */
    static final String OBJECT = "object";

    /**
     * JSON String
     */
    static final String STRING = "string";
}
