package mz;

import android.content.Context;

import com.elnolia.wd.common.bean.RecordBean;
import com.elnolia.wd.common.util.IJump;
import com.elnolia.wd.main.activity.UserPolicyActivity;
import com.elnolia.wd.main.activity.WebActivity;
import com.elnolia.wd.main.dialog.BindingPhoneDialog;
import com.elnolia.wd.me.activity.AboutMeActivity;
import com.elnolia.wd.me.activity.RefundListActivity;
import com.elnolia.wd.me.activity.RenewSettingActivity;
import com.elnolia.wd.me.activity.UserDetailActivity;

import app.core.AnalyticsManager;

/**
 * The app's IJump: each screen is started through its own starter, from the current activity or,
 * when none is shown, from the application context.
 */
public final class DefaultJump implements IJump {

    private static Context context() {
        Context activity = AnalyticsManager.getInstance().getActivityOrNull();
        return activity != null ? activity : AnalyticsManager.getInstance().getContext();
    }

    @Override
    public void gotoLogin(String from) {
    }

    @Override
    public void gotoMain() {
    }

    @Override
    public void gotoUserPolicy(int type) {
        UserPolicyActivity.Companion.start(context(), type);
    }

    @Override
    public void gotoRecharge(String from) {
    }

    @Override
    public void gotoRechargeWebActivity(String path, String from) {
    }

    @Override
    public void gotoTextTraslate(String from) {
    }

    @Override
    public void gotoVoiceActivity(String from) {
    }

    @Override
    public void gotoVoiceConcurrentActivity(String from) {
    }

    @Override
    public void gotoImgTraslate(String from) {
    }

    @Override
    public void gotoRecordList() {
    }

    @Override
    public void gotoTranslateInfo(RecordBean record) {
    }

    @Override
    public void gotoCollect() {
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
        new BindingPhoneDialog(context()).show();
    }

    @Override
    public void uploadOaid(String oaid) {
    }
}
