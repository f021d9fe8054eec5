package bof.net.sf.json;

import static org.junit.Assert.*;

import org.junit.Test;

public class JSONStringerTest {
	@Test
	public void buildsNestedTextWithEscapes() {
		JSONString raw = () -> "{\"r\":1}";
		JSONBuilder stringer = new JSONStringer().object()
				.key("name").value("a \"q\" \\ \n")
				.key("n").value(1)
				.key("list").array().value(true).value(null)
					.object().key("x").value(JSONNull.getInstance()).endObject()
				.endArray()
				.key("raw").value(raw)
				.endObject();
		assertEquals("{\"name\":\"a \\\"q\\\" \\\\ \\u000a\",\"n\":1,\"list\":[true,null,{\"x\":null}],\"raw\":{\"r\":1}}",
				stringer.toString());
	}

	@Test
	public void unbalancedOrMisplacedCallsGiveNoText() {
		assertNull(new JSONStringer().object().key("a").value(1).toString());
		JSONBuilder inArray = new JSONStringer().array();
		try {
			inArray.key("a");
			fail("a key was taken inside an array");
		} catch (IllegalStateException expected) {
		}
		try {
			new JSONStringer().object().endArray();
			fail("an object was closed as an array");
		} catch (IllegalStateException expected) {
		}
	}
}
