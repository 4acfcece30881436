/*
 * Singleton that runs two AppLog SDK instances and Umeng analytics, and keeps a few app
 * preferences. The host first calls initChannel or bindContext to set the context and AppConfig,
 * then setActivity to attach an activity, then init. init starts Umeng, the main AppLog instance
 * and device-id collection, and starts the second instance only when Alipay is installed. Neither
 * AppLog instance starts without an attached activity; until one is attached, each start
 * reschedules itself every 2 seconds. Tracking calls go through trackEvent, and the ID and OAID
 * callbacks feed back into trackEvent and uploadProfile.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.alink.IALinkListener;
import com.bytedance.hume.readapk.HumeSDK;
import com.elnolia.wd.common.base.BaseActivity;
import com.elnolia.wd.common.bean.UserConfig;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.util.IJump;
import com.elnolia.wd.common.util.MiitHelper;
import com.elnolia.wd.common.util.SpUtil;
import com.elnolia.wd.common.util.Util;
import com.elnolia.wd.common.util.log.KLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import sdk.SdkInitializer;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    /**
     * Holds the single instance, which is created when this holder class is first initialized.
     */
    public static class InstanceHolder {
        public static AnalyticsManager instance = new AnalyticsManager();

        public static AnalyticsManager getInstance() {
            return instance;
        }
    }

    public static AnalyticsManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static accessors that the data observers below use to read the instance fields through
     * AnalyticsManager.this.
     */
    public static IAppLogInstance getCsjInstance(AnalyticsManager manager) {
        return manager.csjInstance;
    }

    public static IAppLogInstance getAppLogInstance(AnalyticsManager manager) {
        return manager.appLogInstance;
    }

    /**
     * Set by bindContext or setContext; bindContext replaces an Activity with its application
     * context.
     */
    public Context appContext = null;
    /**
     * Must be non-null before either AppLog instance can start; only setActivity sets it.
     */
    public BaseActivity activity = null;
    /**
     * Guards init so that a second call does nothing.
     */
    public boolean initialized = false;
    public AppConfig config = null;
    /**
     * In-memory copy of the stored consent flag; see isPrivacyAgreed.
     */
    public boolean privacyAgreed = false;

    public UserConfig userConfig = new UserConfig(1, "123123", 0, "");

    /**
     * Calls initAppLog first. If no activity has been attached yet, that call only schedules a
     * retry and leaves appLogInstance null, and the ssid reads as empty.
     */
    public String getSsid() {
        if (appLogInstance == null) {
            initAppLog();
        }
        return appLogInstance == null ? "" : appLogInstance.getSsid();
    }

    /**
     * Builds and starts the main AppLog instance at most once. appLogInitStarted is set before
     * init runs and is never cleared, so any later call returns at the guard. It reads the app id,
     * channel and debug flag from config, so a config must already be bound.
     */
    public final void initAppLog() {
        if (appLogInitStarted || appLogInstance != null) return;
        // Retry later until an activity has been attached
        if (activity == null) {
            // new Handler() binds to the calling thread's Looper, so the retry runs on that
            // thread. Every deferred call queues its own retry, and any extra retries stop at the
            // guard once one has started.
            new Handler().postDelayed(() -> initAppLog(), 2000);
            return;
        }
        appLogInitStarted = true;
        InitConfig initConfig = new InitConfig(config.appLogAppId, config.channel);
        initConfig.setUriConfig(0);
        initConfig.setAutoTrackEnabled(true);
        initConfig.setLogEnable(false);

        appLogInstance = AppLog.newInstance();

        appLogInstance.setEncryptAndCompress(true);

        // The observer reports the device id, and the OAID lambda reports the OAID, both through
        // trackEvent and uploadProfile.
        appLogInstance.addDataObserver(hsyqDataObserver);
        appLogInstance.setOaidObserver(oaid -> {
            reportHsyqOaid(oaid);
        });

        // getCompatActivity supplies the activity that was checked for null above.
        appLogInstance.init(appContext, initConfig, getCompatActivity());

        // A user who is already logged in when the instance comes up gets an id attached here,
        // which also sends an upload_user_id event.
        if (UserData.isLogin()) {
            setUserUniqueId(UserData.getInstance().getUserId() + "");
        }
        // Records the debug flag as a user profile property; any error is ignored.
        try {
            JSONObject object = new JSONObject();
            object.put("isDebug", config.debug);
            uploadProfile(object);
        } catch (Exception e) {
        }
    }

    /**
     * If initAppLog has to defer, appLogInstance stays null and nothing is set here; initAppLog
     * attaches the logged-in user's ID once the instance exists.
     */
    public void setUserUniqueId(String uniqueId) {
        if (appLogInstance == null) {
            initAppLog();
        }
        if (appLogInstance == null) {
            return;
        }
        // trackEvent adds the payment method and user id fields to this empty event.
        appLogInstance.setUserUniqueID(uniqueId);
        try {
            JSONObject object = new JSONObject();
            trackEvent("upload_user_id", object);
        } catch (Exception e) {
        }
    }

    /**
     * Adds pay_method_id and customize_user_id to the caller's JSON object in place, so an object
     * later passed to uploadProfile carries those keys too. The event goes to the main instance
     * and then to Umeng, with the whole JSON sent as a string label. Any exception silently ends
     * the remaining steps, so a failure before the Umeng call also skips that call.
     */
    public void trackEvent(String eventName, JSONObject extraJson) {
        if (appLogInstance == null) {
            initAppLog();
        }
        try {
            extraJson.put("pay_method_id", UserData.getInstance().getPayMethodId());
            extraJson.put("customize_user_id", UserData.getInstance().getUserId() + "");
            appLogInstance.onEventV3(eventName, extraJson);
            MobclickAgent.onEvent(appContext, eventName, extraJson.toString());
        } catch (Exception e) {
        }
    }


    /**
     * Unlike trackEvent, this rethrows JSON errors unchecked. if_vip is sent as the string "1" or
     * "0".
     */
    public void trackTranslateFail(String eventName, String traScene, String errorReason) {
        try {
            JSONObject object = new JSONObject();
            object.put("if_vip", UserData.isVip() ? "1" : "0");
            object.put("tra_scene", traScene);
            object.put("tr_fail_rason", errorReason);
            trackEvent(eventName, object);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same payload as trackTranslateFail, without the failure reason.
     */
    public void trackEventWithScene(String eventName, String traScene) {
        try {
            JSONObject object = new JSONObject();
            object.put("if_vip", UserData.isVip() ? "1" : "0");
            object.put("tra_scene", traScene);
            trackEvent(eventName, object);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Main AppLog instance; it stays null until initAppLog finds an attached activity.
     */
    public IAppLogInstance appLogInstance = null;
    /**
     * Only onRemoteIdGet does anything; the other callbacks are empty.
     */
    public IDataObserver hsyqDataObserver = new IDataObserver() {
        @Override
        public void onRemoteConfigGet(boolean success, JSONObject config) {
        }

        @Override
        public void onIdLoaded(
                final String deviceId, final String installId, final String ssid) {
        }

        @Override
        public void onRemoteIdGet(boolean newUser, String deviceId, String installId, String ssid, String bdDid, String ttWebid, String ttWebidV1) {
            // Reads the did from the instance rather than from the bdDid argument; an empty value
            // means nothing is reported or stored.
            String hsyqBdDid = getAppLogInstance(AnalyticsManager.this).getDid();
            if (!TextUtils.isEmpty(hsyqBdDid)) {
                JSONObject object = new JSONObject();
                try {
                    object.put("hsyq_bd_did", hsyqBdDid);
                } catch (Exception e) {
                }
                trackEvent("initialize_hsyq_bd_did", object);
                uploadProfile(object);
                UserData.getInstance().setHs_bd_did(hsyqBdDid);
                KLog.INSTANCE.d("wangys", object.toString());
            }
        }

        @Override
        public void onAbVidsChange(String vids, String extraVids) {
        }

        @Override
        public void onRemoteAbConfigGet(boolean localAbTestEnabled, JSONObject abConfig) {
        }
    };

    /**
     * Same as the observer above, but for the second instance. It also calls manualActivate once a
     * did is available and stores the id in a separate UserData field.
     */
    public IDataObserver csjDataObserver = new IDataObserver() {
        @Override
        public void onRemoteConfigGet(boolean success, JSONObject config) {
        }

        @Override
        public void onIdLoaded(
                final String deviceId, final String installId, final String ssid) {
        }

        @Override
        public void onRemoteIdGet(boolean newUser, String deviceId, String installId, String ssid, String bdDid, String ttWebid, String ttWebidV1) {
            String bdDidCsj = getCsjInstance(AnalyticsManager.this).getDid();
            if (!TextUtils.isEmpty(bdDidCsj)) {
                getCsjInstance(AnalyticsManager.this).manualActivate();
                JSONObject object = new JSONObject();
                try {
                    object.put("csj_bd_did", bdDidCsj);
                } catch (Exception e) {
                }
                trackEvent("initialize_csj_bd_did", object);
                uploadProfile(object);
                UserData.getInstance().setCsj_bd_did(bdDidCsj);
                KLog.INSTANCE.d("wangys", object.toString());
            }
        }

        @Override
        public void onAbVidsChange(String vids, String extraVids) {
        }

        @Override
        public void onRemoteAbConfigGet(boolean localAbTestEnabled, JSONObject abConfig) {
        }
    };

    /**
     * Registered on the second instance, which has deferred links enabled; both callbacks ignore
     * their data.
     */
    public IALinkListener aLinkListener = new IALinkListener() {
        @Override
        public void onALinkData(Map<String, String> aLinkParams, Exception e) {

        }

        @Override
        public void onAttributionData(Map<String, String> appLinkData, Exception e) {

        }
    };

    /**
     * The profile is dropped if the instance is still null after the lazy init attempt.
     */
    public void uploadProfile(JSONObject object) {
        if (appLogInstance == null) {
            initAppLog();
        }
        if (appLogInstance != null) {
            appLogInstance.profileSet(object);
        }
    }

    /**
     * Updates the in-memory flag and the stored flag together.
     */
    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
        SpUtil.putBoolean(appContext, "hasagree_privacy_policy", privacyAgreed);
    }

    /**
     * Only a true value is cached in memory. While the flag is false, every call re-reads the
     * stored value, so consent saved through setPrivacyAgreed is picked up.
     */
    public boolean isPrivacyAgreed() {
        if (!privacyAgreed) {
            privacyAgreed = SpUtil.getBoolean(appContext, "hasagree_privacy_policy", false);
        }
        return privacyAgreed;
    }

    /**
     * bindContext or initChannel must run first, because every step reads config or appContext.
     * The guard is set before any step, so a second call does nothing even if a step deferred or
     * failed.
     */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        SdkInitializer.init(appContext, config.humeKey);
        UMConfigure.preInit(appContext, config.umengAppKey, config.channel);
        UMConfigure.init(appContext, config.umengAppKey, config.channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        initAppLog();
        // Fills device fields of config; oaid may only arrive later, through the fetchOaid
        // callback.
        config.androidId = Util.getAndroidId(appContext);
        config.userAgent = System.getProperty("http.agent");
        config.signId = Util.getSignId(appContext);
        fetchOaid();
        config.aliPayInstalled = Util.checkAliPayInstalled(appContext);
        // The second instance starts here only when Alipay is installed, but uploadEvent can still
        // start it later.
        if (config.aliPayInstalled) {
            initCsj();
        }
    }

    /**
     * If initCsj defers because there is no activity, or fails and resets csjInstance to null, the
     * event does not reach csjInstance.
     */
    public void uploadEvent(String eventName) {
        if (!csjInitStarted || csjInstance == null) {
            initCsj();
        }
        try {
            // Before the event goes to the second instance, its name is logged through the main
            // instance and the profile is marked.
            JSONObject jo = new JSONObject();
            jo.put("event_name", eventName);
            trackEvent("upload_event_csj", jo);
            JSONObject jo2 = new JSONObject();
            jo2.put("is_upload_event_csj", "true");
            uploadProfile(jo2);
        } catch (Exception e) {
        }
        if (csjInstance != null) {
            csjInstance.onEventV3(eventName);
        }
    }

    /**
     * Each flag is set just before its SDK init runs. initCsj clears csjInitStarted again on
     * failure so that a later call can retry; appLogInitStarted is never cleared.
     */
    public boolean csjInitStarted = false;
    public boolean appLogInitStarted = false;
    public IAppLogInstance csjInstance = null;

    public Context getContext() {
        return appContext;
    }

    public AppConfig getConfig() {
        return config;
    }

    /**
     * -1 means no start time has been saved yet.
     */
    public Long getCsjInitTime() {
        return SpUtil.getLong(appContext, "init_csj_time", -1L);
    }

    public void saveCsjInitTime() {
        SpUtil.putLong(appContext, "init_csj_time", System.currentTimeMillis());
    }

    /**
     * Starts the second AppLog instance with deferred-link attribution, auto start on and auto
     * tracking off. On any exception it logs initialize_csj_fail and resets the flag and the
     * instance, so the next call, for example from uploadEvent, starts over.
     */
    public void initCsj() {
        if (csjInitStarted || csjInstance != null) {
            return;
        }
        // Retry later until an activity has been attached
        if (activity == null) {
            // Same deferred retry as initAppLog, on the calling thread's Looper.
            new Handler().postDelayed(this::initCsj, 2000);
            return;
        }
        csjInitStarted = true;
        try {
            InitConfig initConfig = new InitConfig(config.csjAppId, config.channel);
            initConfig.setUriConfig(0);

            csjInstance = AppLog.newInstance();
            csjInstance.setEncryptAndCompress(true);
            initConfig.setLogEnable(false);

            initConfig.enableDeferredALink();
            csjInstance.setALinkListener(aLinkListener);

            csjInstance.addDataObserver(csjDataObserver);

            initConfig.setAutoStart(true);
            initConfig.setAutoTrackEnabled(false);
            csjInstance.setOaidObserver(oaid -> {
                reportCsjOaid(oaid);
            });
            csjInstance.init(appContext, initConfig, getCompatActivity());
            csjInstance.setHeaderInfo("csj_attribution", 1);

            // Saves the time of the first start that reaches this point; later starts leave it
            // unchanged.
            if (getCsjInitTime() == -1) {
                saveCsjInitTime();
            }
            JSONObject jo = new JSONObject();
            trackEvent("initialize_csj", jo);

            JSONObject jo2 = new JSONObject();
            jo2.put("is_initialize_csj", "true");
            uploadProfile(jo2);

        } catch (Exception e) {
            trackEvent("initialize_csj_fail", new JSONObject());
            csjInitStarted = false;
            csjInstance = null;
        }
    }

    /**
     * Passes the attached activity to the SDK init calls as an AppCompatActivity; both callers
     * check activity for null first.
     */
    public AppCompatActivity getCompatActivity() {
        SoftReference<BaseActivity> reference = new SoftReference<>(activity);
        AppCompatActivity compatActivity = (AppCompatActivity) reference.get();
        if (compatActivity == null) {
            return activity;
        }
        return compatActivity;
    }

    public void setUserConfig(UserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    /**
     * Binds the context, then picks the channel: a non-empty HumeSDK channel wins. Otherwise, if
     * neither the passed config nor the bound config has one, Util.getChannel is tried, then the
     * fallback "guanwang". For example, with the Hume channel, config.channel and Util.getChannel
     * all empty, the result is "guanwang". After bindContext with a non-null context, both names
     * refer to the same object.
     */
    public void initChannel(Context context, AppConfig config) {
        bindContext(context, config);
        String humeChannel = HumeSDK.getChannel(context);
        if (!TextUtils.isEmpty(humeChannel)) {
            config.channel = humeChannel;
        }
        if (TextUtils.isEmpty(config.channel) && TextUtils.isEmpty(this.config.channel)) {
            this.config.channel = Util.getChannel(context);
            if (TextUtils.isEmpty(this.config.channel)) {
                this.config.channel = "guanwang";
            }
        }
        KLog.INSTANCE.d("wangys", "init.channel = " + this.config.channel);
    }

    /**
     * A null context leaves appContext and config unchanged. Otherwise an Activity is replaced by
     * its application context, and umengAppKey on the passed config is overwritten with a fixed
     * value before that config becomes the bound one.
     */
    public final void bindContext(Context context, AppConfig config) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            appContext = context.getApplicationContext();
        } else {
            appContext = context;
        }
        config.umengAppKey = "YOUR_UMENG_APP_KEY";
        this.config = config;
    }

    /**
     * A deferred AppLog start proceeds on its next retry after this is set.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Audio settings live in preferences rather than in this object.
     */
    public boolean isAudioAutoRead() {
        return SpUtil.getBoolean(appContext, "audio_auto_read", false);
    }

    public void setAudioAutoRead(boolean audioAutoRead) {
        SpUtil.putBoolean(appContext, "audio_auto_read", audioAutoRead);
    }

    public void setAudioSpeed(float audioAutoSpeed) {
        SpUtil.putFloat(appContext, "audio_speed", audioAutoSpeed);
    }

    /**
     * Defaults to 1.0 when no speed has been saved.
     */
    public float getAudioSpeed() {
        return SpUtil.getFloat(appContext, "audio_speed", 1.0f);
    }

    /**
     * Sets appContext as given, without the Activity-to-application swap that bindContext does.
     */
    public void setContext(Context context) {
        appContext = context;
    }

    public void setFirstRun(boolean firstRun) {
        SpUtil.putBoolean(appContext, "first_run", firstRun);
    }


    /**
     * Copies the listed fields onto the shared UserData instance, then registers the user id with
     * the main instance, which also sends upload_user_id.
     */
    public void syncUserData(UserData userData) {
        UserData.getInstance().setUserId(userData.getUserId());
        UserData.getInstance().setUserName(userData.getUserName());
        UserData.getInstance().setToken(userData.getToken());
        UserData.getInstance().setHeadUrl(userData.getHeadUrl());
        UserData.getInstance().setVipLevel(userData.getVipLevel());
        UserData.getInstance().setAuthZfb(userData.isAuthZfb());
        UserData.getInstance().setNewUser(userData.isNewUser());
        UserData.getInstance().setVipStrategyImgUrl(userData.getVipStrategyImgUrl());
        UserData.getInstance().setPayMethodId(userData.getPayMethodId());
        UserData.getInstance().setVipContent(userData.getVipContent());
        UserData.getInstance().setThirdPartyAuth(userData.getThirdPartyAuth());
        UserData.getInstance().setUserNickName(userData.getUserNickName());
        UserData.getInstance().setVipDayRemain(userData.getVipDayRemain());
        AnalyticsManager.getInstance().setUserUniqueId(userData.getUserId() + "");
    }

    /**
     * A config must be bound first.
     */
    public IJump getJump() {
        return config.jump;
    }

    /**
     * An empty OAID is reported as a fixed placeholder text rather than as an empty value. The
     * same object goes out as an event and as a profile property.
     */
    private void reportCsjOaid(IOaidObserver.Oaid oaid) {
        JSONObject jo = new JSONObject();
        try {
            if (TextUtils.isEmpty(oaid.id)) {
                jo.put("csj_oaid", "没有获取到oaid");
            } else {
                jo.put("csj_oaid", oaid.id);
            }
        } catch (Exception e) {
        }
        trackEvent("initialize_csj_oaid", jo);
        uploadProfile(jo);
    }

    /**
     * Same as reportCsjOaid, but for the main instance and under hsyq key names.
     */
    private void reportHsyqOaid(IOaidObserver.Oaid oaid) {
        JSONObject jo = new JSONObject();
        try {
            if (TextUtils.isEmpty(oaid.id)) {
                jo.put("hsyq_oaid", "没有获取到oaid");
            } else {
                jo.put("hsyq_oaid", oaid.id);
            }
        } catch (Exception e) {
        }
        trackEvent("initialize_hsyq_oaid", jo);
        uploadProfile(jo);
    }

    /**
     * Uses the OAID cached in preferences when one is present; otherwise it asks MiitHelper, whose
     * onOaid callback sets config.oaid and caches it. An empty result is not cached, so the lookup
     * runs again on the next call. Until the callback fires, config.oaid keeps its previous value.
     */
    public void fetchOaid() {
        String oaidTmp = SpUtil.getString(appContext, "oaid_content", "");
        if (TextUtils.isEmpty(oaidTmp)) {
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void onOaid(boolean isSupported, String string) {
                    if (!TextUtils.isEmpty(string)) {
                        config.oaid = string;
                        SpUtil.putString(appContext, "oaid_content", string);
                        KLog.INSTANCE.d("wangys", config.oaid);
                    }
                }

                @Override
                public void onAaid(boolean isSupported, String string) {

                }

                @Override
                public void onVaid(boolean isSupported, String string) {

                }
            });
            miitHelper.getDeviceIds(appContext);
        } else {
            config.oaid = oaidTmp;
            KLog.INSTANCE.d("wangys", oaidTmp);
        }
    }
}
