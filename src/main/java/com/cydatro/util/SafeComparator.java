/*
 * Wraps a comparator so that nulls never reach it: two nulls compare equal, a lone null sorts
 * first or last as chosen at construction, and only pairs of non-null values are passed on.
 */
package com.cydatro.util;

import java.util.Comparator;

public class SafeComparator<T> implements Comparator<T> {

    public SafeComparator(Comparator<T> nestedComparator, boolean isNullLowest) {
        if (nestedComparator == null) {
            throw new NullArgumentException("nestedComparator");
        }
        this.nestedComparator = nestedComparator;
        nullWeight = isNullLowest ? -1 : 1;
    }

    @Override
    public int compare(T o1, T o2) {
        if (o1 == null) {
            return (o2 == null) ? 0 : nullWeight;
        }
        else if (o2 == null) {
            // Negated so that swapping the arguments flips the sign, as the Comparator contract
            // requires.
            return -nullWeight;
        }
        return nestedComparator.compare(o1, o2);
    }

    private Comparator<T> nestedComparator;
    private int nullWeight = 1; // by default null sorts after non-null values
}
