/*
 * Narrows BaseObserver so a subclass writes only onSuccess: handleResult hands each result and its
 * message straight on. The no-argument constructor leaves BaseObserver with no view to notify.
 */
package api;

import app.net.BaseObserver;

import callback.LoadingCallback;

/**
 * A BaseObserver whose answer arrives in onSuccess. A failed request goes to onError, which shows a
 * toast and tells the view given to the constructor, if any.
 */
public abstract class ResultCallback<T> extends BaseObserver<T> {

    public ResultCallback() {
    }

    public ResultCallback(LoadingCallback view) {
        super(view);
    }

    @Override
    public void handleResult(T data, String msg) {
        onSuccess(data, msg);
    }

    public abstract void onSuccess(T data, String msg);
}
