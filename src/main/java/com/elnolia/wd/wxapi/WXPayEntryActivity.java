/*
 * Receives WeChat SDK payment callbacks. The launching intent, and any later one delivered to the
 * running instance, is passed to the SDK, which calls onReq or onResp here. Both are forwarded to
 * WxPayHandler. The activity shows the pay_result layout while it waits and finishes once a
 * response is forwarded.
 */
package com.elnolia.wd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.WxPayHandler;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the one just handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        Tracker.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);}
    @Override
    public void onReq(BaseReq req) {
        WxPayHandler.getInstance().handleReq(req);
    }

    @Override
    public void onResp(BaseResp res) {
        WxPayHandler.getInstance().handleResp(res);
        // Requests leave the activity open; only a response closes it.
        finish();
    }
}
