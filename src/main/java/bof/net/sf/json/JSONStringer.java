package bof.net.sf.json;

import java.io.StringWriter;

public class JSONStringer extends JSONBuilder {
    /**
     * Make a fresh JSONStringer. It can be used to build one JSON text.
     */
    public JSONStringer() {
        super(new StringWriter());
    }

    /**
     * Return the JSON text. This method is used to obtain the product of the JSONStringer instance.
     * It will return <code>null</code> if there was a problem in the construction of the JSON text
     * (such as the calls to <code>array</code> were not properly balanced with calls to
     * <code>endArray</code>).
     * @return The JSON text.
     */
    @Override
    public String toString() {
        // Mode 'd' marks a finished text; any other mode means the build is incomplete or
        // unbalanced, so null is returned.
        return this.mode == 'd' ? this.writer.toString() : null;
    }
}
