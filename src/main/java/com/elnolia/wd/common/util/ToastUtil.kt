package com.elnolia.wd.common.util

import android.widget.Toast
import app.core.AnalyticsManager

/**
 * Shows a short toast with the application context.
 */
object ToastUtil {
    fun showToast(msg: String?) {
        Toast.makeText(AnalyticsManager.getInstance().context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(resId: Int) {
        Toast.makeText(AnalyticsManager.getInstance().context, resId, Toast.LENGTH_SHORT).show()
    }
}
