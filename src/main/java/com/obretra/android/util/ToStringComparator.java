/*
 * Orders objects by their toString text, so "10" sorts before "9"; a null argument throws.
 */
package com.obretra.android.util;

import java.util.Comparator;

final class ToStringComparator implements Comparator<Object>{
	@Override
	public int compare(Object lhs, Object rhs) {
		return lhs.toString().compareTo(rhs.toString());
	}
}
