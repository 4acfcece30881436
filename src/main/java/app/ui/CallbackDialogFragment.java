/*
 * Dialog fragment base that inflates getLayoutId into rootView, runs initViews, initListeners and
 * initData in that order, and calls releaseResources whenever the view is destroyed. It holds one
 * Kotlin callback, set through setCallBack or setClickCallBack, for subclasses to invoke with a
 * result. show adds the fragment under a tag, or shows the fragment already registered under that
 * tag.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;

import dialog.BaseDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class CallbackDialogFragment extends BaseDialogFragment {
    public Function1<Object, Unit> callBack;
    public View rootView;

    public CallbackDialogFragment() {
        super();
        new LinkedHashMap<>();
    }

    public final void setCallBack(Function1<Object, Unit> callBack) {
        this.callBack = callBack;
    }

    public final Function1<Object, Unit> getCallBack() {
        return callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // requestWindowFeature must be called before the dialog gets its content;
            // DialogFragment sets the content only after onCreateView returns, so the title bar is
            // removed in time.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除title;
        }

        rootView = inflater.inflate(getLayoutId(), container, false);
        // Cancelable, so a back press dismisses the dialog.
        setCancelable(true);
        initViews();
        initListeners();
        initData();
        return rootView;
    }

    public final View getRootView() {
        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An instance is added only when nothing is registered under tag; otherwise the existing
        // fragment is shown.
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction ft = manager.beginTransaction();
        // only add this dialog when no fragment is registered under the tag
        if (null == fragment) {
            ft.add(CallbackDialogFragment.this, tag);
        } else {
            ft.show(fragment);
        }
        // commitAllowingStateLoss lets show run after the host's state is saved without throwing,
        // at the cost that the transaction may be lost on restore.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    /**
     * This is another entry point to setCallBack; both replace the single stored callback.
     */
    public final void setClickCallBack(Function1<Object, Unit> onClick) {
        setCallBack(onClick);
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListeners();

    public abstract void releaseResources();

}
