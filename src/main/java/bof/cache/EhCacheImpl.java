/*
 * Adapts one Ehcache cache to Cache, wrapping each value in an Element on put and unwrapping it on
 * get.
 */
package bof.cache;

import net.sf.ehcache.Element;

public class EhCacheImpl implements Cache {
	private net.sf.ehcache.Cache _cache = null;
	public void put(Object key,Object obj) {
		Element e = new Element(key, obj);
		_cache.put(e);
	}
	public Object get(Object key) {
		Element element = _cache.get(key);
		// A key with no entry yields no Element, reported as null.
		if(element==null)
			return null;
		else 
			return element.getObjectValue();
	}
	public String getName() {
		return _cache.getName();
	}
	public EhCacheImpl(net.sf.ehcache.Cache cache) {
		_cache = cache;
	}
	public void remove(Object key){
		_cache.remove(key);
	}

}
