/*
 * Starts the analytics, push and attribution SDKs for the app and routes its event and profile
 * reports. init stores the context and the AppConfig and fixes the channel. preInitSdks then runs
 * once, after privacy consent. It gathers device identifiers into the shared AppConfig and starts
 * Umeng, the main AppLog instance (hsyqLog) and the push SDK. It starts a second AppLog instance
 * (csjLog) only when Util.checkAliPayInstalled reports true. reportEvent, setProfile and
 * setUserUniqueId send through hsyqLog and try to start it lazily, and reportEvent also mirrors
 * events to Umeng. Both AppLog starts need an activity and retry every two seconds until
 * setActivity supplies one.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.alink.IALinkListener;
import com.igexin.sdk.PushManager;
import com.elnolia.wd.common.BaseApplication;
import com.elnolia.wd.common.base.BaseActivity;
import com.elnolia.wd.common.bean.UserConfig;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.util.IJump;
import com.elnolia.wd.common.util.MiitHelper;
import com.elnolia.wd.common.util.SpUtil;
import com.elnolia.wd.common.util.Util;
import com.elnolia.wd.common.util.log.KLog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.analytics.AppConfig;

import java.lang.ref.SoftReference;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

import core.SdkInitHelper;

import org.json.JSONException;
import org.json.JSONObject;

import device.DeviceHelper;
import device.OaidCallback;
import device.OaidFetcher;

public class AnalyticsManager {
    /**
     * Set by setupContext, which stores the application context when handed an Activity, or by
     * setContext. Every preference read and SDK call here uses it, so it must be set before any of
     * them.
     */
    public Context context = null;
    public BaseActivity activity = null;
    /**
     * In-memory copy of the "hasagree_privacy_policy" preference. setPrivacyAgreed writes both;
     * isPrivacyAgreed refreshes this copy from the preference while it is false.
     */
    public boolean privacyAgreed = false;
    /**
     * Set at the start of preInitSdks, so a second call returns at once. It stays false while
     * consent is missing, so a call made after consent still runs.
     */
    public boolean preInitDone = false;
    public AppConfig appConfig = null;
    public UserConfig userConfig = new UserConfig(1, "123123", 0, 0, "");
    /**
     * Both started flags are set just before their AppLog instance is built. Together with the
     * null checks on csjLog and hsyqLog they stop a second build. initCsjLog clears csjStarted
     * again on failure.
     */
    public boolean csjStarted = false;
    public boolean hsyqStarted = false;
    public IAppLogInstance hsyqLog = null;
    public IAppLogInstance csjLog = null;
    public boolean initialized = false;
    public boolean initFlag = false;

    /**
     * The instance is built when InstanceHolder is first loaded, which happens on the first
     * getInstance call. JVM class initialization runs that only once.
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


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies each field into the existing UserData singleton instead of replacing it. It then
     * registers the id with hsyqLog, which also sends an "upload_user_id" event once hsyqLog
     * exists. Appending "" turns the id into text, so 42 becomes "42".
     */
    public void saveUserData(UserData userDataBean) {
        UserData.getInstance().setUserId(userDataBean.getUserId());
        UserData.getInstance().setUserName(userDataBean.getUserName());
        UserData.getInstance().setToken(userDataBean.getToken());
        UserData.getInstance().setHeadUrl(userDataBean.getHeadUrl());
        UserData.getInstance().setVipLevel(userDataBean.getVipLevel());
        UserData.getInstance().setAuthZfb(userDataBean.isAuthZfb());
        UserData.getInstance().setNewUser(userDataBean.isNewUser());
        UserData.getInstance().setVipStrategyImgUrl(userDataBean.getVipStrategyImgUrl());
        UserData.getInstance().setPayMethodId(userDataBean.getPayMethodId());
        UserData.getInstance().setVipContent(userDataBean.getVipContent());
        UserData.getInstance().setThirdPartyAuth(userDataBean.getThirdPartyAuth());
        UserData.getInstance().setUserNickName(userDataBean.getUserNickName());
        UserData.getInstance().setVipDayRemain(userDataBean.getVipDayRemain());
        UserData.getInstance().setAuthVersion(userDataBean.isAuthVersion());
        UserData.getInstance().setShowWindow(userDataBean.getShowWindow());
        UserData.getInstance().setShowWindowPrice(userDataBean.getShowWindowPrice());
        UserData.getInstance().setShowWindowTitle(userDataBean.getShowWindowTitle());
        UserData.getInstance().setShowWindowBtn(userDataBean.getShowWindowBtn());
        UserData.getInstance().setGetuiCid(userDataBean.getGetuiCid());
        AnalyticsManager.getInstance().setUserUniqueId(userDataBean.getUserId() + "");

    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Needs setContext or init to have run first, because appConfig and context are dereferenced
     * at once. Also needs the main thread, since a WebView is created below.
     */
    public void preInitSdks() {
        if (!AnalyticsManager.getInstance().isPrivacyAgreed()) {
            return;
        }
        if (this.preInitDone) {
            return;
        }
        this.preInitDone = true;
        // Runs first so that a cached OAID is already in appConfig before the SDKs below start.
        initOaid();

        UMConfigure.preInit(context, appConfig.umengAppKey, appConfig.channel);
        UMConfigure.init(context, appConfig.umengAppKey, appConfig.channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        // If no activity has been set yet, this only schedules a retry, and hsyqLog stays null for
        // now.
        initHsyqLog();
        appConfig.androidId = Util.getAndroidId(context);
        // A throwaway WebView is built only to read the platform's default user agent string.
        appConfig.userAgent = (new WebView(context)).getSettings().getUserAgentString();

        appConfig.signId = Util.getSignId(context);
        appConfig.imei = DeviceHelper.getDeviceId(context);
        // If DeviceHelper returns an empty id, it falls back to Util.getImei.
        if (TextUtils.isEmpty(appConfig.imei)){
            appConfig.imei = Util.getImei(context);
        }
        appConfig.aliPayInstalled = Util.checkAliPayInstalled(context);

        // csjLog is started here only when that flag is true. reportCsjEvent can still start it
        // later.
        if (appConfig.aliPayInstalled) {
            initCsjLog();
        }
        PushManager.getInstance().preInit(context);
        PushManager.getInstance().initialize(context);
    }

    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
        SpUtil.putBoolean(context, "hasagree_privacy_policy", this.privacyAgreed);
    }

    /**
     * Once true, the flag is served from memory. While false, every call reads the preference
     * again, so consent saved by setPrivacyAgreed or in an earlier run is picked up.
     */
    public boolean isPrivacyAgreed() {
        if (!this.privacyAgreed) {
            this.privacyAgreed = SpUtil.getBoolean(context, "hasagree_privacy_policy", false);
        }
        return this.privacyAgreed;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * getActivityOrNull returns the BaseActivity field, so the instanceof test passes whenever the
     * result is non-null. Null comes back only when no activity has been set.
     */
    public BaseActivity getBaseActivity() {
        RxAppCompatActivity activity = getActivityOrNull();

        if (activity == null) {
            return null;
        }

        if (activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        }

        return null;
    }

    public void init(Context ctx, AppConfig appConfig) {
        setupContext(ctx, appConfig);
        // The translation SDK needs only the context and its key, so it starts before any consent.
        SdkInitHelper.init(context, appConfig.humeKey);
        // Treats both an empty channel and the literal text "null" as missing and replaces them
        // with "guanwang". The replaced value is the one later passed to Umeng and both
        // InitConfigs.
        if (TextUtils.isEmpty(this.appConfig.channel) || TextUtils.equals(this.appConfig.channel, "null")) {
            this.appConfig.channel = "guanwang";
        }

        KLog.INSTANCE.d("appdebug", "init.channel = " + this.appConfig.channel);
    }

    /**
     * Reads the "gttask" and "gtaction" extras and sends push feedback with a fresh message id.
     * That id is the MD5 of task id + client id + a dashless random UUID, written as hex.
     * BigInteger.toString(16) drops leading zeros, so a digest starting with byte 0x0f gives 31
     * hex digits, not 32. Returns false when "gtaction" is missing or when any step throws.
     */
    public boolean handlePushIntent(Intent intent, Context context) {
        try {
            String taskid = intent.getStringExtra("gttask");
            String messageid = intent.getStringExtra("gtaction");
            String cidInfo = taskid + PushManager.getInstance().getClientid(context) + UUID.randomUUID().toString().replaceAll("-", "");
            byte[] cidMD5 = MessageDigest.getInstance("MD5").digest(cidInfo.getBytes(StandardCharsets.UTF_8));
            String cidMsg = new BigInteger(1, cidMD5).toString(16);
            boolean result;

            if (messageid != null) {
                // A non-numeric action throws NumberFormatException, which the catch below turns
                // into false.
                int actionid = Integer.parseInt(messageid);

                result = PushManager.getInstance().sendFeedbackMessage(context, taskid, cidMsg, actionid);
            } else {
                result = false;

            }
            return result;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * A cached value is applied at once. Otherwise three asynchronous lookups start, and
     * appConfig.oaid stays empty until one of them reports a non-empty value through saveOaid.
     */
    public void initOaid() {
        String oaid = SpUtil.getString(context, "oaid_content", "");
        if (TextUtils.isEmpty(oaid)) {
            this.requestMiitOaid();
            this.requestSdkOaid();
            this.requestUmengOaid();
        } else {
            appConfig.oaid = oaid;
            KLog.INSTANCE.d("appdebug", oaid);
        }

    }

    public final void requestUmengOaid() {
        // Umeng's OAID callback goes to saveOaid, which ignores it if another lookup has already
        // filled appConfig.oaid.
        UMConfigure.getOaid(context, s -> saveOaid(s));
    }

    public void setUserConfig(UserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public final void requestSdkOaid() {
        // DeviceHelper is initialized with the application instance before OaidFetcher runs.
        DeviceHelper.init(BaseApplication.Companion.getInstance());
        OaidFetcher.fetch(context, new OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                saveOaid(oaid);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public final void requestMiitOaid() {
        // Only the OAID callback is used. The AAID and VAID results are ignored.
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void onOaid(boolean isSupported, String oaid) {
                saveOaid(oaid);
            }

            @Override
            public void onAaid(boolean isSupported, String aaid) {
            }

            @Override
            public void onVaid(boolean isSupported, String vaid) {
            }
        }).getDeviceIds(context);
    }

    // Only the first non-empty OAID is kept and uploaded
    public final void saveOaid(String oaid) {
        // Saving it to "oaid_content" makes later launches take the cached branch in initOaid and
        // skip all three lookups. The upload through the jump handler happens before the event is
        // built, so a JSON failure below does not undo it.
        if (!TextUtils.isEmpty(oaid) && TextUtils.isEmpty(appConfig.oaid)) {
            appConfig.oaid = oaid;
            SpUtil.putString(this.context, "oaid_content", oaid);
            getJumpHandler().uploadOaid(oaid);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("oaid_mine_string", oaid);
                reportEvent("oaid_mine", jsonObject);
            } catch (Exception e) {

            }

        }

    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Both the retry loop and the lazy calls from reportEvent, setProfile and setUserUniqueId
     * reach here. Each call made while the activity is null posts its own 2000 ms retry on the
     * calling thread's Looper. The first retry that finds an activity builds the instance, and
     * later ones stop at the checks above.
     */
    public final void initHsyqLog() {
        if (hsyqStarted) {
            return;
        }
        if (hsyqLog != null) {
            return;
        }
        if (activity == null) {
            // retry until an activity is available
            new Handler().postDelayed(() -> {
                initHsyqLog();
            }, 2000);
            return;
        }
        hsyqStarted = true;
        InitConfig config = new InitConfig(appConfig.appLogAppId, appConfig.channel);
        config.setUriConfig(0);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        hsyqLog = AppLog.newInstance();
        hsyqLog.setEncryptAndCompress(true);

        hsyqLog.addDataObserver(hsyqObserver);
        hsyqLog.setOaidObserver(oaid -> {

            reportHsyqOaid(oaid);
        });

        hsyqLog.init(context, config, getActivityOrNull());
        // hsyqLog now exists, so setUserUniqueId applies the stored id of a logged-in user and
        // sends "upload_user_id".
        if (UserData.isLogin()) {
            setUserUniqueId(UserData.getInstance().getUserId() + "");

        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isDebug", appConfig.debug);
            setProfile(jsonObject);
        } catch (Exception e) {

        }
    }


    /**
     * Reads the device id from hsyqLog itself rather than from the callback's parameters, and does
     * nothing while that id is empty. The same JSONObject goes to reportEvent and then to
     * setProfile. reportEvent has already added pay_method_id and customize_user_id to it, so the
     * profile carries those fields too.
     */
    public IDataObserver hsyqObserver = new IDataObserver() {
        @Override
        public void onRemoteIdGet(boolean newUser, String deviceId, String installId, String ssid, String bdDid, String ttWebid, String ttWebidV1) {
            String hsyq_bd_did = hsyqLog.getDid();
            if (!TextUtils.isEmpty(hsyq_bd_did)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("hsyq_bd_did", hsyq_bd_did);
                } catch (Exception e) {

                }
                reportEvent("initialize_hsyq_bd_did", jsonObject);
                setProfile(jsonObject);
                UserData.getInstance().setHs_bd_did(hsyq_bd_did);
                KLog.INSTANCE.d("appdebug", jsonObject.toString());
            }


        }

        @Override
        public void onRemoteConfigGet(boolean success, JSONObject config) {

        }

        @Override
        public void onAbVidsChange(String vids, String extraVids) {

        }

        @Override
        public void onRemoteAbConfigGet(boolean localAbTestEnabled, JSONObject abConfig) {

        }

        @Override
        public void onIdLoaded(String deviceId, String installId, String ssid) {

        }
    };

    public UserConfig getUserConfig() {
        return userConfig;
    }

    /**
     * Mirrors initHsyqLog but turns on deferred deep links and auto start and turns off auto
     * tracking. It also tags headers with "csj_attribution" = 1 and attaches the OAID observer
     * after init. Any exception sends "initialize_csj_fail" and resets both csjStarted and csjLog,
     * so the next call can try again.
     */
    public void initCsjLog() {
        if (csjStarted) {
            return;
        }
        if (csjLog != null) {
            return;
        }
        if (activity == null) {
            // retry until an activity is available
            new Handler().postDelayed(() -> {
                initCsjLog();
            }, 2000L);
            return;
        }
        csjStarted = true;
        try {
            InitConfig config = new InitConfig(appConfig.csjAppId, appConfig.channel);
            config.setUriConfig(0);
            csjLog = AppLog.newInstance();
            csjLog.setEncryptAndCompress(true);
            config.setLogEnable(false);

            config.enableDeferredALink();//开启延迟拉起
            csjLog.setALinkListener(aLinkListener);
            csjLog.addDataObserver(csjObserver);
            config.setAutoStart(true);
            config.setAutoTrackEnabled(false);
            csjLog.init(context, config, getActivityOrNull());
            csjLog.setHeaderInfo("csj_attribution", 1);

            csjLog.setOaidObserver(oaid -> {
                reportCsjOaid(oaid);
            });
            // getInitTime returns -1 only before the first save. The stored time therefore records
            // the first start of csjLog and is not overwritten on later launches.
            if (getInitTime() == -1) {
                saveInitTime();
            }
            reportEvent("initialize_csj", new JSONObject());
            setProfile(new JSONObject().put("is_initialize_csj", "true"));

        } catch (Exception e) {
            reportEvent("initialize_csj_fail", new JSONObject());
            csjStarted = false;
            csjLog = null;
        }
    }

    /**
     * Behaves like hsyqObserver for csjLog. It also calls manualActivate once a non-empty device
     * id is available, and stores that id with setCsj_bd_did.
     */
    public IDataObserver csjObserver = new IDataObserver() {
        @Override
        public void onRemoteIdGet(boolean newUser, String deviceId, String installId, String ssid, String bdDid, String ttWebid, String ttWebidV1) {
            String csj_bd_did = csjLog.getDid();
            if (!TextUtils.isEmpty(csj_bd_did)) {
                csjLog.manualActivate();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("csj_bd_did", csj_bd_did);
                } catch (Exception e) {

                }
                reportEvent("initialize_csj_bd_did", jsonObject);
                setProfile(jsonObject);
                UserData.getInstance().setCsj_bd_did(csj_bd_did);
                KLog.INSTANCE.d("appdebug", jsonObject.toString());
            }


        }

        @Override
        public void onRemoteConfigGet(boolean success, JSONObject config) {

        }

        @Override
        public void onAbVidsChange(String vids, String extraVids) {

        }

        @Override
        public void onRemoteAbConfigGet(boolean localAbTestEnabled, JSONObject abConfig) {

        }

        @Override
        public void onIdLoaded(String deviceId, String installId, String ssid) {

        }
    };

    public IALinkListener aLinkListener = new IALinkListener() {
        @Override
        public void onAttributionData(Map<String, String> map, Exception e) {

        }

        @Override
        public void onALinkData(Map<String, String> map, Exception e) {

        }


    };

    /**
     * An empty OAID is replaced by a fixed text, so the "csj_oaid" key is still sent. The result
     * goes out both as an event and as a profile field.
     */
    private void reportCsjOaid(IOaidObserver.Oaid oaid) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.isEmpty(oaid.id)) {
                jsonObject.put("csj_oaid", "没有获取到oaid");
            } else {
                jsonObject.put("csj_oaid", oaid.id);
            }
        } catch (Exception e) {

        }
        reportEvent("initialize_csj_oaid", jsonObject);
        setProfile(jsonObject);

    }

    /**
     * Same handling as reportCsjOaid, but for hsyqLog under the "hsyq_oaid" key.
     */
    private void reportHsyqOaid(IOaidObserver.Oaid oaid) {

        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.isEmpty(oaid.id)) {
                jsonObject.put("hsyq_oaid", "没有获取到oaid");
            } else {
                jsonObject.put("hsyq_oaid", oaid.id);
            }
        } catch (Exception e) {

        }
        reportEvent("initialize_hsyq_oaid", jsonObject);
        setProfile(jsonObject);

    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Reads as empty until an activity has been set, since initHsyqLog creates hsyqLog only when
     * one exists.
     */
    public String getSsid() {
        if (hsyqLog == null) {
            initHsyqLog();
        }
        return hsyqLog == null ? "" : hsyqLog.getSsid();
    }

    /**
     * Adds pay_method_id and customize_user_id into the caller's object, so the caller sees those
     * fields afterwards. If hsyqLog is still null, onEventV3 throws inside the try, so neither
     * AppLog nor Umeng gets the event and no exception reaches the caller.
     */
    public void reportEvent(String category, JSONObject properties) {
        if (hsyqLog == null) {
            initHsyqLog();
        }
        try {
            properties.put("pay_method_id", UserData.getInstance().getPayMethodId());
            properties.put("customize_user_id", UserData.getInstance().getUserId() + "");
            hsyqLog.onEventV3(category, properties);
            MobclickAgent.onEvent(context, category, properties.toString());

        } catch (Exception e) {

        }
    }

    /**
     * Dropped while hsyqLog does not exist, for the same reason as getSsid. Exceptions are not
     * caught here.
     */
    public void setProfile(JSONObject properties) {
        if (hsyqLog == null) {
            initHsyqLog();
        }
        if (hsyqLog != null) {
            hsyqLog.profileSet(properties);
        }
    }

    /**
     * Each call also sends an "upload_user_id" event. While hsyqLog does not exist nothing is set;
     * initHsyqLog sets the logged-in user's id once it creates hsyqLog.
     */
    public void setUserUniqueId(String customize_user_id) {
        if (hsyqLog == null) {
            initHsyqLog();
        }
        if (hsyqLog == null) {
            return;
        }
        hsyqLog.setUserUniqueID(customize_user_id);
        try {
            reportEvent("upload_user_id", new JSONObject());
        } catch (Exception e) {
        }
    }

    public boolean isAudioAutoRead() {
        return SpUtil.getBoolean(context, "audio_auto_read", false);
    }

    public void setAudioAutoRead(boolean auto) {
        SpUtil.putBoolean(context, "audio_auto_read", auto);
    }

    /**
     * Stores the current time in epoch milliseconds under "init_csj_time". getInitTime returns -1
     * for the same key when it was never saved.
     */
    public void saveInitTime() {
        SpUtil.putLong(context, "init_csj_time", System.currentTimeMillis());
    }

    public Long getInitTime() {
        return SpUtil.getLong(context, "init_csj_time", -1);
    }

    /**
     * An unset speed reads as 1, and auto-read defaults to false. Both are plain preference
     * values.
     */
    public float getAudioSpeed() {
        return SpUtil.getFloat(context, "audio_speed", 1);
    }

    public void setAudioSpeed(float speed) {
        SpUtil.putFloat(context, "audio_speed", speed);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the jump handler held in appConfig, so init or setupContext must have supplied a
     * config first.
     */
    public IJump getJumpHandler() {
        return appConfig.jump;
    }

    /**
     * Either branch yields the activity field. The soft reference is created from that field,
     * which still holds a strong reference, so get returns the same object or null when none is
     * set.
     */
    public RxAppCompatActivity getActivityOrNull() {
        SoftReference<BaseActivity> reference = new SoftReference<>(activity);
        RxAppCompatActivity activity = reference.get();

        if (activity != null)
            return activity;
        return this.activity;
    }

    /**
     * A null ctx leaves both context and appConfig unchanged. An Activity is swapped for its
     * application context, so this singleton keeps only the application context.
     */
    public final void setupContext(Context ctx, AppConfig appConfig) {
        if (ctx == null) {
            return;
        }

        if (ctx instanceof Activity) {
            this.context = ctx.getApplicationContext();
        } else {
            this.context = ctx;
        }

        this.appConfig = appConfig;

    }

    /**
     * The category name goes to csjLog as its own event. The main log gets only a generic
     * "upload_event_csj" event carrying that name. initCsjLog leaves csjLog null without an
     * activity or on failure, and then csjLog gets no event.
     */
    public void reportCsjEvent(String category) {
        if (!csjStarted || csjLog == null) {
            // Tries to start csjLog whenever it is not marked started or does not exist. Without
            // an activity this only schedules a retry.
            initCsjLog();
        }
        try {
            this.reportEvent("upload_event_csj", new JSONObject().put("event_name", category));
            this.setProfile(new JSONObject().put("is_upload_event_csj", "true"));
        } catch (Exception e) {

        }
        if (csjLog != null) {
            csjLog.onEventV3(category);
        }
    }

    /**
     * Sends the event with "if_vip" as "1" or "0" and the given scene. Unlike reportEvent, a
     * JSONException here is rethrown as a RuntimeException.
     */
    public void reportVipEvent(String category, String tra_scene) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("if_vip", UserData.isVip() ? "1" : "0");
            jsonObject.put("tra_scene", tra_scene);
            reportEvent(category, jsonObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as reportVipEvent, plus the failure reason under the "tr_fail_rason" key.
     */
    public void reportVipFailEvent(String category, String tra_scene, String fail_rason) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("if_vip", UserData.isVip() ? "1" : "0");
            jsonObject.put("tra_scene", tra_scene);
            jsonObject.put("tr_fail_rason", fail_rason);
            reportEvent(category, jsonObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores the flag under the "first_run" preference key.
     */
    public void setFirstRun(boolean isFirst) {
        SpUtil.putBoolean(context, "first_run", isFirst);
    }
}
