/*
 * Dialog fragment base that inflates getLayoutId into rootView and runs initViews, initListeners
 * and initData in that order. It is not cancelable. On every start it sizes the window to 85% of
 * the display width and the content's height, makes the background transparent and dims what lies
 * behind by dimAmount. show adds the fragment under a tag or shows the one already registered, and
 * releaseResources runs whenever the view is destroyed.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class DimDialogFragment extends DialogFragment {
    public View rootView;

    public DimDialogFragment() {
        super();
    }

    public final View getRootView() {
        return this.rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        this.rootView = inflater.inflate(this.getLayoutId(), container, false);
        // Not cancelable, so neither a back press nor an outside tap dismisses it; only code can.
        this.setCancelable(false);
        this.initViews();
        this.initListeners();
        this.initData();
        return this.rootView;
    }


    public abstract void initViews();

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListeners();

    public abstract void releaseResources();

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics come from the host activity's default display and are read again on every
        // onStart, so the width follows the display after a restart.
        Activity activity = this.getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a display 1080 pixels wide gives (int) 918.0, which is 918 pixels.
        int width = (int)(0.85 * metrics.widthPixels);
        Dialog dialog = this.getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // The height follows the layout.
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        // Fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // dimAmount sets the strength of the dim, 0 meaning none and 1 opaque.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // dimAmount is read at each onStart, so a new value takes effect the next time the dialog
        // starts.
        attributes.dimAmount = this.dimAmount;
        window.setAttributes(attributes);

    }

    public float dimAmount = 0.4F;

    @Override
    public void show(FragmentManager manager, String tag) {

        // An instance is added only when nothing is registered under tag; otherwise the existing
        // fragment is shown.
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction ft = manager.beginTransaction();
        // only add this dialog when no fragment is registered under the tag
        if (null == fragment) {
            ft.add(this, tag);
        } else {
            ft.show(fragment);
        }
        // Allows show after the host's state is saved; the add may be lost if that state is
        // restored.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs every time the view is destroyed, which can happen more than once if the
        // fragment's view is recreated.
        this.releaseResources();
    }


}
