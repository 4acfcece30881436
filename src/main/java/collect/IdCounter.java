/*
 * Abstract Tag implementation whose constructor creates a zero-valued AtomicInteger.
 */
package collect;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdCounter implements Tag {

    public IdCounter() {
        new AtomicInteger(0);
    }
}
