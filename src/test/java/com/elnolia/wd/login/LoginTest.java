/*
 * Robolectric tests of the login screen's paths: an SMS code, Alipay authorisation, a WeChat
 * answer with and without an app screen open, carrier one-tap, and validation and failure cases.
 * Every test except the one with no screen open reaches login through openLogin. openLogin signs
 * up from the main screen, waits for exactly one refresh, drops the screens the app opened by
 * itself, and clicks Home's favourites button. The SDK test hooks AuthTask.setTestAuthCode and
 * PhoneNumberAuthHelper.setTestToken are static. Tests set them before openLogin, and closeScreens
 * clears them and destroys every screen in opened, so no state reaches the next test. Success is
 * judged by UserData's binding flag and the backend's record of the user.
 */
package com.elnolia.wd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alipay.sdk.app.AuthTask;
import com.elnolia.wd.AppTestBase;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.login.activity.LoginActivity;
import com.elnolia.wd.main.activity.MainActivity;
import com.elnolia.wd.wxapi.WXEntryActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

public class LoginTest extends AppTestBase {

    /**
     * Eleven digits, which passes the length check; BackendServer.lastSmsCode looks codes up by
     * this number.
     */
    private static final String PHONE = "13800138000";

    /**
     * Every controller a test builds is added here, so closeScreens can take each one through
     * pause, stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // With the hooks cleared, the next test starts with no Alipay code and no carrier token;
        // with neither set, Alipay reports failure and the one-tap check fails.
        AuthTask.setTestAuthCode(null);
        PhoneNumberAuthHelper.setTestToken(null);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void smsLoginWithTheSentCodeBindsTheUser() {
        LoginActivity login = openLogin();
        long userId = UserData.Companion.getInstance().getUserId();
        // The agreement must be ticked before a code is sent, as the validation test shows.
        login.findViewById(R.id.rl_agreement).performClick();
        this.<EditText>view(login, R.id.et_phone).setText(PHONE);
        login.findViewById(R.id.tv_code).performClick();
        // The code button turns selected only after a code has been sent, so the backend's last
        // code is then available.
        waitFor(() -> login.findViewById(R.id.tv_code).isSelected());

        this.<EditText>view(login, R.id.et_code).setText(BackendServer.lastSmsCode(PHONE));
        login.findViewById(R.id.tv_confirm).performClick();
        // The finished screen means login succeeded. The unchanged user id shows that the
        // signed-up user was bound, not replaced by another.
        waitFor(login::isFinishing);
        assertTrue(UserData.Companion.isBinding());
        assertEquals(userId, UserData.Companion.getInstance().getUserId());
        assertTrue(BackendServer.user(userId).isBound());
    }

    @Test
    public void alipayAuthorisedLogsIn() {
        // Set before the screen opens, so the Alipay button's authorisation returns this code.
        AuthTask.setTestAuthCode("ali-auth-code");
        LoginActivity login = openLogin();
        login.findViewById(R.id.rl_agreement).performClick();
        login.findViewById(R.id.iv_ali_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(UserData.Companion.isBinding());
    }

    @Test
    public void weChatAnswerLogsIn() {
        LoginActivity login = openLogin();
        // The WeChat entry screen receives the answer while login is open, and login is expected
        // to finish as a result.
        opened.add(Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer()).setup());
        waitFor(login::isFinishing);
        assertTrue(UserData.Companion.isBinding());
    }

    /** WeChat answers into a process it started anew: no screen of the app has been open. */
    @Test
    public void weChatAnswerBeforeAnyScreenLogsIn() {
        // Only the WeChat entry screen exists here, so success is seen through its toast rather
        // than a finishing login screen.
        opened.add(Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer()).setup());
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserData.Companion.isBinding());
    }

    @Test
    public void oneTapTokenBindsTheUser() {
        // One-tap runs as soon as login opens, so the token is set first. No click is needed, and
        // the backend stores the account as "onetap:" followed by the token.
        PhoneNumberAuthHelper.setTestToken("carrier-token");
        LoginActivity login = openLogin();
        long userId = UserData.Companion.getInstance().getUserId();
        waitFor(login::isFinishing);
        assertTrue(UserData.Companion.isBinding());
        assertEquals("onetap:carrier-token", BackendServer.user(userId).account);
    }

    @Test
    public void oneTapReportsTheFailedCheckAndLeavesTheSmsForm() {
        LoginActivity login = openLogin();
        // Without a token, the environment check fails with a toast, and the SMS form stays
        // visible as the fallback.
        assertEquals("环境检查失败,使用其他登录方式", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.et_phone).isShown());
    }

    @Test
    public void smsValidationShowsEachMessageAndSendsNothing() {
        LoginActivity login = openLogin();
        EditText phone = view(login, R.id.et_phone);
        phone.setText(PHONE);
        login.findViewById(R.id.tv_code).performClick();
        // The checks come in this order: agreement first, even with a valid phone; then an empty
        // phone; then a 10-digit phone; then an empty code on confirm.
        assertToast(login, R.string.please_select_agreement);

        login.findViewById(R.id.rl_agreement).performClick();
        phone.setText("");
        login.findViewById(R.id.tv_code).performClick();
        assertToast(login, R.string.phone_number_not_null);

        phone.setText("1380013800");
        login.findViewById(R.id.tv_code).performClick();
        assertToast(login, R.string.phone_number_length_error);

        phone.setText(PHONE);
        login.findViewById(R.id.tv_confirm).performClick();
        assertToast(login, R.string.verification_code_not_null);
        waitIdle(300);
        // None of the failed checks sent a code, and nothing was bound.
        assertNull(BackendServer.lastSmsCode(PHONE));
        assertFalse(UserData.Companion.isBinding());

        // A second tap while the button is selected sends no new code, so the backend's last code
        // is unchanged.
        login.findViewById(R.id.tv_code).performClick();
        waitFor(() -> login.findViewById(R.id.tv_code).isSelected());
        String sent = BackendServer.lastSmsCode(PHONE);
        login.findViewById(R.id.tv_code).performClick();
        waitIdle(300);
        assertEquals(sent, BackendServer.lastSmsCode(PHONE));
    }

    @Test
    public void wrongCodeKeepsTheUserUnbound() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.rl_agreement).performClick();
        this.<EditText>view(login, R.id.et_phone).setText(PHONE);
        login.findViewById(R.id.tv_code).performClick();
        waitFor(() -> login.findViewById(R.id.tv_code).isSelected());

        // Chooses a six-digit code that surely differs from the one sent.
        String wrong = BackendServer.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
        this.<EditText>view(login, R.id.et_code).setText(wrong);
        login.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserData.Companion.isBinding());
        assertFalse(login.isFinishing());
    }

    @Test
    public void alipayRefusedShowsTheFailure() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.rl_agreement).performClick();
        login.findViewById(R.id.iv_ali_login).performClick();
        // No auth code is set, so Alipay authorisation fails; the user stays unbound and login
        // stays open.
        waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserData.Companion.isBinding());
        assertFalse(login.isFinishing());
    }

    /** Signs up from the app's start, then opens login as Home's favourites button does for an unbound user. */
    private LoginActivity openLogin() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(mainController);
        MainActivity main = mainController.get();
        // signed up and refreshed once, so no late answer undoes the login; the first-open upsell
        // it started is passed over
        waitFor(() -> main.getPresenter().getSyncCount() == 1);
        // Drains all queued starts, so the next intent taken is the one the favourites click
        // starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The favourites button is iv_top_start in the Home fragment's title layout; for an
        // unbound user, it starts LoginActivity.
        main.homeFragment.getView().findViewById(R.id.layout_title).findViewById(R.id.iv_top_start).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        opened.add(loginController);
        return loginController.get();
    }

    /** The intent WeChat sends WXEntryActivity when the user agrees to sign in. */
    private static Intent weChatAnswer() {
        // errCode 0 with a code is an agreed answer; toBundle writes it in the SDK's own extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wechat-auth-code";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = answer;
        // MMessageActV2.send starts the target activity through the application. The recorded
        // start is returned, so the intent carries the same extras a real answer would.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    private <T> T view(LoginActivity login, int id) {
        // Unchecked cast to whatever type the caller assigns; a wrong type fails at that
        // assignment.
        return (T) login.findViewById(id);
    }

    private static void assertToast(LoginActivity login, int message) {
        // Compares the latest toast with the resolved string resource, not with a fixed text.
        assertEquals(login.getString(message), ShadowToast.getTextOfLatestToast());
    }
}
