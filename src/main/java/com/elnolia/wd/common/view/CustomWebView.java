/*
 * WebView whose three constructors all route their context through wrapContext, with an opt-in
 * switch to a transparent, software-rendered background.
 */
package com.elnolia.wd.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
    }

    /**
     * Only SDK_INT 21 or 22 gets a new context; for example, 20 or 23 returns the argument as it
     * is.
     */
    public static Context wrapContext(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 21 && sdkInt < 23) {
            // on API 21-22 the WebView is built on a fresh configuration context
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public void setTransparent(boolean transparent) {
        // Passing false does nothing and does not undo an earlier transparent setting.
        if (transparent) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);// 禁用GPU加速渲染
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
