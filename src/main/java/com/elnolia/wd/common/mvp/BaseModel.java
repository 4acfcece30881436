package com.elnolia.wd.common.mvp;

import android.content.Context;

import lifecycle.Lifecycle;

/**
 * Keeps the lifecycle passed in by BasePresenter.bindLifecycle; the context is not stored.
 */
public class BaseModel {

    public Lifecycle<?> lifecycle;

    public BaseModel(Context context) {
    }

    public final void setLifecycle(Lifecycle<?> lifecycle) {
        this.lifecycle = lifecycle;
    }

    public final void onDestroy() {
    }
}
