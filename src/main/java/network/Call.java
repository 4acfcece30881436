/*
 * Holds one backend request as an Rx stream whose threads are fixed when the Call is built:
 * subscribing runs it on the io scheduler and posts results to the main thread. enqueue and
 * subscribe are the same entry point, and each subscribes the given observer.
 */
package network;

import app.net.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One backend request, not yet sent. It is sent on an io thread when an observer is given, and the
 * answer reaches the observer on the main thread.
 */
public class Call<T> {
    private final Observable<T> observable;

    public Call(Observable<T> observable) {
        this.observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void enqueue(BaseObserver<? super T> observer) {
        observable.subscribe(observer);
    }

    public void subscribe(BaseObserver<? super T> observer) {
        enqueue(observer);
    }
}
