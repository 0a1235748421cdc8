package com.cydatro.garbage;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * An implementation of {@link Map} that include an expiration date to
 * each entry (of type {@link ITimeLimited}). When an entry is expired,
 * the garbage service removes it from the cache as soon as possible.
 * </p>
 * 
 * @param <T>
 *            The type of the entry key.
 * @param <U>
 *            The type of the entry value, which should implement
 *            {@link ITimeLimited}.
 */
public class TimeLimitedMap<T, U extends ITimeLimited> implements Map<T, U> {

	/**
	 * <p>
	 * Builds an instance of this class.
	 * </p>
	 * @param service The service to bind to the instance.
	 */
	public TimeLimitedMap(GarbageService service) {
		// Backed by a new ConcurrentHashMap wrapped as a synchronized map.
		this(service, null);
	}

	public void clear() {
		// Only this map's elements leave the service, which other maps may share.
		synchronized (nestedMap) {
			for (Map.Entry<T, U> entry : nestedMap.entrySet()) {
				unregister(entry.getKey(), entry.getValue());
			}
			nestedMap.clear();
		}
	}

	public boolean containsKey(Object key) {
		return nestedMap.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return nestedMap.containsValue(value);
	}

	public Set<Map.Entry<T, U>> entrySet() {
		return nestedMap.entrySet();
	}

	public U get(Object key) {
		return nestedMap.get(key);
	}

	public boolean isEmpty() {
		return nestedMap.isEmpty();
	}

	public Set<T> keySet() {
		return nestedMap.keySet();
	}

	public U put(T key, U value) {
		// The expiration is copied at put time. The map changes only if the service accepts the
		// element; a rejected element throws.
		if(garbageService.add(new TimeLimitedMapElement<T, U>(key, value.getExpirationDateInNanos(), nestedMap))) {
			U replaced = nestedMap.put(key, value);
			unregister(key, replaced);
			return replaced;
		}
		throw new IllegalStateException("Cannot put new element because The garbage service has been interrupted");
	}

	public void putAll(Map<? extends T, ? extends U> m) {
		for(Map.Entry<? extends T, ? extends U> entry : m.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	@SuppressWarnings("unchecked")
	public U remove(Object key) {
		// Null when the key is absent, and the service is then left as it is.
		U garbageable = nestedMap.remove(key);
		unregister((T) key, garbageable);

		return garbageable;
	}

	/**
	 * Removes the element of a value from the service; a null value leaves it as it is. The service
	 * matches its elements by equals, so an element built as put built it finds the one put
	 * registered.
	 */
	private void unregister(T key, U value) {
		if (value != null)
			garbageService.remove(new TimeLimitedMapElement<T, U>(key, value.getExpirationDateInNanos(), nestedMap));
	}

	public int size() {
		return nestedMap.size();
	}

	public Collection<U> values() {
		return nestedMap.values();
	}

	private TimeLimitedMap(GarbageService garbageService, Map<T, U> map) {
		Map<T, U> providedNestedMap = map;
		if(providedNestedMap == null) {
			providedNestedMap = new ConcurrentHashMap<T, U>();
		}
		// Synchronized because the service's worker thread removes entries concurrently with
		// callers. The concurrent map lets the views be iterated meanwhile.
		this.nestedMap = Collections.synchronizedMap(providedNestedMap);
		this.garbageService = garbageService;
	}

	private final GarbageService garbageService;
	private final Map<T, U> nestedMap;

	private static final class TimeLimitedMapElement<T, U extends ITimeLimited> implements IExpirable {

		public TimeLimitedMapElement(T key, long expirationDateInNanos, Map<T, U> map) {
			this.key = key;
			this.expirationDateInNanos = expirationDateInNanos;
			this.map = map;
		}

		public T getKey() {
			return key;
		}

		public long getExpirationDateInNanos() {
			return expirationDateInNanos;
		}

		public void garbage() {
			map.remove(getKey());
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof TimeLimitedMapElement)) {
				return false;
			}
			TimeLimitedMapElement<?, ?> e = (TimeLimitedMapElement<?, ?>) o;
			return (key == null ? e.key == null : key.equals(e.key))
				&& expirationDateInNanos == e.expirationDateInNanos && map == e.map;
		}

		@Override
		public int hashCode() {
			return (key == null ? 0 : key.hashCode()) ^ (int) expirationDateInNanos;
		}

		private final T key;
		private final long expirationDateInNanos;
		private final Map<T, U> map;
	}
}
