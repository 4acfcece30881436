/*
 * Fragment base with a presenter. onCreate builds the presenter through createPresenter, attaches
 * the fragment as its view and binds it to the host activity's lifecycle. onDestroy destroys the
 * presenter before the superclass teardown. viewCache is emptied each time the view is destroyed.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.elnolia.wd.common.mvp.BaseModel;
import com.elnolia.wd.common.mvp.BasePresenter;

import app.base.ui.BaseLazyFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseMvpFragment<M extends BaseModel, V, P extends BasePresenter<M, V>> extends BaseLazyFragment {
    public P presenter;

    public BaseMvpFragment() {
        super();
    }

    public final P getPresenter() {
        return this.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must return a non-null presenter, because the next two lines dereference
        // it at once.
        this.setPresenter(this.createPresenter());
        this.getPresenter().attachView(this);
        this.getPresenter().bindLifecycle(this.getHostActivity());
    }

    @Override
    public void onDestroy() {
        this.getPresenter().destroy();
        super.onDestroy();
    }

    /**
     * Insertion-ordered map keyed by integer id, emptied by clearViewCache after each
     * onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public abstract P createPresenter();

    public final void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void clearViewCache() {

        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        this.clearViewCache();
    }
}
