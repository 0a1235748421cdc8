/*
 * Static helpers that find, test, list and sort Nameable elements by the string returned from
 * getName.
 */
package com.cydatro.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Nameables {

	/**
	 * Linear scan that returns the first element whose name equals name, skipping null elements;
	 * returns null when nothing matches.
	 */
	public static <T extends Nameable> T getByName(Collection<T> c, String name) {
		for(T t:c) {
			if(t!=null && t.getName().equals(name))
				return t;
		}
		return null;
	}
	
	public static <T extends Nameable> T get(Collection<T> c, Nameable n) {
		return getByName(c, n.getName());
	}
	
	public static <T extends Nameable> boolean containsName(Collection<? extends Nameable> c, String name) {
		for(Nameable t:c) {
			if(t!=null && t.getName().equals(name))
				return true;
		}
		return false;
	}
	
	public static boolean contains(Collection<? extends Nameable> c, Nameable n) {
		return containsName(c, n.getName());
	}

	public static List<String> listNames(Collection<? extends Nameable> c) {
		List<String> list=new ArrayList<String>();
		// A null element adds a null entry, so the result keeps the collection's order and size.
		for(Nameable t:c)
			list.add(t==null ? null : t.getName());
		return list;
	}
	
	public static class NameableComparator implements Comparator<Nameable> {

		@Override
		public int compare(Nameable n1, Nameable n2) {
			// Null sorts before any non-null element, and identical references compare equal; for
			// example, [b, null, a] sorts to [null, a, b].
			if(n1==n2)
				return 0;
			if(n1==null)
				return -1;
			if(n2==null)
				return 1;
			return n1.getName().compareTo(n2.getName());
		}
	}

	public static <T extends Nameable> void sort(List<T> list) {
		Collections.sort(list, new NameableComparator());
	}
}
