// Stand-in for the ByteDance AppLog SDK (not served): the id and config observer its callers implement.
package com.bytedance.applog;

import org.json.JSONObject;

public interface IDataObserver {

    void onIdLoaded(String deviceId, String installId, String ssid);

    void onRemoteIdGet(boolean newUser, String deviceId, String installId, String ssid,
                       String bdDid, String ttWebid, String ttWebidV1);

    void onRemoteConfigGet(boolean success, JSONObject config);

    void onRemoteAbConfigGet(boolean localAbTestEnabled, JSONObject abConfig);

    void onAbVidsChange(String vids, String extraVids);
}
