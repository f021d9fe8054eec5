/*
 * Exercises the cache builder that CacheBuilderFactory returns, configured by pointing
 * EhCacheBuilderImpl.configXml at a test resource before the factory call. All tests share one
 * builder; the after-class method destroys it and expects a cache obtained earlier to refuse puts.
 */
package bof.cache;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class CacheBuilderTest {
	private static CacheBuilder builder;

	@BeforeClass
	public static void loadFactory() {
		EhCacheBuilderImpl.configXml = CacheBuilderTest.class.getResource("/ehcache-test.xml");
		builder = CacheBuilderFactory.createCacheBuilder();
	}

	@AfterClass
	public static void destroyShutsTheManagerDown() {
		Cache cache = builder.getCache("afterDestroy");
		builder.destroy();
		try {
			cache.put("k", "v");
			fail("a cache of a destroyed builder still takes entries");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void namedCacheStoresAndRemoves() {
		Cache cache = builder.createCache("users");
		assertEquals("users", cache.getName());
		cache.put("id", "alice");
		assertEquals("alice", builder.getCache("users").get("id"));
		cache.remove("id");
		assertNull(cache.get("id"));
	}

	@Test
	public void clearKeepsTheWrapperAndRemovalForgetsIt() {
		Cache cache = builder.getCache("sessions");
		cache.put("k", "v");
		builder.clearCacheByName("sessions");
		assertNull(cache.get("k"));
		assertSame(cache, builder.getCache("sessions"));
		assertSame(cache, builder.getAllCache().get("sessions"));

		builder.removeCacheByName("sessions");
		assertFalse(builder.getAllCache().containsKey("sessions"));
		Cache again = builder.getCache("sessions");
		// After removal, getCache gives a new wrapper whose contents start empty.
		assertNotSame(cache, again);
		assertNull(again.get("k"));
		again.put("k", "w");
		assertEquals("w", again.get("k"));
	}

	@Test
	public void cachesTakeTheConfiguredSettings() {
		Cache declared = builder.getCache("single");
		declared.put("a", "A");
		declared.put("b", "B");
		// The "single" cache is expected to hold one entry, so putting b evicts a.
		assertNull(declared.get("a"));
		assertEquals("B", declared.get("b"));

		Cache fresh = builder.getCache("fresh");
		fresh.put("a", "A");
		fresh.put("b", "B");
		fresh.put("c", "C");
		int held = 0;
		for (String key : new String[] { "a", "b", "c" })
			held += fresh.get(key) == null ? 0 : 1;
		// Which key goes is left open; the test only requires that exactly two of the three puts
		// remain.
		assertEquals(2, held);
	}
}
