/*
 * Handles WeChat SDK callbacks for login. The launching intent, and any later one, goes to the
 * SDK, which then calls onReq or onResp here. An auth response hides the shared BaseActivity's
 * loading indicator and, when approved, hands the code to WxLoginHelper before finishing.
 */
package com.elnolia.wd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.base.BaseActivity;
import com.elnolia.wd.common.util.log.KLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.AnalyticsManager;

import login.WxLoginHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent and onDestroy depend on onCreate having assigned it.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.INSTANCE.i("devlog","WXEntryActivity onCreate systemtime 8:"+System.currentTimeMillis());
        //初始化微信
        wxApi = WXAPIFactory.createWXAPI(this, AnalyticsManager.getInstance().getAppConfig().wxConfig.getAppid(), true);
        // Both calls read the app id from AnalyticsManager's config, so that config must be
        // available before this activity starts.
        wxApi.registerApp(AnalyticsManager.getInstance().getAppConfig().wxConfig.getAppid());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wxApi.detach();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance receives later SDK results here instead of through onCreate.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // Tracker sees each touch before normal dispatch, and the result of dispatch is returned
        // unchanged.
        Tracker.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);}
    @Override
    public void onReq(BaseReq req) {
        KLog.INSTANCE.i("XX","WXEntryActivity onReq:"+req);

    }

    @Override
    public void onResp(BaseResp res) {

        KLog.INSTANCE.d("devlog","onResp..... systemtime 9:"+System.currentTimeMillis());
        BaseActivity baseActivity = AnalyticsManager.getInstance().getBaseActivity();

        // Loading is hidden for every response type, not only login.
        if (baseActivity != null)
            baseActivity.dismissLoading();
        KLog.INSTANCE.d("XX", "onResp....." + res.errStr+res.errCode + " resp.getType() " + res.getType());

        //授权
        if (res.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            KLog.INSTANCE.d("XX", "微信登录操作.....");
            String code = ((SendAuth.Resp) res).code;
            // errCode 0 means the user approved; any other code is only logged as a refusal.
            if (res.errCode == 0) {
                KLog.INSTANCE.i("XX", "微信登录:用户同意");
                WxLoginHelper.getInstance(this).loginWithCode(code);
            } else {
                KLog.INSTANCE.w("XX", "微信登录:用户拒绝->" + res.errCode);
            }
            // Only auth responses close the activity; other response types leave it open.
            finish();
        }
    }
}
