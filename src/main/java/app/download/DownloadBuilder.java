/*
 * Fluent wrapper around one download task: create obtains the task and binds the context, the
 * setters write into it and return the builder for chaining, and either start or startDownload
 * launches it.
 */
package app.download;

import android.content.Context;

import com.download.library.ex_2;
import com.download.library.sy_2;
import com.download.library.tz_2;

import java.util.HashMap;

public class DownloadBuilder<T extends ex_2> {

    private static final String TAG = "Download-" + DownloadBuilder.class.getSimpleName();

    public ex_2 task;

    public static <T extends ex_2> DownloadBuilder<T> create(Context context) {
        DownloadBuilder<T> builder = new DownloadBuilder<>();
        builder.task = sy_2.dg().zc();
        builder.task.tq(context);
        return builder;
    }

    public DownloadBuilder<T> setUrl(String url) {
        task.an(url);
        return this;
    }

    public DownloadBuilder<T> setListener(tz_2 listener) {
        task.td(listener);
        return this;
    }

    public DownloadBuilder<T> setSilent(boolean silent) {
        task.ex = silent;
        return this;
    }

    /**
     * The header map is created on the first header, with the task viewed as a DownloadTaskInfo,
     * which owns the headers field; a repeated key replaces the earlier value.
     */
    public DownloadBuilder<T> addHeader(String key, String value) {
        DownloadTaskInfo ii = task;
        if (ii.headers == null) {
            ii.headers = new HashMap<>();
        }
        task.headers.put(key, value);
        return this;
    }

    public DownloadBuilder<T> start() {
        task.rn();
        return this;
    }

    public ex_2 getTask() {
        return task;
    }

    /**
     * Sets the listener, then enqueues on the dispatcher chosen by the task's yy value instead of
     * calling start.
     */
    public void startDownload(tz_2 listener) {
        setListener(listener);
        DownloadDispatcher.getInstance(task.yy).enqueue(task);
    }

    public DownloadBuilder<T> setAllowBackground(boolean allow) {
        task.cy = allow;
        return this;
    }
}
