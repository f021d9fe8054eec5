/*
 * Hands every caller one Ehcache-backed builder, created when the class initializes.
 */
package bof.cache;

public class CacheBuilderFactory {
	private static CacheBuilder builder = new EhCacheBuilderImpl();

	public static CacheBuilder createCacheBuilder() {
		return builder;
	}
}
