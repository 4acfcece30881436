// Stand-in for the ByteDance AppLog auto-tracker (not served): records nothing; loadUrl still loads the page.
package com.bytedance.applog.tracker;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public final class Tracker {

    private Tracker() {
    }

    public static void onClick(View view) {
    }

    public static void onCheckedChanged(View view, boolean isChecked) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
    }

    /**
     * Callers load their page through this method, so it hands on to the web view.
     */
    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
