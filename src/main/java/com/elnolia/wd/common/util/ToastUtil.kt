/*
 * Both overloads go through onMainThread. It shows the toast at once when already on the main
 * thread, and otherwise posts it to a new Handler on the main looper. A background caller
 * therefore returns before the toast appears.
 */
package com.elnolia.wd.common.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.core.AnalyticsManager

/**
 * Shows a short toast with the application context, on the main thread whichever thread calls.
 */
object ToastUtil {
    fun showToast(msg: String?) {
        onMainThread { Toast.makeText(AnalyticsManager.getInstance().context, msg, Toast.LENGTH_SHORT).show() }
    }

    fun showToast(resId: Int) {
        onMainThread { Toast.makeText(AnalyticsManager.getInstance().context, resId, Toast.LENGTH_SHORT).show() }
    }

    private fun onMainThread(show: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) show() else Handler(Looper.getMainLooper()).post(show)
    }
}
