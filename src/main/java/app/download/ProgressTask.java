/*
 * Sends progress values to uiHandler, built on the main Looper: publishProgress wraps them in a
 * Runnable that calls onProgress, which subclasses must override.
 */
package app.download;

import android.os.Looper;

import ui.LooperHandler;

/**
 * 进度任务类
 */
public class ProgressTask {

    /**
     * Static, so every instance posts through this one handler.
     */
    public static final LooperHandler uiHandler = new LooperHandler(Looper.getMainLooper());

    public void publishProgress(final Integer... values) {
        uiHandler.dispatch(new Runnable() {
            @Override
            public void run() {
                onProgress(values);
            }
        });
    }

    public void onProgress(Integer... values) {
        // 未被覆盖时抛出 NullPointerException
        throw null;
    }
}
