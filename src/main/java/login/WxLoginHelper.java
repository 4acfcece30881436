/*
 * Drives WeChat login in two steps. sendAuthRequest registers with the WeChat SDK using the
 * configured app id and asks WeChat for a userinfo-scope authorization. loginWithCode is then
 * called with the code WeChat returns. It posts that code to the backend's third-party auth as
 * type 1, saves the returned user on success and closes LoginActivity if it is on top.
 */
package login;

import android.app.Activity;
import android.content.Context;

import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.login.activity.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import api.ResultCallback;

import app.core.AnalyticsManager;
import app.net.ServiceRegistry;

/**
 * WeChat login: sends WeChat the auth request, and logs in through the backend with the code
 * WeChat answers to WXEntryActivity.
 */
public final class WxLoginHelper {

    /**
     * The type of a WeChat login at /thirdPartyAccountAuth (Alipay's is 2).
     */
    private static final int TYPE_WECHAT = 1;

    /**
     * One instance per process, made on first use.
     */
    private static WxLoginHelper instance;

    private final Context context;

    private WxLoginHelper(Context context) {
        // Holds only the application context, so no activity is kept alive by the singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls make one instance. Contexts passed on later
     * calls are ignored.
     */
    public static synchronized WxLoginHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WxLoginHelper(context);
        }
        return instance;
    }

    public void sendAuthRequest() {
        String appId = AnalyticsManager.getInstance().getAppConfig().wxConfig.getAppid();
        // The app id is registered before the installed check, and again on every request.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.INSTANCE.showToast("未安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fixed state value is sent with each request.
        req.state = "login";
        api.sendReq(req);
    }

    /**
     * Saves the user the backend answers and closes the login screen if it is shown.
     */
    public void loginWithCode(String code) {
        ServiceRegistry.Companion.getInstance().thirdPartyAuth(TYPE_WECHAT, code).enqueue(new ResultCallback<UserData>() {
            @Override
            public void onSuccess(UserData data, String msg) {
                // A nonzero error code only shows the backend's message; no user is saved.
                if (data.getErrorCode() != 0) {
                    ToastUtil.INSTANCE.showToast(data.getErrorMsg());
                    return;
                }
                AnalyticsManager.getInstance().saveUserData(data);
                ToastUtil.INSTANCE.showToast("登录成功");
                // Only a LoginActivity on top is closed; any other screen stays.
                Activity current = AnalyticsManager.getInstance().getActivityOrNull();
                if (current instanceof LoginActivity) {
                    current.finish();
                }
            }
        });
    }
}
