/*
 * Provides a singleton comparator that calls b.compareTo(a), giving descending order: comparing 1
 * with 2 returns a positive value, so 2 comes first. reversed returns NaturalOrder.INSTANCE.
 */
package app.util.compare;

import java.util.Comparator;

public final class ReverseOrder implements Comparator {
    public static final ReverseOrder INSTANCE = new ReverseOrder();

    @Override
    public int compare(Object a, Object b) {
        return compare((Comparable<Object>) a, (Comparable<Object>) b);
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return NaturalOrder.INSTANCE;
    }
}
