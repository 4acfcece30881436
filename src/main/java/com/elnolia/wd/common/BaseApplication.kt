/*
 * Keeps a process-wide reference to the application once onCreate runs, sets up logging and the
 * analytics context, and installs a default uncaught-exception handler. On an uncaught exception
 * from any thread, the handler schedules the configured crash activity to open one second later
 * through AlarmManager, then ends the process so the app comes back on that screen.
 */
package com.elnolia.wd.common

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.elnolia.wd.common.util.log.KLog
import app.core.AnalyticsManager
import kotlin.system.exitProcess

class BaseApplication : Application() {

    companion object {
        /**
         * Null until onCreate runs, so getInstance callers must handle null before then.
         */
        private var instance: BaseApplication? = null
        fun getInstance():BaseApplication?{
           return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        KLog.init(false)
        AnalyticsManager.getInstance().setContext(this)
        setupUncaughtExceptionHandler()

    }


    private fun setupUncaughtExceptionHandler() {
        val app = this;
        // 系统异常捕获通，捕获异常可自定义
        Thread.setDefaultUncaughtExceptionHandler { _, _ ->
            val intent = Intent(app.applicationContext, AnalyticsManager.getInstance().getAppConfig().crashActivity)
            // The intent starts from the application context, not an activity, so NEW_TASK is
            // needed; CLEAR_TASK drops any old task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            val restartIntent = PendingIntent.getActivity(app.baseContext, 0, intent, PendingIntent.FLAG_ONE_SHOT)
            val mgr = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            mgr[AlarmManager.RTC, 1000 + System.currentTimeMillis()] = restartIntent // 1秒钟后重启应用
            // 退出程序
            exitProcess(2)
        }
    }

}
