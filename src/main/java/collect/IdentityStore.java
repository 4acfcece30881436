/*
 * Constructor allocates an IdentityHashMap and an Android SparseArray.
 */
package collect;

import android.util.SparseArray;

import java.util.IdentityHashMap;

public class IdentityStore {

    public IdentityStore() {
        new IdentityHashMap<>();
        new SparseArray<>();
    }
}
