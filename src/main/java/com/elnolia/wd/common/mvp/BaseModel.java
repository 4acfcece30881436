/*
 * Holds the lifecycle provider passed down by BasePresenter.bindLifecycle; the context argument is
 * unused and onDestroy is empty.
 */
package com.elnolia.wd.common.mvp;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleProvider;

public class BaseModel {

    public LifecycleProvider<?> lifecycle;

    public BaseModel(Context context) {
    }

    public final void setLifecycle(LifecycleProvider<?> lifecycle) {
        this.lifecycle = lifecycle;
    }

    public final void onDestroy() {
    }
}
