/*
 * Provides null-tolerant comparison helpers. nullSafeCompare treats identical references as equal
 * and puts null before any value, and naturalOrder returns the shared NaturalOrder comparator cast
 * to the requested type.
 */
package app.util.compare;

import java.util.Comparator;

public class Comparators {
    public static final <T extends Comparable<?>> int nullSafeCompare(T v1, T v2) {
        if (v1 == v2) {
            return 0;
        }
        if (v1 == null) {
            return -1;
        }
        if (v2 == null) {
            return 1;
        }
        return ((Comparable<Object>) v1).compareTo(v2);
    }

    public static final <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
        return (Comparator<T>) (Comparator) NaturalOrder.INSTANCE;
    }


}
