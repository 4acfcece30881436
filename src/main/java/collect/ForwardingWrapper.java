/*
 * Abstract Callback base whose delegate is the given callback passed through CallbackWrapper.wrap.
 */
package collect;

import callback.Callback;
import callback.CallbackWrapper;

public abstract class ForwardingWrapper implements Callback {
    public final Callback delegate;

    public ForwardingWrapper(Callback delegate) {
        this.delegate = CallbackWrapper.wrap(delegate);
    }
}
