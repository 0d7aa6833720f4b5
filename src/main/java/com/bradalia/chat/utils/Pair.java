/*
 * An immutable pair of two values whose equality and hash depend on both values.
 */
package com.bradalia.chat.utils;

import java.util.Objects;

public class Pair <F, S> {
    public final F first;
    public final S second;

    public Pair (F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof ignores the type arguments, so any two Pairs holding equal values are equal.
        if (!(o instanceof Pair)) {
            return false;
        }

        Pair p = (Pair) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // Null parts hash as 0. Because XOR cancels equal values, a pair whose two values are
        // equal hashes to 0, and swapping the two values keeps the hash unchanged.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    public static <A, B> Pair <A, B> create(A a, B b) {
        return new Pair<A, B>(a, b);
    }
}
