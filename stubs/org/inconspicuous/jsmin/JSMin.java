/*
 * Stand-in for the JSMin class that GbkJsp calls, which no registry serves: only the members
 * GbkJsp uses, handing the minification on to wro4j-core's JSMin.
 */
package org.inconspicuous.jsmin;

import java.io.InputStream;
import java.io.OutputStream;

public class JSMin extends ro.isdc.wro.model.resource.processor.support.JSMin {
	public JSMin(InputStream in, OutputStream out) {
		super(in, out);
	}
}
