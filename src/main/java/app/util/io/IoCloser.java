/*
 * Closes a Closeable that may be null. With no pending throwable, a failure to close propagates;
 * otherwise that failure is attached to the pending throwable as suppressed and swallowed.
 */
package app.util.io;

import java.io.Closeable;
import java.io.IOException;

public final class IoCloser {
    public static final void closeWithSuppressed(Closeable closeable, Throwable throwable) throws IOException {
        if (closeable == null) {
            return;
        }
        if (throwable == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            kotlin.ExceptionsKt.addSuppressed(throwable, e);
        }
    }
}
