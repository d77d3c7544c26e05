/*
 * Null-tolerant map helpers: emptiness checks, building a HashMap from Pair values, a null-safe
 * lookup and a text dump with one entry per line.
 */
package com.obretra.android.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapUtils {

	public static boolean isNotEmpty(Map<?, ?> map) {
		return !isEmpty(map);
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.size() == 0;
	}

	@SafeVarargs
	public static <K,V> Map<K,V> toMap(Pair<K,V>... pairs){
		Map<K,V> map = new HashMap<K, V>();
		// Pairs are put in order, so a later pair with a duplicate key replaces the earlier value.
		for (Pair<K,V> pair : pairs) {
			map.put(pair.key, pair.value);
		}
		return map;
	}
	
	public static <K, V> V getValue(Map<K, V> map, String key) {
		return map == null ? null : map.get(key);
	}

	public static String formatSorted(Map<?, ?> map) {
		return format(map, true);
	}

	/**
	 * Writes the key, a colon and two spaces, the value, then CRLF for each entry; sorted, {b=2,
	 * a=1} gives "a:  1\r\nb:  2\r\n". Unsorted output follows the map's iteration order, and null
	 * or empty input gives an empty string.
	 */
	public static String format(Map<?, ?> map, boolean sort) {
		
		if (isEmpty(map)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		List<Object> keys = new ArrayList<Object>(map.size());
		for (Iterator<?> iterator = map.keySet().iterator(); iterator
				.hasNext();) {
			// Keys must be non-null, since sorting compares their string forms.
			keys.add(iterator.next());
		}
		if(sort){
			Collections.sort(keys, new ToStringComparator());
		}
		for (Object key : keys) {
			sb.append(key + ":  "
					+ map.get(key)).append("\r\n");
		}
		return sb.toString();
	}
	
	/**
	 * The fields are private but toMap reads them directly, which the enclosing class is allowed
	 * to do.
	 */
	public static class Pair<K, V> {
		private K key;

		private V value;

		public Pair(K key, V value) {
			super();
			this.key = key;
			this.value = value;
		}
	}
}
