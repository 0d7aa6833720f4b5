/*
 * Null-tolerant list checks: null counts as empty, two nulls count as equal, and a single null
 * never equals a list.
 */
package com.bradalia.utils;

import java.util.List;

public class ListUtils {

    public static boolean isNullOrEmpty(List l) {
        return l == null || l.isEmpty();
    }

    public static boolean areNullOrEqual(List l1, List l2) {
        return (l1 == null && l2 == null) || (l1 != null && l2 != null && l1.equals(l2));
    }
}
