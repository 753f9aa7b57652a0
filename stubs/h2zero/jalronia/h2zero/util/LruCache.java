/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded cache that drops the least recently used entry. Access is synchronized, since the
 * finders run on background threads as well as the JavaFX thread.
 */
public class LruCache<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;
	private final int maxEntries;

	public LruCache(int maxEntries) {
		super(16, 0.75f, true);
		this.maxEntries = maxEntries;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return(size() > maxEntries);
	}

	@Override
	public synchronized boolean containsKey(Object key) {
		return(super.containsKey(key));
	}

	@Override
	public synchronized V get(Object key) {
		return(super.get(key));
	}

	@Override
	public synchronized V put(K key, V value) {
		return(super.put(key, value));
	}
}
