/*
 * Implements IJump by starting each screen through its own companion starter. The context comes
 * from the top activity, or from the application context when no activity is shown. Alipay runs on
 * a new thread and reports back as Event 101 on EventBus. WeChat Pay copies the payment fields
 * into a PayReq and leaves the answer to WeChat's callback. Some calls are deliberately empty.
 */
package mz;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.elnolia.wd.collect.activity.CollectActivity;
import com.elnolia.wd.common.bean.PaymentsP;
import com.elnolia.wd.common.bean.RechargetResultP;
import com.elnolia.wd.common.bean.RecordBean;
import com.elnolia.wd.common.util.IJump;
import com.elnolia.wd.home.activity.TranslateRecordActivity;
import com.elnolia.wd.img.activity.EditTextActivity;
import com.elnolia.wd.img.activity.ImgTranslateActivity;
import com.elnolia.wd.img.activity.PhotoActivity;
import com.elnolia.wd.login.activity.LoginActivity;
import com.elnolia.wd.main.activity.MainActivity;
import com.elnolia.wd.main.activity.RechargeWebActivity;
import com.elnolia.wd.main.activity.UserPolicyActivity;
import com.elnolia.wd.main.activity.WebActivity;
import com.elnolia.wd.main.dialog.BindingPhoneDialog;
import com.elnolia.wd.me.activity.AboutMeActivity;
import com.elnolia.wd.me.activity.RefundListActivity;
import com.elnolia.wd.me.activity.RenewSettingActivity;
import com.elnolia.wd.me.activity.UserDetailActivity;
import com.elnolia.wd.recharge.activity.RechargeActivity;
import com.elnolia.wd.text.activity.PreViewTextActivity;
import com.elnolia.wd.text.activity.TextTranslateActivity;
import com.elnolia.wd.voice.activity.ConcurrentTranslateActivity;
import com.elnolia.wd.voice.activity.VoiceTranslateActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import app.core.AnalyticsManager;
import event.Event;
import language.Language;

/**
 * The app's IJump: each screen is started through its own starter, from the current activity or,
 * when none is shown, from the application context.
 */
public final class DefaultJump implements IJump {

    /**
     * Falls back to the application context when no activity is on top.
     */
    private static Context context() {
        Context activity = AnalyticsManager.getInstance().getActivityOrNull();
        return activity != null ? activity : AnalyticsManager.getInstance().getContext();
    }

    @Override
    public void gotoLogin(String from) {
        LoginActivity.Companion.start(context(), from);
    }

    @Override
    public void gotoMain() {
        MainActivity.Companion.start(context());
    }

    @Override
    public void gotoUserPolicy(int type) {
        UserPolicyActivity.Companion.start(context(), type);
    }

    @Override
    public void gotoRecharge(String from) {
        RechargeActivity.Companion.start(context(), from);
    }

    @Override
    public void gotoRechargeWebActivity(String path, String from) {
        RechargeWebActivity.Companion.start(context(), path, from);
    }

    /**
     * Alipay pays off the main thread; its answer reaches the shown screen as Event(101).
     */
    @Override
    public void startAliPay(String orderInfo) {
        // The activity is read on the calling thread before the worker starts.
        Activity activity = AnalyticsManager.getInstance().getActivityOrNull();
        new Thread(() -> {
            // payV2 waits for the payment to finish, which is why it runs off the calling thread.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            // Posted from the worker thread; subscribers choose the thread they receive it on.
            EventBus.getDefault().post(new Event<>(101, new RechargetResultP(result, orderInfo)));
        }).start();
    }

    /**
     * Hands the order to WeChat Pay; its answer comes back through WXPayEntryActivity.
     */
    @Override
    public void startWxPay(PaymentsP payments) {
        PayReq req = new PayReq();
        req.appId = payments.getAppid();
        req.partnerId = payments.getPartnerid();
        req.prepayId = payments.getPrepayid();
        req.packageValue = payments.getPackage_value();
        req.nonceStr = payments.getNoncestr();
        req.timeStamp = payments.getTimestamp();
        req.sign = payments.getSign();
        // The API is created with the order's own app id.
        WXAPIFactory.createWXAPI(context(), payments.getAppid()).sendReq(req);
    }

    /**
     * The newcomer offer is shown by the recharge page's own offer windows (fourShowWindow,
     * fiveShowWindow): nothing else to set up.
     */
    @Override
    public void initShowNewlywedsOnlyDialog() {
        // Nothing in this version carries the new-user offer's content: the recharge page shows
        // its own offer windows.
    }

    @Override
    public void gotoTextTraslate(String from) {
        TextTranslateActivity.Companion.start(context(), from);
    }

    @Override
    public void gotoVoiceActivity(String from) {
        VoiceTranslateActivity.Companion.start(context(), from);
    }

    @Override
    public void gotoVoiceConcurrentActivity(String from) {
        ConcurrentTranslateActivity.Companion.start(context(), from);
    }

    @Override
    public void gotoImgTraslate(String from) {
        ImgTranslateActivity.Companion.start(context(), from);
    }

    @Override
    public void gotoPhotoActivity(byte[] bytes, Language fromLanguage, Language toLanguage, String from) {
        PhotoActivity.Companion.start(context(), fromLanguage, toLanguage, from);
    }

    @Override
    public void gotoTextEdit(int requestCode, String text) {
        // The context is cast to Activity, so this needs a shown activity. The request code lets
        // the caller receive the edited text.
        EditTextActivity.Companion.start((Activity) context(), text, requestCode);
    }

    @Override
    public void gotoRecordList() {
        TranslateRecordActivity.Companion.start(context());
    }

    @Override
    public void gotoTranslateInfo(RecordBean record) {
        // Translate info opens the same preview screen as gotoPreviewText.
        gotoPreviewText(record);
    }

    @Override
    public void gotoPreviewText(RecordBean record) {
        PreViewTextActivity.companion.start(context(), record);
    }

    @Override
    public void gotoCollect() {
        CollectActivity.launcher.start(context());
    }

    @Override
    public void gotoAboutMe() {
        AboutMeActivity.Companion.start(context());
    }

    @Override
    public void gotoUserDetail() {
        UserDetailActivity.Companion.start(context());
    }

    @Override
    public void gotoRenewSetting() {
        RenewSettingActivity.Companion.start(context());
    }

    @Override
    public void gotoRefundList() {
        // Without a source, "main_me" is passed as the origin.
        gotoRefundList("main_me");
    }

    @Override
    public void gotoRefundList(String from) {
        RefundListActivity.Companion.start(context(), from);
    }

    @Override
    public void gotoWebActivity(String url) {
        WebActivity.Companion.start(context(), url);
    }

    @Override
    public void showBindingDialog() {
        // Built on whatever context context() returns.
        new BindingPhoneDialog(context()).show();
    }

    @Override
    public void uploadOaid(String oaid) {
        // The backend of this version has no OAID endpoint.
    }
}
