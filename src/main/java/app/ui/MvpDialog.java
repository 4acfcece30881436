/*
 * Dialog that owns a presenter. onCreate builds the presenter, attaches the dialog as its view and
 * binds it to the activity that AnalyticsManager reports, before the base onCreate runs the init
 * hooks. dismiss destroys the presenter after the base dismissal.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.elnolia.wd.common.mvp.BaseModel;
import com.elnolia.wd.common.mvp.BasePresenter;

import app.core.AnalyticsManager;

import callback.LoadingCallback;

public abstract class MvpDialog<M extends BaseModel, V extends LoadingCallback, P extends BasePresenter<M, V>> extends BaseDialog {
    public P presenter;

    public MvpDialog(Context context, int theme) {
        super(context, theme);
    }

    public abstract P createPresenter();

    public final P getPresenter() {
        return presenter;
    }

    public final void setPresenter(P presenter) {
        this.presenter = presenter;
    }


    @Override
    public void dismiss() {
        // Only a shown dialog has a presenter to destroy, and only once.
        if (isDismissed()) return;
        super.dismiss();
        getPresenter().destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is set before super.onCreate so that initView, initData and initListener
        // can already use it.
        setPresenter(createPresenter());
        // The cast to V is unchecked; it holds because BaseDialog implements LoadingCallback,
        // which bounds V.
        presenter.attachView((V) this);
        presenter.bindLifecycle(AnalyticsManager.getInstance().getActivityOrNull());
        super.onCreate(savedInstanceState);
    }
}
