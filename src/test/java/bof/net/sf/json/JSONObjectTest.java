/*
 * Checks the proxies that JSONObject.toBean makes: order() builds one nested JSON object, and
 * Order asks for every kind of property the handler must convert, such as nested beans, typed
 * lists and maps, an enum, an @EnumClass class, booleans and JSONNull. Raw declares the same
 * collections without type arguments, which must fail with DECLARE_METHOD_ERROR.
 */
package bof.net.sf.json;

import static org.junit.Assert.*;

import bof.BOFException;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JSONObjectTest {
	public interface Order {
		String getId();
		int getCount();
		Customer getCustomer();
		List<Item> getItems();
		List<? extends Item> getExtras();
		Map<String, Item> getByCode();
		Status getStatus();
		Code getCode();
		boolean isPaid();
		boolean isShipped();
		boolean isGift();
		String getNote();
		String getMissing();
	}

	public interface Customer {
		String getName();
	}

	public interface Item {
		String getSku();
	}

	public enum Status {
		OPEN, CLOSED
	}

	/**
	 * getCode expects Code to be built through its static valueOf from the stored string, giving
	 * text "c-7".
	 */
	@EnumClass
	public static class Code {
		final String text;

		private Code(String text) {
			this.text = text;
		}

		public static Code valueOf(String text) {
			return new Code(text);
		}
	}

	public interface Raw {
		@SuppressWarnings("rawtypes")
		List getItems();

		@SuppressWarnings("rawtypes")
		Map getByCode();
	}

	private static JSONObject item(String sku) {
		JSONObject item = new JSONObject();
		item.put("sku", sku);
		return item;
	}

	private static JSONObject order() {
		JSONObject customer = new JSONObject();
		customer.put("name", "Ann");
		JSONArray items = new JSONArray();
		items.add(item("a1"));
		// A JSONNull element must come back as a null list entry, not as a bean.
		items.add(JSONNull.getInstance());
		JSONArray extras = new JSONArray();
		extras.add(item("x1"));
		JSONObject byCode = new JSONObject();
		byCode.put("k", item("b1"));
		JSONObject order = new JSONObject();
		order.put("id", "o-1");
		// Stored as an Integer and read through an int getter.
		order.put("count", 3);
		order.put("customer", customer);
		order.put("items", items);
		order.put("extras", extras);
		order.put("byCode", byCode);
		order.put("status", "CLOSED");
		order.put("code", "c-7");
		order.put("paid", true);
		// JSONNull must read as null for a String and as false for a boolean; the absent "shipped"
		// also reads false.
		order.put("note", JSONNull.getInstance());
		order.put("gift", JSONNull.getInstance());
		return order;
	}

	@Test
	public void toBeanReadsTypedProperties() {
		Order order = (Order) JSONObject.toBean(order(), Order.class);
		assertEquals("o-1", order.getId());
		assertEquals(3, order.getCount());
		assertEquals("Ann", order.getCustomer().getName());
		// The test requires the same nested proxy on repeated calls, not a new one each time.
		assertSame(order.getCustomer(), order.getCustomer());
		assertEquals(2, order.getItems().size());
		assertEquals("a1", order.getItems().get(0).getSku());
		assertNull(order.getItems().get(1));
		assertEquals("x1", order.getExtras().get(0).getSku());
		assertEquals("b1", order.getByCode().get("k").getSku());
		assertEquals(Status.CLOSED, order.getStatus());
		assertEquals("c-7", order.getCode().text);
		assertTrue(order.isPaid());
		assertFalse(order.isShipped());
		assertFalse(order.isGift());
		assertNull(order.getNote());
		assertNull(order.getMissing());
	}

	@Test
	public void collectionGettersWithoutTypeArgumentsAreRefused() {
		Raw raw = (Raw) JSONObject.toBean(order(), Raw.class);
		try {
			raw.getItems();
			fail("a raw List getter was served");
		} catch (BOFException e) {
			// The message starts with the code name because getMessage puts the code first.
			assertTrue(e.getMessage(), e.getMessage().startsWith("DECLARE_METHOD_ERROR"));
		}
		try {
			raw.getByCode();
			fail("a raw Map getter was served");
		} catch (BOFException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("DECLARE_METHOD_ERROR"));
		}
	}
}
