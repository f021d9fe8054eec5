/*
 * Builds named caches on an Ehcache CacheManager and keeps one EhCacheImpl wrapper per name in a
 * map. getCache reuses a wrapper or creates one, removeCacheByName empties the cache and drops its
 * wrapper, and clearCacheByName empties the cache but keeps the wrapper.
 */
package bof.cache;

import java.net.URL;
import java.util.HashMap;

import net.sf.ehcache.CacheManager;

import org.apache.log4j.Logger;

public class EhCacheBuilderImpl implements CacheBuilder {
	private static final Logger log = Logger.getLogger(EhCacheBuilderImpl.class);

	private CacheManager manager;
	private HashMap<String, EhCacheImpl> map = new HashMap<String, EhCacheImpl>();
	/**
	 * Must be set before the constructor runs; when null, the manager is created from its default
	 * configuration.
	 */
	public static URL configXml;

	@SuppressWarnings("rawtypes")
	public Cache createCache(String name) {
		// Wraps the manager's cache of that name (one the config file declares, or one emptied by
		// removeCacheByName); a name the manager does not hold is added first.
		if (!manager.cacheExists(name))
			manager.addCache(name);
		EhCacheImpl cache = new EhCacheImpl(manager.getCache(name));
		map.put(name, cache);
		return cache;
	}

	public EhCacheBuilderImpl() {
		if (configXml == null)
			manager = CacheManager.create();
		else
			manager = CacheManager.create(configXml);
	}

	@SuppressWarnings("rawtypes")
	public Cache getCache(String name) {
		Cache cache = map.get(name);
		if (cache == null) {
			cache = createCache(name);
		}
		return cache;

	}

	@SuppressWarnings("rawtypes")
	public HashMap<String, Cache> getAllCache() {
		return (HashMap) map;
	}

	public void removeCacheByName(String cacheName) {
		try {
			// A name the manager lacks throws here; the error is logged and the map is left
			// unchanged.
			manager.getCache(cacheName).removeAll();
			map.remove(cacheName);
		} catch (Exception e) {
			log.error("Error", e);
		}
	}

	public void destroy() {
		if (manager != null)
			manager.shutdown();
	}

	@Override
	public void clearCacheByName(String cacheName) {
		// Unlike removeCacheByName, the wrapper stays in the map and an unknown name is ignored.
		net.sf.ehcache.Cache c = manager.getCache(cacheName);
		if (c != null) {
			c.removeAll();
		}
	}
}
