/*
 * Named key-value store with per-key put, get and remove.
 */
package bof.cache;

public interface Cache<Key,Value> {
	public void put(Key key,Value value);
	public Value get(Key key);
	public String getName();
	public void remove(Key key);
}
