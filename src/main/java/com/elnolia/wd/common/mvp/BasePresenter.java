/*
 * Base MVP presenter holding a context, a model and a view. attachView stores the view and creates
 * a model through the subclass's createModel. destroy clears the view and then tears down the
 * model. bindLifecycle reaches the model only once one exists, so it has effect only after
 * attachView.
 */
package com.elnolia.wd.common.mvp;

import android.content.Context;

import com.elnolia.wd.common.util.IJump;

import callback.LoadingCallback;
import app.core.AnalyticsManager;
import com.trello.rxlifecycle3.LifecycleProvider;

public abstract class BasePresenter<M extends BaseModel, V> {

    public Context context;

    public M model;

    public V view;

    public abstract M createModel();

    public BasePresenter(Context mContext) {
        context = mContext;
    }

    public final Context getContext() {
        return context;
    }

    public final void destroyModel() {
        M current = model;
        if (current != null) {
            current.onDestroy();
        }
        model = null;
    }

    public final void detachView() {
        view = null;
    }

    /**
     * Each call creates a new model; any previous model is replaced without destroyModel running
     * on it.
     */
    public final void attachView(LoadingCallback view) {
        setView((V) view);
        initModel();
    }

    public final void initModel() {
        model = createModel();
    }

    /**
     * Clears the view first, then the model; with no model the null check skips onDestroy and the
     * field just stays null.
     */
    public final void destroy() {
        detachView();
        destroyModel();
    }

    public final void bindLifecycle(LifecycleProvider<?> lifecycle) {
        M current = model;
        if (current != null) {
            current.setLifecycle(lifecycle);
        }
    }

    public final V getView() {
        return view;
    }

    public final void setView(V v) {
        view = v;
    }

    public final IJump getJump() {
        return AnalyticsManager.getInstance().getJumpHandler();
    }

    public final M getModel() {
        return model;
    }
}
