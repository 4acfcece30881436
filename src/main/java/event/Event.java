/*
 * Wraps an int code and an optional payload of any type, both fixed at construction, for posting
 * on EventBus. For example, Event(101, result) carries an Alipay answer.
 */
package event;

/**
 * An EventBus message: a code telling what happened and the data that goes with it.
 */
public class Event<T> {
    private final int code;
    private final T data;

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
