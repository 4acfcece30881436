/*
 * Every level checks one flag, which stays off until init(true). Calls made before init write
 * nothing, and init can switch the flag either way at any time.
 */
package com.elnolia.wd.common.util.log

import android.util.Log

/**
 * Logcat wrapper that writes only while enabled by init.
 */
object KLog {
    private var enabled = false

    fun init(enabled: Boolean) {
        this.enabled = enabled
    }

    fun v(tag: String, msg: String) {
        if (enabled) Log.v(tag, msg)
    }

    fun d(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        if (enabled) Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        if (enabled) Log.e(tag, msg)
    }
}
