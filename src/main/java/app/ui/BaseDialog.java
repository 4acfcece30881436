/*
 * Base class for plain dialogs. The constructor adds a one-shot layout listener that calls
 * onLayoutReady, and on Lollipop and later it makes the status bar transparent. show() and
 * dismiss() are synchronized and paired through the dismissed flag, and EventBus registration
 * follows that pair. onCreate calls initView, initData and initListener in that order. Subclasses
 * receive bus events by overriding onEvent, which runs on the main thread.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import event.Event;
import callback.LoadingCallback;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with the default EventBus on each real show and unregisters on the dismiss that
 * follows it. The dismissed flag makes repeated show() or dismiss() calls no-ops.
 */
public abstract class BaseDialog extends Dialog implements LoadingCallback {
    public Context context;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        final View contentView = findViewById(android.R.id.content);
        // The listener removes itself on its first callback, so onLayoutReady runs once per
        // instance, after the content view's first layout pass.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases only have the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                onLayoutReady();
            }
        });
        /**
         * 实现沉浸式状态栏
         */
        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Translucent status together with a transparent status bar colour lets the dialog
                // content draw under the status bar.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        // From Android 7.0 the decor view paints its own semi-transparent status
                        // bar scrim, and this private field is set to transparent through
                        // reflection. If the class or field cannot be found, the exception is
                        // ignored and the default scrim stays.
                        final Class clazz = Class.forName("com.android.internal.policy.DecorView");
                        Field buildField = clazz.getDeclaredField("mSemiTransparentStatusBarColor");
                        buildField.setAccessible(true);
                        buildField.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Hook that runs once after the content view's first layout; it does nothing by default.
     */
    public void onLayoutReady() {
    }

    /**
     * Starts true so the first show() proceeds. Dismissing a never-shown dialog returns early; it
     * was never registered with EventBus.
     */
    public boolean dismissed = true;

    @Override
    public synchronized void dismiss() {
        if (dismissed) return;
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is set and the bus unregistered even if super.dismiss() throws, so each
        // unregister matches the earlier register.
        dismissed = true;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    public synchronized void show() {
        if (!dismissed) return;
        // Registration comes before super.show(), and dismissed becomes false even if showing
        // throws, so a later dismiss() still unregisters.
        EventBus.getDefault().register(this);

        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismissed = false;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }


    public boolean isDismissed() {
        return dismissed;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void onEvent(Event<T> event) {

    }

}
