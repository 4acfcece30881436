/*
 * Base class for request parameter builders. Each setter stores one value under a short query key
 * through addParam, while the query, appKey and context fields are left for subclasses to turn
 * into parameters.
 */
package com.youdao.sdk.app.other;

import android.content.Context;

import network.BaseUrlGenerator;

public abstract class UrlParams extends BaseUrlGenerator {
    public String query;
    public String appKey;
    public Context context;

    public UrlParams(Context context) {
        this.context = context;
    }

    public void setPackageName(String packageName) {
        addParam("pkn", packageName);
    }

    public void setScale(float scale) {
        // Turns the float into text by string concatenation; for example, 2.0f becomes "2.0".
        addParam("sc_a", scale + "");
    }

    public void setQuery(String query) {
        addParam("q", query);
    }


    public void setAppKey(String appKey) {
        addParam("appKey", appKey);
    }

    public void setOrientation(String orientation) {
        addParam("o", orientation);
    }

    public void setNetworkType(String networkType) {
        addParam("z", networkType);
    }


}
