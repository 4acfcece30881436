/*
 * Runs one-tap phone-number login through the gateway auth SDK, with one instance shared through
 * getInstance. initAuthHelper creates the SDK helper, sets its key and starts an asynchronous
 * environment check; the result decides whether later logins may proceed and triggers page
 * preloading. login checks the environment again, then setupAuthUi registers click handling,
 * custom views and the UI config, and getLoginToken opens the page. SDK token events become
 * LoginCallback calls. The callback, authHelper and status flags are shared across these calls,
 * and release() tears the page down and reports onDismissed.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.ResultCode;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.elnolia.wd.common.util.log.KLog;

import app.core.AnalyticsManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里云一键登录相关功能的调用管理
 */
public class LoginManager {
    public TokenResultListener loginListener;
    /**
     * Starts true. An environment-check failure sets it false, after which login() reports an
     * error without asking the SDK again; a supported-terminal result sets it back to true.
     */
    public boolean envCheckNeeded = true;
    public TokenResultListener envCheckListener;
    public boolean envAvailable;
    /**
     * Guards initAuthHelper so the SDK helper is set up once. release() clears it so a later
     * initAuthHelper call repeats the setup and the environment check.
     */
    public boolean initialized = false;
    public PhoneNumberAuthHelper authHelper;
    /**
     * Callback of the current login, replaced by each login() call. release() sets it to null,
     * which turns later notifications through this field into no-ops.
     */
    public LoginCallback callback;
    /**
     * 最终取码
     */
    public String token;

    /**
     * Becomes true once the authorization page has opened. onTokenFailed reports a user-cancel
     * code as onCancel only when this is set and drops it otherwise.
     */
    public boolean authAllowed = false;

    public static LoginManager getInstance() {
        return LoginManagerHolder.INSTANCE;
    }

    /**
     * 为了保证单例和不被触发静态内部类的初始化,此处使用了内部的办法---静态内部类
     */
    public static class LoginManagerHolder {
        public static LoginManager INSTANCE = new LoginManager();
    }

    public LoginManager() {
    }

    /**
     * Expects initAuthHelper to have run already, since authHelper is used directly here. The &&
     * short-circuits: once envCheckNeeded is false the SDK is not asked and the error branch runs.
     * That branch detaches the auth listener, so no earlier login listener receives further
     * events.
     */
    public void login(Context context, AuthUIConfig.Builder uiConfigBuilder, List<LoginViewItem> viewItemList, LoginCallback callback) {
        this.callback = callback;
        if (envCheckNeeded && authHelper.checkEnvAvailable()) {
            //如果当前环境支持一键登录则使用自定义页面拉起一键登录页面
            startOneKeyLogin(context, uiConfigBuilder, viewItemList, callback);
        } else {
            //当前环境不支持一键登录,直接回调错误
            authHelper.setAuthListener(null);
            if (callback != null)
                callback.onError("环境检查失败,使用其他登录方式");
        }
    }

    /**
     * UI and custom views are registered before the listener is installed and getLoginToken is
     * called, so the page opens with this configuration. The SDK may call onTokenSuccess more than
     * once: first with the page-opened code, later with the token code.
     */
    public final void startOneKeyLogin(Context context, AuthUIConfig.Builder uiConfigBuilder, List<LoginViewItem> viewItemList, LoginCallback callback) {
        setupAuthUi(uiConfigBuilder, viewItemList, callback);
        authHelper.setAuthListener(loginListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String tokenRet) {
                KLog.INSTANCE.d("AliLoginManger", "onTokenSuccess：" + tokenRet);
                // Any success event ends the loading indicator; codes other than the two checked
                // below are otherwise ignored.
                hideLoading();
                try {
                    TokenRet token = TokenRet.fromJson(tokenRet);
                    if ("600001".equals(token.getCode())) {//唤起授权页成功
                        KLog.INSTANCE.d("AliLoginManger", "唤起授权页成功：" + tokenRet);
                        authAllowed = true;
                        if (callback != null)
                            callback.onAuthPageOpened();
                    }
                    if ("600000".equals(token.getCode())) {//获取Token成功
                        KLog.INSTANCE.d("AliLoginManger", "获取token成功：" + tokenRet);
                        //保存token
                        LoginManager.this.token = token.getToken();
                        // notifySuccess reads the callback field rather than the captured
                        // parameter, so if release() ran before the token arrived, onSuccess is
                        // not delivered.
                        notifySuccess(LoginManager.this.token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onError("意料之外的错误！");
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                KLog.INSTANCE.d("AliLoginManger", "获取token失败：" + msg);
                envAvailable = false;
                hideLoading();
                try {
                    TokenRet ret = TokenRet.fromJson(msg);
                    // Worked cases: a cancel code after the page opened gives onCancel; a cancel
                    // code before it opened reports nothing; any other code gives onError. In
                    // every case, including a parse exception, release() follows and adds
                    // onDismissed.
                    if (authAllowed && ResultCode.CODE_ERROR_USER_CANCEL.equals(ret.getCode())) {
                        if (callback != null)
                            callback.onCancel();
                    } else if (!ResultCode.CODE_ERROR_USER_CANCEL.equals(ret.getCode())) {
                        if (callback != null)
                            callback.onError("一键登录失败！");
                    }

                } catch (Exception e) {
                    if (callback != null)
                        callback.onError("意料之外的错误！");
                    e.printStackTrace();
                }
                // Quits the page and resets initialized, so a later initAuthHelper call redoes the
                // SDK setup and environment check.
                release();
                authHelper.setAuthListener(null);
            }
        });
        // Opens the authorization page with 5000 as the SDK timeout argument; outcomes arrive
        // later through the listener installed above.
        authHelper.getLoginToken(context, 5000);
    }

    public final void hideLoading() {
        authHelper.hideLoginLoading();
    }

    /**
     * Same as login, but with AuthUiConfigProvider's default item list, the single "other_login"
     * layout.
     */
    public void loginWithDefaults(Context context, AuthUIConfig.Builder uiConfigBuilder, LoginCallback callback) {
        login(context, uiConfigBuilder, AuthUiConfigProvider.getInstance().getLoginItems(), callback);
    }

    /**
     * onDismissed is sent before the field is cleared, and the SDK listener is detached before the
     * page quits, so the teardown sends no further events to this manager. authHelper itself is
     * kept, so setupAuthUi will not recreate it.
     */
    public void release() {
        if (callback != null)
            callback.onDismissed();
        callback = null;
        if (authHelper != null) {
            KLog.INSTANCE.d("devuser", "LoginManager destory");
            authHelper.setAuthListener(null);
            authHelper.hideLoginLoading();
            authHelper.quitLoginPage();
        }
        initialized = false;
    }

    /**
     * Returns at once while initialized is true. Otherwise it creates the helper with an
     * environment-check listener, enables SDK logging, sets the key from app config and starts the
     * check. initialized is set before the asynchronous result arrives.
     */
    public final void initAuthHelper(Context context) {
        if (initialized)
            return;
        authHelper = PhoneNumberAuthHelper.getInstance(context, envCheckListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String tokenRet) {
                try {
                    KLog.INSTANCE.d("AliLoginManger", "checkEnvAvailable：" + tokenRet);
                    TokenRet ret = TokenRet.fromJson(tokenRet);
                    // Only the supported-terminal code enables login and starts preloading; other
                    // success codes leave the flags unchanged.
                    if ("600024".equals(ret.getCode())) {//终端支持认证
                        envAvailable = true;
                        envCheckNeeded = true;
                        preloadLoginPage();
                    }
                } catch (Exception e) {
                    envAvailable = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                // Stops login() from asking the SDK again, tells any current callback to use
                // another login method, and closes any page that is showing.
                envCheckNeeded = false;
                envAvailable = false;
                if (callback != null)
                    callback.onError("环境检查失败,使用其他登录方式");
                if (authHelper != null)
                    authHelper.quitLoginPage();
                KLog.INSTANCE.d("AliLoginManger", "checkEnvAvailable：" + msg);
            }
        });
        //输出授权过程中的所有日志，以及过程中的异常日志。
        authHelper.getReporter().setLoggerEnable(true);
        //设置阿里云认证SDK密钥
        authHelper.setAuthSDKInfo(AnalyticsManager.getInstance().getAppConfig().authSdkInfo);
        // The key itself is masked in this log line.
        KLog.INSTANCE.d("AliLoginManger", "密钥---******");
        //检查用户当前移动网络环境是否支持一键登录功能
        authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
        initialized = true;
    }

    /**
     * Asks the SDK to prefetch so the page opens faster later. It runs only after a
     * supported-terminal result, and both outcomes are only logged.
     */
    public final void preloadLoginPage() {
        //加速拉起授权页
        authHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String accelerateMsg) {
                KLog.INSTANCE.d("AliLoginManger", "预取号成功: " + accelerateMsg);
            }

            @Override
            public void onTokenFailed(String vendor, String errorMsg) {
                KLog.INSTANCE.d("AliLoginManger", "预取号失败：, " + errorMsg);
            }
        });
    }

    /**
     * Null-safe forward of the token to the current callback field.
     */
    public final void notifySuccess(final String token) {
        if (callback != null)
            callback.onSuccess(token);
    }


    /**
     * Captures the foreground activity at setup time for the back-button case. If authHelper was
     * never created, it is initialized first with the app context. Click handling is installed
     * next, then all custom view registrations are replaced by those from viewItemList. The UI
     * config built from uiConfigBuilder is applied last.
     */
    public final void setupAuthUi(AuthUIConfig.Builder uiConfigBuilder, List<LoginViewItem> viewItemList, final LoginCallback callback) {
        Activity activity = AnalyticsManager.getInstance().getActivityOrNull();
        if (authHelper == null) {
            initialized = false;//重置initialized,确保authHelper被初始化
            initAuthHelper(AnalyticsManager.getInstance().getContext());
        }
        //处理界面UI元素点击
        authHelper.setUIClickListener(new com.mobile.auth.gatewayauth.AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonObj);
                    switch (code) {
                        // Back button: release() tears the page down and reports onDismissed, then
                        // the activity captured at setup time is finished.
                        case ResultCode.CODE_ERROR_USER_CANCEL:
                            KLog.INSTANCE.d("AliLoginManger", "点击了授权页默认返回按钮");
                            release();
                            activity.finish();
                            break;
                        case ResultCode.CODE_ERROR_USER_SWITCH:
                            if (callback != null)
                                callback.onUiEvent(ResultCode.CODE_ERROR_USER_SWITCH, null, authHelper);
                            KLog.INSTANCE.d("AliLoginManger", "点击了授权页默认切换其他登录方式");
                            break;
                        case ResultCode.CODE_ERROR_USER_CHECKBOX:
                            // Data is the new checked state as a Boolean.
                            if (callback != null)
                                callback.onUiEvent(ResultCode.CODE_ERROR_USER_CHECKBOX, jsonObject.getBoolean("isChecked"), authHelper);
                            KLog.INSTANCE.d("AliLoginManger", "checkbox状态变为" + jsonObject.getBoolean("isChecked"));
                            break;
                        case ResultCode.CODE_ERROR_USER_LOGIN_BTN:
                            // Only an unchecked tap is forwarded, with the raw JSON string as
                            // data; a checked tap sends nothing to the callback.
                            if (!jsonObject.getBoolean("isChecked")) {
                                if (callback != null)
                                    callback.onUiEvent(ResultCode.CODE_ERROR_USER_LOGIN_BTN, jsonObj, authHelper);
                            }
                            KLog.INSTANCE.d("AliLoginManger", "点击了登录按钮");
                            break;
                        case ResultCode.CODE_ERROR_USER_PROTOCOL_CONTROL:
                            // Data is a single string combining the protocol's name and url.
                            if (callback != null)
                                callback.onUiEvent(ResultCode.CODE_ERROR_USER_PROTOCOL_CONTROL, "name: " + jsonObject.getString("name") + ", url: " + jsonObject.getString("url"), authHelper);
                            KLog.INSTANCE.d("AliLoginManger", "点击协议，name: " + jsonObject.getString("name") + ", url: " + jsonObject.getString("url"));
                            break;
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key drops the event after printing the trace;
                    // codes not listed above are ignored as well.
                    e.printStackTrace();
                }
            }
        });

        //重置可能存在的viewConfig与xmlConfig
        authHelper.removeAuthRegisterXmlConfig();
        // Clearing both registration lists first keeps repeated setups from stacking views from
        // earlier calls.
        authHelper.removeAuthRegisterViewConfig();

        // A layoutId other than -1 marks an XML item. An XML item with a null id map is skipped
        // entirely, and XML items never fall through to the View registration below.
        for (LoginViewItem viewItem : viewItemList) {
            //处理xml类型的自定义view
            if (viewItem.getLayoutId() != -1) {
                ArrayMap<Integer, String> viewIdMap = viewItem.getViewIdMap();
                if (viewIdMap != null) {
                    AuthRegisterXmlConfig.Builder xmlBuilder = new AuthRegisterXmlConfig.Builder();
                    //设置控件
                    xmlBuilder.setLayout(viewItem.getLayoutId(), new AbstractPnsViewDelegate() {
                        @Override
                        public void onViewCreated(View view) {
                            // Without a callback, no click listeners are bound and onPageCreated
                            // is not sent. Ids not found in the inflated layout are skipped.
                            // Example: the default item binds R.id.ll_other, so a tap sends
                            // onUiEvent("other_login", null, authHelper).
                            if (callback == null)
                                return;
                            for (Integer viewId : viewItem.getViewIdMap().keySet()) {
                                if (findViewById(viewId) != null)
                                    findViewById(viewId).setOnClickListener(v -> onItemClick(callback, viewIdMap, viewId, v));
                            }
                            callback.onPageCreated(view);
                        }

                        private void onItemClick(LoginCallback callback, ArrayMap<Integer, String> viewIdMap, Integer viewId, View v) {
                            // Reports the click to the analytics tracker before forwarding the
                            // mapped key.
                            Tracker.onClick(v);
                            callback.onUiEvent(viewIdMap.get(viewId), null, authHelper);
                        }
                    });
                    authHelper.addAuthRegisterXmlConfig(xmlBuilder.build());
                }
                continue;
            }
            //处理一般的自定义view
            AuthRegisterViewConfig.Builder viewConfigBuilder = new AuthRegisterViewConfig.Builder()
                    .setView(viewItem.getView())
                    .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY);
            // Items without a custom interface are still added, but this code forwards none of
            // their taps to the callback.
            if (viewItem.isCustomInterface()) {
                viewConfigBuilder.setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        if (callback != null)
                            callback.onUiEvent(viewItem.getViewKey(), context, authHelper);
                    }
                });
            }
            // Registered under viewKey, the same key later passed to onUiEvent.
            authHelper.addAuthRegistViewConfig(viewItem.getViewKey(), viewConfigBuilder.build());
        }
        // Applied after all custom views are registered; create() builds the final config from the
        // builder.
        authHelper.setAuthUIConfig(uiConfigBuilder.create());
    }
}
