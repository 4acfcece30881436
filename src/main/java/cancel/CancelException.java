/*
 * Unchecked cancellation exception; a null or omitted message becomes a fixed default text.
 */
package cancel;

public class CancelException extends RuntimeException {

    public CancelException() {
        this(null);
    }

    public CancelException(String detailMessage) {
        super(detailMessage != null ? detailMessage : "The operation has been canceled.");
    }
}
