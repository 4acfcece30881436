/*
 * Sets the app up at start-up. After the base class has given AnalyticsManager its context,
 * onCreate fills an AppConfig with build, device and install details and hands it to
 * AnalyticsManager.init. uploadConfig then reads the config back from the manager, adds device
 * identifiers when privacy consent is on record, builds a nested JSON body and posts it through
 * the ModelHolder service. UploadCallback handles the server's answer.
 */
package com.elnolia.wd;

import android.os.Build;
import android.os.StrictMode;

import com.elnolia.wd.common.BaseApplication;
import com.elnolia.wd.common.bean.AppListBean;
import com.elnolia.wd.common.util.Util;

import app.core.AnalyticsManager;
import app.analytics.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import mz.DefaultJump;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ModelHolder;

public final class App extends BaseApplication {
   @Override
   public void onCreate() {
      // BaseApplication.onCreate runs first. It gives AnalyticsManager the context that init below
      // relies on.
      super.onCreate();
      // Only on API levels above 23, a VM policy built from a new builder is installed in place of
      // the process's current VM policy.
      if (Build.VERSION.SDK_INT > 23) {
         StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
         StrictMode.setVmPolicy(builder.build());
         builder.detectFileUriExposure();
      }

      // Every field must be set before init, because uploadConfig reads the config back
      // from AnalyticsManager rather than from this local object.
      AppConfig config = new AppConfig(this);
      config.appList = new AppListBean();
      config.versionCode = 100;
      config.version = "1.0.0";
      config.baseUrl = "https://api.service.example:8080";
      config.appIconRes = R.mipmap.ic_launcher;

      config.setJump(new DefaultJump());
      config.appName = this.getString(R.string.app_name);
      config.appCode = this.getString(R.string.app_code);
      config.signatureMd5 = Util.getKeystoreMD5(this);
      config.installSource = Util.getAppInstallSource(this);
      config.deviceModel = Build.MODEL;
      config.deviceBrand = Build.BRAND;
      config.androidVersion = Build.VERSION.RELEASE;
      // This value must not be null. uploadConfig checks it and throws if it is, and onCreate
      // catches only JSONException, so start-up would fail.
      config.firstInstallTime = Util.getInstallationTime(this);
      config.appLogAppId = "YOUR_APPLOG_APP_ID";
      config.csjAppId = "";
      config.humeKey = "YOUR_HUME_KEY";
      config.authSdkInfo = "jUR9u5mkr1anWbcLlKZ3p0M1pWm7ZKdDRczG0+atUKaICd5X33u/fQtfP33LfJ/8uBV9OrkYgbF3iskJ3mO2skEe+CIXHi+jDvmi7uqcuFmJ3Oe4f3JLShrzSR5Cc9qdC22wRms0DEcWdiMBU+/AX3WR6vMNAQ8n4+8T9UXxq2DPayKkvqcRtRSejRECPaLwMu06+ll+yBUs4rWBU9sjY4cWHWc5tm/19Gax6wPSN5eWN/8U98MrnRBUfkDUT22Ro88ukrlu/3SK5FxIJj4jdjgsrHma2QVHZVVzBYVNEkNNRI+FODYSoz==";
      // Must run before uploadConfig, which reads the config through
      // AnalyticsManager.getInstance().getAppConfig().
      AnalyticsManager.getInstance().init(this, config);
      try {
         // A JSONException while building the body is rethrown unchecked, so it ends application
         // start-up instead of being dropped.
         this.uploadConfig();
      } catch (JSONException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * Without recorded consent, androidId, signId and userAgent are not filled here and initOaid is
    * not called. Whatever values the config already holds for them are what goes into the body.
    */
   private final void uploadConfig() throws JSONException {
      if (AnalyticsManager.getInstance().isPrivacyAgreed()) {

         AnalyticsManager.getInstance().getAppConfig().androidId = Util.getAndroidId(this);
         // initOaid runs between the assignments. The OAID sent below is read from config.oaid
         // after it.
         AnalyticsManager.getInstance().initOaid();
         AnalyticsManager.getInstance().getAppConfig().signId        = Util.getSignId(this);
         AnalyticsManager.getInstance().getAppConfig().userAgent = System.getProperty("http.agent");
      }

      // The body has three groups. apkinfo holds package and signing data, deviceInfo holds
      // hardware and OS data, and specialInfo holds identifiers and the install time.
      AppConfig config = AnalyticsManager.getInstance().getAppConfig();
      JSONObject jsonObject = new JSONObject();
      JSONObject apkInfo = new JSONObject();
      apkInfo.put("pname", this.getPackageName());
      // pversion is sent as the text form of versionCode, so 100 becomes "100".
      apkInfo.put("pversion", String.valueOf(config.versionCode));
      apkInfo.put("signature_md5", config.signatureMd5);
      apkInfo.put("install_source", config.installSource);
      apkInfo.put("channel_id", config.channel);
      jsonObject.put("apkinfo", apkInfo);
      JSONObject info = new JSONObject();
      info.put("brands", config.deviceBrand);
      info.put("model", config.deviceModel);
      info.put("aversion", config.androidVersion);
      // sim is never assigned in onCreate, so it carries whatever the config holds by
      // default.
      info.put("sim", config.sim);
      jsonObject.put("deviceInfo", info);
      info = new JSONObject();
      // org.json drops a key when put is given a null value. A field still null here, such as
      // androidId without consent, is therefore absent from the body, not sent as null.
      info.put("sign_id", config.signId);
      info.put("android_id", config.androidId);
      info.put("OAID", config.oaid);
      info.put("ua", config.userAgent);
      Number firstInstallTime = config.firstInstallTime;
      Intrinsics.checkNotNullExpressionValue(firstInstallTime, "appConfig.firstInstallTime");
      info.put("first_Iinstall_time", firstInstallTime.longValue());
      jsonObject.put("specialInfo", info);
      String json = jsonObject.toString();
      Intrinsics.checkNotNullExpressionValue(json, "jsonObject.toString()");
      // The answer goes to UploadCallback, which stores the returned mark id as the user id when
      // the error code is 0.
      ModelHolder.INSTANCE.provideService().uploadAppConfig(json).subscribe(new UploadCallback());
   }
}
