/*
 * Robolectric tests of the Mine tab and the screens it opens: About with the policy, web pages,
 * support contact, user detail logout and account closing, auto-renew, refunds, the cause picker
 * and the phone binding dialog. openMine waits for both login and the backend's config before
 * opening the tab. started walks the application's queue of started screens, skipping other
 * screens. follow builds the screen that started finds. paidOrder creates an order through the
 * app's own service and marks it paid, and findText searches views depth first. Tests that stop
 * BackendServer or change its config do so before the screen reads it, and restart the server in
 * finally.
 */
package com.elnolia.wd.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elnolia.wd.AppTestBase;
import com.elnolia.wd.common.bean.PaymentsP;
import com.elnolia.wd.common.bean.UserConfig;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.view.SwitchButton;
import com.elnolia.wd.common.view.picker.OptionPicker;
import com.elnolia.wd.login.activity.LoginActivity;
import com.elnolia.wd.main.activity.MainActivity;
import com.elnolia.wd.main.activity.UserPolicyActivity;
import com.elnolia.wd.main.activity.WebActivity;
import com.elnolia.wd.main.dialog.BindingPhoneDialog;
import com.elnolia.wd.me.activity.AboutMeActivity;
import com.elnolia.wd.me.activity.RefundActivity;
import com.elnolia.wd.me.activity.RefundListActivity;
import com.elnolia.wd.me.activity.RenewSettingActivity;
import com.elnolia.wd.me.activity.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import api.ResultCallback;
import app.core.AnalyticsManager;
import app.net.ServiceRegistry;
import chat.SystemChatDialog;
import stub.backend.BackendServer;

public class MeTest extends AppTestBase {

    /** The app from its start, signed up, on the Mine tab once the tab has shown the user. */
    private static MainActivity openMine() {
        // The default config is kept by reference, so a different object later shows that the
        // backend's config has replaced it.
        UserConfig defaultConfig = AnalyticsManager.getInstance().getUserConfig();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // signed up, and the backend's config has come back
        waitFor(() -> UserData.Companion.isLogin() && AnalyticsManager.getInstance().getUserConfig() != defaultConfig);
        activity.findViewById(R.id.tv_mine).performClick();
        waitFor(() -> showsUser(activity));
        return activity;
    }

    private static boolean showsUser(MainActivity activity) {
        // The user counts as shown only once the Mine fragment has a view and its VIP title is
        // non-empty.
        View mine = activity.mineFragment == null ? null : activity.mineFragment.getView();
        return mine != null && ((TextView) mine.findViewById(R.id.tv_vip_title)).length() > 0;
    }

    private static long userId() {
        return UserData.Companion.getInstance().getUserId();
    }

    /** The intent of the next activity of the given class that the app started. */
    private static Intent started(Class<? extends Activity> screen) {
        // Intents of other screens are taken and thrown away; the loop fails with the screen's
        // name when the queue runs out first.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no " + screen.getSimpleName() + " started", intent);
        } while (!intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    /** Opens the next activity of the given class that the app started. */
    private static <T extends Activity> T follow(Class<T> screen) {
        // Builds the screen from the matched intent and idles 300 ms so its first requests can
        // complete.
        T activity = Robolectric.buildActivity(screen, started(screen)).setup().get();
        waitIdle(300);
        return activity;
    }

    private static void clickText(View view, String text) {
        View found = findText(view, text);
        assertNotNull("no view shows " + text, found);
        found.performClick();
    }

    private static View findText(View view, String text) {
        // Depth first, in child order, the first TextView whose characters equal the text is
        // returned; the clicked view is that TextView, not a parent.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void confirmLatestAlert() {
        // Idles so the dialog is shown, clicks its positive button, then idles so the click's work
        // runs.
        waitIdle(100);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitIdle(100);
    }

    /** A paid order of the signed-in user, made as the app's recharge makes one. */
    private static String paidOrder(long productId) {
        // The callback does nothing; the backend's record of the order is what the method waits
        // for before marking that order paid.
        ServiceRegistry.Companion.getInstance().createOrder(productId, "", "test", "1").enqueue(new ResultCallback<PaymentsP>() {
            @Override
            public void onSuccess(PaymentsP data, String msg) {
            }
        });
        waitFor(() -> BackendServer.lastOrderId(userId()) != null);
        String orderId = BackendServer.lastOrderId(userId());
        BackendServer.markOrderPaid(orderId);
        return orderId;
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void mineTabShowsTheUserAndOpensAbout() {
        MainActivity activity = openMine();
        // A signed-up but unbound user sees the login prompt as the name, no user id, the VIP
        // button and refund entry, and no rl_system row.
        assertEquals("立即登录", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_userId).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_vip_confirm).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_refund).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_system).getVisibility());

        activity.findViewById(R.id.ll_about_me).performClick();
        started(AboutMeActivity.class);
        activity.findViewById(R.id.rl_info).performClick();
        // For an unbound user, the info row opens login rather than user detail.
        started(LoginActivity.class);
    }

    @Test
    public void autoReadAndSpeedSurviveARestart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> UserData.Companion.isLogin());
        first.get().findViewById(R.id.tv_mine).performClick();
        waitFor(() -> showsUser(first.get()));
        ((SwitchButton) first.get().findViewById(R.id.sb_read_audio)).setChecked(true);
        ((SeekBar) first.get().findViewById(R.id.bsb_audio_speed)).setProgress(1);
        assertEquals(0.75f, AnalyticsManager.getInstance().getAudioSpeed(), 0f);
        // The first screen is destroyed before a second start, so the switch and speed must come
        // back from saved settings.
        first.pause().stop().destroy();

        MainActivity again = openMine();
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_read_audio)).isChecked());
        assertEquals(1, ((SeekBar) again.findViewById(R.id.bsb_audio_speed)).getProgress());
        assertTrue(AnalyticsManager.getInstance().isAudioAutoRead());
    }

    @Test
    public void supportCopiesTheServiceContact() {
        MainActivity activity = openMine();
        activity.findViewById(R.id.ll_system_chat).performClick();
        waitIdle(100);
        // The support dialog is a child fragment of the Mine fragment, found by the tag
        // "system_chat".
        SystemChatDialog dialog = (SystemChatDialog) activity.mineFragment.getChildFragmentManager().findFragmentByTag("system_chat");
        assertEquals("09:00-18:00", ((TextView) dialog.getRootView().findViewById(R.id.tv_system_chat_time)).getText().toString());
        dialog.getRootView().findViewById(R.id.tv_confirm).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without the phone-service config, confirming copies the contact to the clipboard instead
        // of dialling.
        assertEquals("service@api.service.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void supportDialsWhenTheServiceIsAPhone() {
        // Both values are set before openMine, so the config fetched at start carries them.
        BackendServer.setConfig("isPhoneService", 1);
        BackendServer.setConfig("serviceContent", "4000000000");
        MainActivity activity = openMine();
        activity.findViewById(R.id.ll_system_chat).performClick();
        waitIdle(100);
        SystemChatDialog dialog = (SystemChatDialog) activity.mineFragment.getChildFragmentManager().findFragmentByTag("system_chat");
        dialog.getRootView().findViewById(R.id.tv_confirm).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is dialled with ACTION_DIAL and a "tel:" URI, not called directly.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aboutShowsTheAppAndItsAgreement() {
        MainActivity activity = openMine();
        activity.findViewById(R.id.ll_about_me).performClick();
        AboutMeActivity about = follow(AboutMeActivity.class);
        assertEquals(activity.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.rl_privacy_agremment).performClick();
        UserPolicyActivity policy = follow(UserPolicyActivity.class);
        assertEquals("隐私协议", policy.tvTopCenter.getText().toString());
        assertTrue(((TextView) policy.findViewById(R.id.tv_content)).getText().toString().startsWith("隐私协议"));
    }

    @Test
    public void linkOpensTheWebPageWithItsTitle() {
        openMine();
        // The page's title comes from the URL's "title" query value, and the full URL is loaded
        // unchanged.
        AnalyticsManager.getInstance().getJumpHandler().gotoWebActivity("http://download.example/app/privacy.html?title=隐私");
        WebActivity web = follow(WebActivity.class);
        assertEquals("隐私", web.getTopCenterText().getText().toString());
        // The WebView sits two levels down inside view_group, as the first child of its first
        // child.
        WebView webView = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(R.id.view_group)).getChildAt(0)).getChildAt(0);
        assertEquals("http://download.example/app/privacy.html?title=隐私", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void userDetailLogsOutLocally() {
        openBoundUserDetail();
        UserDetailActivity detail = follow(UserDetailActivity.class);
        long id = userId();
        assertEquals(String.valueOf(id), ((TextView) detail.findViewById(R.id.tv_id)).getText().toString());
        detail.findViewById(R.id.tv_login_out).performClick();
        confirmLatestAlert();
        assertFalse(UserData.Companion.isLogin());
        assertTrue(detail.isFinishing());
        // Logout is local: UserData is cleared but the backend still knows the user.
        assertNotNull(BackendServer.user(id));
    }

    @Test
    public void closingTheAccountRemovesItAfterTwoDialogs() {
        openBoundUserDetail();
        UserDetailActivity detail = follow(UserDetailActivity.class);
        long id = userId();
        detail.findViewById(R.id.tv_write_off).performClick();
        // Closing the account takes two confirmations; only after both is the backend user removed
        // and the user logged out.
        confirmLatestAlert();
        confirmLatestAlert();
        waitFor(detail::isFinishing);
        assertNull(BackendServer.user(id));
        assertFalse(UserData.Companion.isLogin());
    }

    @Test
    public void failedAccountClosingKeepsTheUser() {
        openBoundUserDetail();
        UserDetailActivity detail = follow(UserDetailActivity.class);
        long id = userId();
        detail.findViewById(R.id.tv_write_off).performClick();
        confirmLatestAlert();
        // The server is stopped only after the first confirmation, so the request from the second
        // one is what fails.
        BackendServer.stop();
        try {
            confirmLatestAlert();
            waitFor(() -> "onError--服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BackendServer.start();
        }
        // After the failure, the screen stays open and the same user stays logged in.
        assertFalse(detail.isFinishing());
        assertEquals(id, userId());
        assertTrue(UserData.Companion.isLogin());
    }

    private MainActivity openBoundUserDetail() {
        // startBound gives a bound user, whose phone shows as the name and whose id row is
        // visible. The info row then starts UserDetailActivity, which the caller picks up with
        // follow.
        ActivityController<MainActivity> controller = startBound();
        controller.get().findViewById(R.id.tv_mine).performClick();
        waitFor(() -> showsUser(controller.get()) && controller.get().findViewById(R.id.tv_userId).getVisibility() == View.VISIBLE);
        assertEquals("13800000000", ((TextView) controller.get().findViewById(R.id.tv_name)).getText().toString());
        controller.get().findViewById(R.id.rl_info).performClick();
        return controller.get();
    }

    @Test
    public void autoRenewIsShownAndCancelled() {
        MainActivity activity = openMine();
        // A paid order for product 2 makes the renew screen show an active renewal and its payment
        // way.
        paidOrder(2);
        activity.findViewById(R.id.ll_renew).performClick();
        RenewSettingActivity renew = follow(RenewSettingActivity.class);
        waitFor(() -> renew.findViewById(R.id.ll_renewing).getVisibility() == View.VISIBLE);
        assertEquals("支付宝", ((TextView) renew.findViewById(R.id.tv_way)).getText().toString());

        renew.findViewById(R.id.tv_cancel).performClick();
        confirmLatestAlert();
        waitFor(renew::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ll_renew).performClick();
        RenewSettingActivity again = follow(RenewSettingActivity.class);
        // After cancelling, the screen shows the not-renewing state with a refund link, which
        // opens the refund list tagged "renew_setting".
        waitFor(() -> again.findViewById(R.id.ll_renew_not).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_refund).getVisibility());
        again.findViewById(R.id.tv_refund).performClick();
        assertEquals("renew_setting", follow(RefundListActivity.class).getIntent().getStringExtra(RefundListActivity.fromKey));
    }

    @Test
    public void renewSettingOpenedFromAPushOpensTheMainScreenOnceOnBack() {
        // Opened from a push with no main screen behind it. A key other than back starts nothing,
        // back starts MainActivity exactly once, and a later finish starts no second one.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), RenewSettingActivity.class).putExtra("come_from", "push");
        RenewSettingActivity renew = Robolectric.buildActivity(RenewSettingActivity.class, push).setup().get();
        renew.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        renew.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        started(MainActivity.class);
        renew.finish();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void refundIsRequestedForAnOrderOfTheList() {
        MainActivity activity = openMine();
        // The order id is kept so it can be compared with the refund form's prefilled order field.
        String orderId = paidOrder(1);
        activity.findViewById(R.id.ll_refund).performClick();
        RefundListActivity list = follow(RefundListActivity.class);
        ListView listView = list.findViewById(R.id.lv_refund);
        waitFor(() -> listView.getCount() == 1);
        listView.performItemClick(null, 0, 0);
        RefundActivity refund = follow(RefundActivity.class);
        assertEquals(orderId, ((TextView) refund.findViewById(R.id.et_order)).getText().toString());

        fill(refund, R.id.et_name, "王");
        fill(refund, R.id.et_phone, "13800000000");
        refund.findViewById(R.id.rl_cause).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's options and its confirm button are found by their text in the dialog's view
        // tree.
        clickText(picker.getWindow().getDecorView(), "功能不好用");
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("功能不好用", ((TextView) refund.findViewById(R.id.tv_cause)).getText().toString());
        refund.findViewById(R.id.tv_confirm).performClick();
        waitFor(refund::isFinishing);
        assertEquals("退款申请成功，系统将在24小时内处理完成", ShadowToast.getTextOfLatestToast());

        // The same order is requested a second time; the backend rejects it and the form stays
        // open.
        listView.performItemClick(null, 0, 0);
        RefundActivity again = follow(RefundActivity.class);
        fill(again, R.id.et_name, "王");
        fill(again, R.id.et_phone, "13800000000");
        ((TextView) again.findViewById(R.id.tv_cause)).setText("七天无理由");
        again.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "该订单已申请退款".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void causePickerGivenAShorterListSubmitsFromIt() {
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class).setup().get();
        // Worked example: index 2 is selected in a three-item list, then the list shrinks to one
        // item. Submitting reports that single item instead of the out-of-range index 2.
        OptionPicker picker = new OptionPicker(refund, Arrays.asList("七天无理由", "功能不好用", "没注意付款提醒"));
        picker.selectItem(2);
        picker.setItems(Collections.singletonList("七天无理由"));
        String[] submitted = new String[1];
        picker.setSubmitListener((index, item) -> submitted[0] = item);
        picker.onSubmit();
        assertEquals("七天无理由", submitted[0]);
    }

    @Test
    public void refundFormErrorsSendNothing() {
        MainActivity activity = openMine();
        paidOrder(1);
        activity.findViewById(R.id.ll_refund).performClick();
        RefundListActivity list = follow(RefundListActivity.class);
        ListView listView = list.findViewById(R.id.lv_refund);
        waitFor(() -> listView.getCount() == 1);
        listView.performItemClick(null, 0, 0);
        RefundActivity refund = follow(RefundActivity.class);
        fill(refund, R.id.et_name, "王");
        fill(refund, R.id.et_phone, "13800000000");

        // With no cause picked, the form stops at the cause check.
        refund.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());

        String order = ((TextView) refund.findViewById(R.id.et_order)).getText().toString();
        fill(refund, R.id.et_order, "");
        ((TextView) refund.findViewById(R.id.tv_cause)).setText("七天无理由");
        // With the cause set and the order empty, the order check fails next.
        refund.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        waitIdle(300);
        assertFalse(refund.isFinishing());

        // Neither attempt reached the backend: the order can still be refunded.
        fill(refund, R.id.et_order, order);
        // Restoring the order leads to a successful submit. A request from either earlier attempt
        // would have made this order already requested.
        refund.findViewById(R.id.tv_confirm).performClick();
        waitFor(refund::isFinishing);
    }

    @Test
    public void vipWithoutPhoneIsAskedToBindIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> UserData.Companion.isLogin());
        // The user becomes VIP for 30 on the backend. The first resume fetches the VIP state, and
        // the next resume shows the binding dialog for a VIP without a phone.
        BackendServer.setVip(userId(), 30);
        controller.pause().resume();
        waitFor(() -> UserData.Companion.isVip());
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindingPhoneDialog);
        assertTrue(dialog.isShowing());
        // Closing the dialog hides it only for now; the next resume shows it again.
        dialog.findViewById(R.id.v_close).performClick();
        assertFalse(dialog.isShowing());

        controller.pause().resume();
        BindingPhoneDialog again = (BindingPhoneDialog) ShadowDialog.getLatestDialog();
        // Confirming closes the dialog and starts login so a phone can be bound.
        again.findViewById(R.id.tv_confirm).performClick();
        assertFalse(again.isShowing());
        started(LoginActivity.class);
    }
}
