/*
 * Provides a singleton comparator that orders objects by their own compareTo. reversed hands back
 * the ReverseOrder singleton, so no new comparator is ever created.
 */
package app.util.compare;

import java.util.Comparator;

public final class NaturalOrder implements Comparator {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public int compare(Object a, Object b) {
        return compare((Comparable<Object>) a, (Comparable<Object>) b);
    }

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        return a.compareTo(b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return ReverseOrder.INSTANCE;
    }
}
