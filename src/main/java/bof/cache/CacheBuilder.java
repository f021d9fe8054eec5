/*
 * Creates, looks up, lists, empties and removes named caches, and shuts down their backing
 * manager.
 */
package bof.cache;

import java.util.HashMap;

public interface CacheBuilder {
	public Cache createCache(String name);
	public Cache getCache(String name);
	public HashMap<String,Cache> getAllCache();
	public  void removeCacheByName(String cacheName);
	public  void destroy();
	public  void clearCacheByName(String cacheName);
}
