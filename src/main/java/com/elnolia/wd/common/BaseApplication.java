/*
 * Base Application that stores itself in a static field in onCreate, readable through
 * Companion.getInstance(). It also starts logging, gives AnalyticsManager its context and starts
 * Stetho. getInstance returns null until onCreate has run.
 */
package com.elnolia.wd.common;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.elnolia.wd.common.util.log.KLog;

import app.core.AnalyticsManager;

public class BaseApplication extends Application {
   private static BaseApplication instance;
   public static final InstanceHolder Companion = new InstanceHolder();

   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
      KLog.INSTANCE.init(false);
      AnalyticsManager.getInstance().setContext(this);
      Stetho.initializeWithDefaults(this);
   }

   public static final class InstanceHolder {
      public final BaseApplication getInstance() {
         return BaseApplication.instance;
      }
   }
}
