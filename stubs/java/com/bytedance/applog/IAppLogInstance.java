// Stand-in for the ByteDance AppLog SDK (not served): one analytics instance, as its callers use it.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.alink.IALinkListener;

import org.json.JSONObject;

public interface IAppLogInstance {

    void setEncryptAndCompress(boolean encryptAndCompress);

    void addDataObserver(IDataObserver observer);

    void setOaidObserver(IOaidObserver observer);

    void setALinkListener(IALinkListener listener);

    void init(Context context, InitConfig config, Activity activity);

    void setHeaderInfo(String key, Object value);

    void setUserUniqueID(String userUniqueId);

    void onEventV3(String event);

    void onEventV3(String event, JSONObject params);

    void profileSet(JSONObject properties);

    void manualActivate();

    String getDid();

    String getSsid();
}
