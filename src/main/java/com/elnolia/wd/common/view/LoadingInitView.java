/*
 * Builds its spinner in code and centres it. setLoading shows or hides only the spinner, so
 * whether the overlay itself covers the screen depends on its own visibility.
 */
package com.elnolia.wd.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Full-screen overlay with a spinner, shown while a screen loads.
 */
public class LoadingInitView extends FrameLayout {
    private final ProgressBar progressBar;

    public LoadingInitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
    }
}
