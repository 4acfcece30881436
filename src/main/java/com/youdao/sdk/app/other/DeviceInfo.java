/*
 * Collects device and app details for request parameters and keeps them in one lazily created,
 * process-wide instance. The constructor reads the build strings, the app version, the package
 * name and the screen size once. Orientation and density are instead read from the stored context
 * on every call, so they follow configuration changes.
 */
package com.youdao.sdk.app.other;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import logging.SdkLogger;

public class DeviceInfo {
    /**
     * Marked volatile so that the double-checked locking in getInstance sees a fully built object.
     */
    public static volatile DeviceInfo instance;
    public final String manufacturer;
    public final String model;
    public final String packageName;
    public final String product;
    public final String appVersion;
    public final Context context;
    public String screenSize;

    public DeviceInfo(Context context) {
        // Holding the application context means the singleton does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.product = Build.PRODUCT;
        this.appVersion = readAppVersion(this.context);
        this.packageName = readPackageName(this.context);
        this.screenSize = computeScreenSize(this.context);
    }

    /**
     * Builds "widthxheight" from the current display metrics; for example, 1080 and 1920 give
     * "1080x1920". The constructor stores this value once and it is not refreshed.
     */
    public static String computeScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new StringBuilder().append(dm.widthPixels).append("x").append(dm.heightPixels).toString();
    }

    /**
     * The first caller's context builds the instance, and the context passed on any later call is
     * ignored.
     */
    public static DeviceInfo getInstance(Context context) {
        DeviceInfo deviceInfo = instance;
        if (deviceInfo == null) {
            synchronized (DeviceInfo.class) {
                deviceInfo = instance;
                if (deviceInfo == null) {
                    deviceInfo = new DeviceInfo(context);
                    instance = deviceInfo;
                }
            }
        }
        return deviceInfo;
    }

    public static String readPackageName(Context sdkContext) {
        return sdkContext.getPackageName();
    }

    /**
     * Returns the manifest versionName, or logs and returns null when the package lookup fails.
     */
    public static String readAppVersion(Context sdkContext) {
        String packageName = sdkContext.getPackageName();
        try {
            return sdkContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SdkLogger.log(new StringBuilder().append("getAppVersionFromContext NameNotFoundException:").append(e.getMessage()).toString());
            return null;
        }
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getScreenSize() {
        return this.screenSize;
    }

    /**
     * Maps the configuration orientation to a single letter, with "u" for any value not listed.
     */
    public String getOrientation() {
        switch (this.context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return "p";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "l";
            case Configuration.ORIENTATION_SQUARE:
                return "s";
            default:
                return "u";
        }
    }

    public float getDensity() {
        return this.context.getResources().getDisplayMetrics().density;
    }

    public String getModel() {
        return this.model;
    }

    public String getPackageName() {
        return this.packageName;
    }


    public String getProduct() {
        return this.product;
    }
}
