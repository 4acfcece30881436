/*
 * Fills the request parameter map from this object's fields, the shared DeviceInfo instance, the
 * current network type and some fixed values.
 */
package com.youdao.sdk.common;

import android.content.Context;

import com.youdao.sdk.app.other.DeviceInfo;
import com.youdao.sdk.app.other.UrlParams;

import java.util.Map;

import network.NetworkUtil;

public class YDUrlGenerator extends UrlParams {
    public YDUrlGenerator(Context context) {
        super(context);
    }

    public void setScreen(String screen) {
        this.addParam("screen", screen);
    }


    /**
     * Only stores the key; it reaches the map when generateUrlParams runs, so set it before
     * generating.
     */
    public YDUrlGenerator withAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /**
     * 无论编译版本多少，最终客户端上报的osType均为Android
     */
    public void setOsType() {
        addParam("osType", "Android");
    }


    /**
     * Each call adds every parameter again, so query and appKey must be assigned beforehand.
     * Device values come from the singleton built with the first context ever passed in, and the
     * screen size is the one recorded at that time.
     */
    @Override
    public Map<String, String> generateUrlParams() {

        setAppKey(appKey);
        setQuery(query);

        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);

        String manufacturer = deviceInfo.getManufacturer();
        String model = deviceInfo.getModel();
        String product = deviceInfo.getProduct();
        setDeviceInfo(manufacturer, model, product);
        String networkType = NetworkUtil.getNetworkType();
        setNetworkType(networkType);

        String orientation = deviceInfo.getOrientation();
        setOrientation(orientation);

        float density = deviceInfo.getDensity();
        setScale(density);

        // A fixed version string sent with every request.
        setVersion("v1");

        String appVersion = deviceInfo.getAppVersion();
        setAppVersion(appVersion);

        String packageName = deviceInfo.getPackageName();
        setPackageName(packageName);

        setOsType();

        String screenSize = deviceInfo.getScreenSize();
        setScreen(screenSize);

        return params;
    }

    public void setVersion(String version) {
        this.addParam("version", version);
    }
}
