/*
 * Robolectric tests that drive the recharge flow the way a user reaches it: the native recharge
 * screen, the web recharge page with its JavaScript bridge, and the pay answers that come back.
 * Each test starts MainActivity, waits for the presenter's first user sync, and takes the intent
 * it started, so screens open with a real new user. BackendServer holds the shared state. Tests
 * set config, VIP and orders on it before acting, then read orders and users from it afterwards.
 * PayTask's paid switch and the paused Choreographer are static, so they outlive a test unless
 * reset.
 */
package com.elnolia.wd.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.elnolia.wd.AppTestBase;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.dialog.PrivateAgreementDialog;
import com.elnolia.wd.login.activity.LoginActivity;
import com.elnolia.wd.main.activity.MainActivity;
import com.elnolia.wd.main.activity.RechargeWebActivity;
import com.elnolia.wd.main.activity.WebActivity;
import com.elnolia.wd.recharge.activity.RechargeActivity;
import com.elnolia.wd.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.PrivateAgreementDialog2;
import app.dialog.RenewRuleDialog;
import dialog.RechargeWindowDialog;
import offer.ShowWindowDialog;
import stub.backend.BackendServer;

/**
 * Builds on AppTestBase for waitFor and waitIdle, which run the main looper until a condition
 * holds or time passes.
 */
public class RechargeTest extends AppTestBase {

    /**
     * Base of the web page's address; the upsell test checks the loaded URL begins with it,
     * followed by the query.
     */
    private static final String PAGE = "https://api.service.example:8080/html/translaterealtime/106/dist/index.html";

    /**
     * Controller of the running MainActivity, set by startMain or directly by a test; refreshUser
     * pauses and resumes it, so it must be set first.
     */
    private ActivityController<MainActivity> main;

    /**
     * Both switches are static and would leak into the next test, making its payment succeed or
     * its frames stall.
     */
    @After
    public void resetPay() {
        PayTask.setTestPaid(false);
        ShadowChoreographer.setPaused(false);
    }

    // ---- recharge screen ----

    @Test
    public void productsShowWithTheDefaultSelected() {
        // Products load asynchronously, so the rows are bound only after waiting for row 1.
        RechargeActivity recharge = openRecharge();
        RecyclerView list = recharge.findViewById(R.id.rv_recharge);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

        // the products file selects its second product; the cheap first one with time left counts down and offers itself
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_count_down).getVisibility());
        // the plan's terms line: the first 《…》 opens the auto-renew terms, the last the privacy terms
        Spanned terms = (Spanned) ((TextView) recharge.findViewById(R.id.tv_item_content)).getText();
        assertEquals("到期自动续费，详见《自动续订协议》和《隐私协议》", terms.toString());
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《自动续订协议》", terms.subSequence(terms.getSpanStart(links[0]), terms.getSpanEnd(links[0])).toString());
        // Each span click starts a WebActivity; openedUrl pops that intent, so it is read before
        // the next click.
        links[0].onClick(recharge.findViewById(R.id.tv_item_content));
        assertTrue(openedUrl(recharge).contains("auto-renew.html"));
        assertEquals("《隐私协议》", terms.subSequence(terms.getSpanStart(links[1]), terms.getSpanEnd(links[1])).toString());
        links[1].onClick(recharge.findViewById(R.id.tv_item_content));
        assertTrue(openedUrl(recharge).contains("privacy.html"));
        assertEquals(2, ((ViewGroup) recharge.findViewById(R.id.dotsLayout)).getChildCount());
        // Opening the screen also shows its offer dialog straight away.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeWindowDialog);
    }

    @Test
    public void alipayLeftUnpaidShowsTheFailureAndLeavesTheUserNonVip() {
        RechargeActivity recharge = openRecharge();
        // Tapping pay first creates an order on the backend, then runs PayTask, which fails unless
        // the paid switch is on.
        recharge.findViewById(R.id.tv_recharge).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        long userId = UserData.Companion.getInstance().getUserId();
        // An order exists, yet neither the backend nor a fresh sync makes the user VIP, and the
        // screen stays open for another try.
        assertNotNull(BackendServer.lastOrderId(userId));
        assertFalse(BackendServer.user(userId).isVip());
        assertFalse(recharge.isFinishing());
        refreshUser();
        assertFalse(UserData.Companion.isVip());
    }

    @Test
    public void alipaySetPaidShowsSuccessAndTheBackendMakesTheUserVip() {
        // Must be set before the tap; resetPay turns it off again.
        PayTask.setTestPaid(true);
        RechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.tv_recharge).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recharge.isFinishing());

        // the app's word is not enough: the user is VIP once the payment service says the order is paid
        long userId = UserData.Companion.getInstance().getUserId();
        // Trace: the success toast finishes the screen, but the backend user is still non-VIP
        // until markOrderPaid on the last order, after which refreshUser reads a VIP user.
        assertFalse(BackendServer.user(userId).isVip());
        BackendServer.markOrderPaid(BackendServer.lastOrderId(userId));
        refreshUser();
        assertTrue(UserData.Companion.isVip());
    }

    @Test
    public void vipUserIsSentAway() {
        // Built here rather than through openRecharge so the controller stays at hand for pause
        // and resume.
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class, rechargeIntent()).setup();
        assertFalse(recharge.get().isFinishing());

        // The screen already exists; it finishes once the user is reread as VIP and it resumes, so
        // the check runs on resume as well as on open.
        BackendServer.setVip(UserData.Companion.getInstance().getUserId(), 30);
        refreshUser();
        recharge.pause().resume();
        assertTrue(recharge.get().isFinishing());
    }

    @Test
    public void unboundUserIsSentToLoginFirst() {
        // With isAuthVersion at 1, the first-open upsell goes to LoginActivity instead of the web
        // page.
        BackendServer.setConfig("isAuthVersion", 1);
        Intent upsell = startMain();
        assertEquals(LoginActivity.class.getName(), upsell.getComponent().getClassName());

        main.get().homeFragment.getView().findViewById(R.id.iv_banner).performClick();
        // The banner still opens the recharge screen for an unbound user.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> recharge.getPresenter().getProducts().size() == 3);
        recharge.findViewById(R.id.tv_recharge).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
        // Gives any late order request time to reach the backend, so the null below means none was
        // ever sent.
        waitIdle(300);
        assertNull(BackendServer.lastOrderId(UserData.Companion.getInstance().getUserId()));
    }

    @Test
    public void secondTapWhilePayingSendsOneOrder() {
        RechargeActivity recharge = openRecharge();
        // Two taps before the first answer; only the first may create an order.
        recharge.findViewById(R.id.tv_recharge).performClick();
        recharge.findViewById(R.id.tv_recharge).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        waitIdle(300);

        // orders are numbered from 1 after each reset: "T" + yyyyMMddHHmmss + number
        String orderId = BackendServer.lastOrderId(UserData.Companion.getInstance().getUserId());
        // Index 15 skips the one-letter "T" and the 14 date digits, so "1" shows the counter
        // reached only one order.
        assertEquals("1", orderId.substring(15));
    }

    @Test
    public void countdownStopsWithTheScreenAfterAnotherPlanIsPicked() {
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class, rechargeIntent()).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_recharge);
        // Row 2 must be bound before it can be clicked.
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Held before the click so the same counting view is read after rebinding.
        TextView seconds = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_seconds);

        // picking another plan binds the rows again, the counting one with them
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Waits until rebinding has put the selection on row 2.
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null && list.findViewHolderForAdapterPosition(2).itemView.isSelected());
        controller.pause().stop().destroy();
        String shown = seconds.getText().toString();
        // Three seconds on the clock would change the text if any countdown still ran after
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, seconds.getText().toString());
    }

    @Test
    public void dialogsAreOnTheBusWhileShownEachTime() {
        RechargeActivity recharge = openRecharge();
        // The offer dialog shown when the screen opened.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(EventBus.getDefault().isRegistered(offer));
        // Bus registration follows show and dismiss every time, not the dialog's construction.
        offer.findViewById(R.id.iv_close).performClick();
        assertFalse(EventBus.getDefault().isRegistered(offer));
        offer.show();
        assertTrue(EventBus.getDefault().isRegistered(offer));
        offer.dismiss();
        assertFalse(EventBus.getDefault().isRegistered(offer));

        // one made but never shown is not kept by the bus
        assertFalse(EventBus.getDefault().isRegistered(new PrivateAgreementDialog(recharge)));
    }

    // ---- web recharge page ----

    @Test
    public void upsellOpensTheWebPageForANewUser() {
        // For a new user the first-open upsell goes to the web recharge page.
        Intent intent = startMain();
        assertEquals(RechargeWebActivity.class.getName(), intent.getComponent().getClassName());

        RechargeWebActivity web = Robolectric.buildActivity(RechargeWebActivity.class, intent).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        UserData user = UserData.Companion.getInstance();
        // The page gets appver, userId and token as query parameters, so it can act for this user.
        assertTrue(url, url.startsWith(PAGE + "?appver=1.0.0&userId=" + user.getUserId()));
        assertTrue(url, url.contains("&token=" + user.getToken()));
    }

    @Test
    public void floatingOfferOpensTheWebPageAndCloses() {
        // showWindow at 1 turns on the floating offer over the main screen.
        BackendServer.setConfig("showWindow", 1);
        // the offer's button bobs without end: frames run only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return main.get().getPresenter().getSyncCount() == 1;
        });
        MainActivity activity = main.get();
        // Drops the upsell intent so the next read gets the one started by the float.
        shadowOf(activity).getNextStartedActivity();
        // A parent means the float view is attached to the screen.
        assertNotNull(activity.floatView.getParent());

        activity.floatView.findViewById(R.id.tv_confirm).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("from_main_float_view", intent.getStringExtra("come_from"));

        // Closing detaches the float view.
        activity.floatView.findViewById(R.id.iv_close).performClick();
        assertNull(activity.floatView.getParent());
    }

    @Test
    public void bridgeRechargeGoesThroughTheRenewDialogsToPayment() {
        RechargeWebActivity web = openWeb();
        // The second product, serialized as the page would send it to the bridge.
        String renewing = new Gson().toJson(web.getPresenter().getProducts().get(1));
        bridge(web).recharge(renewing, "1");

        // A renewing product first shows the renew reminder.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivateAgreementDialog2);
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("自动续费提醒", ((TextView) reminder.findViewById(R.id.tv_title)).getText().toString());
        reminder.findViewById(R.id.tv_confirm).performClick();

        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof RenewRuleDialog);
        // Confirming the reminder shows the rules list with two rows; no order exists until the
        // rules are confirmed too.
        assertEquals(2, ((RecyclerView) rules.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertNull(BackendServer.lastOrderId(UserData.Companion.getInstance().getUserId()));
        rules.findViewById(R.id.tv_confirm).performClick();

        // Confirming the rules creates the order and runs payment, which fails with the paid
        // switch off.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(BackendServer.lastOrderId(UserData.Companion.getInstance().getUserId()));
    }

    @Test
    public void bridgeLinksOpenTheTermsPages() {
        RechargeWebActivity web = openWeb();
        RechargeWebActivity.JavaScriptBridge bridge = bridge(web);
        // Known titles map to their terms pages; an unknown title starts nothing, as the last
        // check shows.
        bridge.agrementAndroid("《会员服务协议》");
        assertTrue(openedUrl(web).startsWith("http://download.example/app/terms/hyxy.html"));
        bridge.autoContinue();
        assertTrue(openedUrl(web).startsWith("http://download.example/app/terms/zdxf.html"));
        bridge.privacy();
        assertTrue(openedUrl(web).startsWith("http://download.example/app/terms/ysxy.html"));
        bridge.agrementAndroid("《别的协议》");
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void bridgeToastsFromThePageThreadAndClosesCleanly() throws InterruptedException {
        ActivityController<RechargeWebActivity> controller = Robolectric.buildActivity(RechargeWebActivity.class, startMain()).setup();
        RechargeWebActivity web = controller.get();
        RechargeWebActivity.JavaScriptBridge bridge = bridge(web);
        // a page calls its bridge on the WebView's own thread
        Thread page = new Thread(() -> bridge.toast("暂无可开通的会员"));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无可开通的会员", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
        // The bridge finishes its activity; the controller then tears the WebView down.
        bridge.closeActivity();
        assertTrue(web.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void agreementConfirmedForALaterOfferPaysForThatOffer() {
        RechargeWebActivity web = openWeb();
        // the offer window of every product, as the backend turns it on; the yearly plan has terms too
        web.getPresenter().getRechargeInfo().setFourShowWindow(1);
        web.getPresenter().getProducts().get(2).setDescriptionExt("开通前请阅读《隐私协议》");
        // Loading again shows a fresh offer window; pickOffer uses the latest one.
        web.onProductsLoaded();
        pickOffer("连续包月");
        // Confirming the monthly plan shows its renew reminder, which stays unanswered.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivateAgreementDialog2);

        // A second offer window, this time for the yearly plan.
        web.onProductsLoaded();
        pickOffer("年度会员");
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof PrivateAgreementDialog);
        // The confirm must pay for the plan picked last: with no renewal there is no reminder, and
        // an order is made.
        agreement.findViewById(R.id.tv_confirm).performClick();
        // the yearly plan renews nothing: no renew reminder, its order is made
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivateAgreementDialog2);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(BackendServer.lastOrderId(UserData.Companion.getInstance().getUserId()));
    }

    @Test
    public void linksToOtherSitesStayOutOfThePage() {
        RechargeWebActivity web = openWeb();
        WebView webView = web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A page on the app's own site loads in the WebView (false); another site is taken by the
        // client (true).
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://api.service.example:8080/html/translaterealtime/106/dist/pay.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://other.example/index.html"));
    }

    @Test
    public void pageOpenedFromAPushOpensTheMainScreenOnceOnBack() {
        // A relative web_url and a push origin, as a notification would open the page.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), RechargeWebActivity.class)
                .putExtra("web_url", "/html/translaterealtime/106/dist/index.html")
                .putExtra("come_from", "push");
        RechargeWebActivity web = Robolectric.buildActivity(RechargeWebActivity.class, push).setup().get();
        // Keys other than back start nothing.
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(shadowOf(web).getNextStartedActivity());

        // Back from a page opened by a push opens the main screen first.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // back then finishes the page
        web.finish();
        // Finishing afterwards does not open the main screen a second time.
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void weChatPayAnswerDeliveredToItsEntryPostsItsEvent() {
        RechargeWebActivity web = openWeb();

        // A cancel answer finishes the entry and shows the failure toast, but the web page stays
        // open.
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayAnswer(PayResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());

        // A success answer shows the success toast and finishes the web page, which hears the
        // posted event.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayAnswer(PayResp.ErrCode.ERR_OK)).setup();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }

    // ---- the app's way to the screens ----

    /** Starts the app with a new user; answers what the first-open upsell started. */
    private Intent startMain() {
        // A sync count of 1 marks the first user sync; by then the upsell has started, and taking
        // its intent also clears it.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> main.get().getPresenter().getSyncCount() == 1);
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private Intent rechargeIntent() {
        startMain();
        // The home banner is the app's way to the native recharge screen.
        main.get().homeFragment.getView().findViewById(R.id.iv_banner).performClick();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private RechargeActivity openRecharge() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, rechargeIntent()).setup().get();
        // The screen is ready once its presenter holds all three products.
        waitFor(() -> recharge.getPresenter().getProducts().size() == 3);
        return recharge;
    }

    private RechargeWebActivity openWeb() {
        RechargeWebActivity web = Robolectric.buildActivity(RechargeWebActivity.class, startMain()).setup().get();
        // Ready once the presenter holds the same three products.
        waitFor(() -> web.getPresenter().getProducts().size() == 3);
        return web;
    }

    /** Taps the product in the latest offer window of every product. */
    private static void pickOffer(String name) {
        // Keeps the last ShowWindowDialog among all shown dialogs, so a later window replaces an
        // earlier one; with none, offer stays null.
        ShowWindowDialog offer = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            offer = dialog instanceof ShowWindowDialog ? (ShowWindowDialog) dialog : offer;
        }
        ViewGroup rows = offer.findViewById(R.id.ll_products);
        // Clicks every row whose text starts with the name, so a name matching two rows clicks
        // both.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().startsWith(name)) {
                rows.getChildAt(i).performClick();
            }
        }
    }

    private static String openedUrl(Activity activity) {
        // Pops the next started intent, asserts it targets WebActivity and returns its web_url
        // extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("web_url");
    }

    private static RechargeWebActivity.JavaScriptBridge bridge(RechargeWebActivity web) {
        // JsCallback is the name the page uses to reach the bridge on the WebView.
        return (RechargeWebActivity.JavaScriptBridge) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("JsCallback");
    }

    /** The user as the backend has it now, read again through MainActivity. */
    private void refreshUser() {
        // The count is taken before pause and resume, which run a new sync; waiting for a higher
        // count means the new user data has arrived.
        int synced = main.get().getPresenter().getSyncCount();
        main.pause().resume();
        waitFor(() -> main.get().getPresenter().getSyncCount() > synced);
    }

    /** What WeChat sends the app's pay entry after a payment, built with the OpenSDK's own channel. */
    private static Intent weChatPayAnswer(int errCode) {
        // The response's fields go into a bundle with wx_token_key; send starts the named entry
        // activity, and Robolectric records that start on the application, where it is taken.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.elnolia.wd";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
