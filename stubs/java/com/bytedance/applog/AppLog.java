// Stand-in for the ByteDance AppLog analytics SDK (not served): hands out instances that send nothing.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.alink.IALinkListener;

import org.json.JSONObject;

/**
 * There is no analytics server here: events and profile values are dropped, no observer is ever
 * called, and no device or session id is assigned, so both read as empty.
 */
public final class AppLog {

    private AppLog() {
    }

    public static IAppLogInstance newInstance() {
        return new Instance();
    }

    private static final class Instance implements IAppLogInstance {

        @Override
        public void setEncryptAndCompress(boolean encryptAndCompress) {
        }

        @Override
        public void addDataObserver(IDataObserver observer) {
        }

        @Override
        public void setOaidObserver(IOaidObserver observer) {
        }

        @Override
        public void setALinkListener(IALinkListener listener) {
        }

        @Override
        public void init(Context context, InitConfig config, Activity activity) {
        }

        @Override
        public void setHeaderInfo(String key, Object value) {
        }

        @Override
        public void setUserUniqueID(String userUniqueId) {
        }

        @Override
        public void onEventV3(String event) {
        }

        @Override
        public void onEventV3(String event, JSONObject params) {
        }

        @Override
        public void profileSet(JSONObject properties) {
        }

        @Override
        public void manualActivate() {
        }

        @Override
        public String getDid() {
            return "";
        }

        @Override
        public String getSsid() {
            return "";
        }
    }
}
