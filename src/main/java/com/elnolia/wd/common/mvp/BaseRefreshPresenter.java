/*
 * Adds a type parameter T to BasePresenter and only passes the context up.
 */
package com.elnolia.wd.common.mvp;

import android.content.Context;

public abstract class BaseRefreshPresenter<M extends BaseModel, V, T> extends BasePresenter<M, V> {
    public BaseRefreshPresenter(Context context) {
        super(context);
    }
}
