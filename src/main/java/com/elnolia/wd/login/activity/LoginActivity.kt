/*
 * Runs the login screen, which offers a one-key auth page driven by LoginManager plus Ali, Wx and
 * SMS-code logins, each gated on an agreement checkbox. initData builds the agreement text and
 * opens the auth page with authListener, and a token from that page goes to
 * presenter.loginByToken. Click handlers set in afterCreate validate input and hand off to
 * LoginPresenter, whose results come back through the LoginView callbacks and onEvent. Views are
 * looked up through findViewCached, and the code button's selected state doubles as the countdown
 * lock that startCountdown sets. Successful logins leave the screen only when UserData.isBinding()
 * is true.
 */
package com.elnolia.wd.login.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import app.core.AnalyticsManager
import auth.AuthResult
import com.ansen.shape.AnsenEditText
import com.ansen.shape.AnsenImageView
import com.ansen.shape.AnsenTextView
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.elnolia.wd.common.base.BaseMvpActivity
import com.elnolia.wd.common.bean.BaseBean
import com.elnolia.wd.common.bean.UserData
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.common.util.log.KLog
import com.elnolia.wd.login.R
import com.elnolia.wd.login.model.LoginModel
import com.elnolia.wd.login.presenter.LoginPresenter
import contract.LoginView
import event.Event
import app.login.AuthUiConfigProvider
import app.login.LoginCallback
import app.login.LoginCallbackUtils
import app.login.LoginManager
import login.WxLoginHelper
import org.json.JSONObject

class LoginActivity : BaseMvpActivity<LoginModel, LoginView, LoginPresenter>(), LoginView {

    /**
     * Only one timer is held at a time; onDestroy cancels and clears it so no tick writes to views
     * after teardown.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
        /**
         * Intent extra key for the caller tag; the value "launcher" makes closing and successful
         * login go to the main screen instead of calling finish().
         */
        val EXTRA_FROM = "from_content"

        /**
         * Opens the screen and stores the caller tag under EXTRA_FROM, which initData reads back.
         */
        fun start(context: Context, from: String) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            context.startActivity(intent)
        }
    }

    /**
     * Caller tag read in initData; it is empty when the extra is missing.
     */
    private var from: String = ""
    /**
     * Agreement state reported by the one-key auth page, kept apart from the iv_agreement checkbox
     * that this screen's own buttons check; only onUiEvent changes it.
     */
    private var agreed = false
    /**
     * Id-to-view cache filled by findViewCached; only views that were found are stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /***
     * 登录回调监听
     *
     */
    private val authListener: LoginCallback = object : LoginCallback {
        /**
         * 登录成功回调
         */
        override fun onSuccess(token: String) {
            // The manager is released before the token goes to the presenter, so the auth page
            // session ends whatever the server login returns.
            LoginManager.getInstance().release()
            presenter.loginByToken(token)
        }


        override fun onError(message: String) {
            ToastUtil.showToast(message)
        }

        /***
         * 其他事件回调
         *   code:事件码
         *   params:回调提供的事件参数
         *   authHelper: 授权页面帮助调用类
         */
        override fun onUiEvent(code: String?, params: Any?, authHelper: PhoneNumberAuthHelper?) {
            // Null or unknown codes are ignored. For 700002 while agreed is false, a toast is
            // shown. For 700003, agreed takes params when it is a Boolean and false otherwise, so
            // a String "true" gives false. For other_login, the manager is released.
            if (code != null) {
                when(code) {
                    "700002" -> {
                        if (!agreed) {
                            ToastUtil.showToast("请阅读并点击同意底部条款及协议")
                            return
                        }
                    }
                    "700003" -> agreed = params as? Boolean ?: false
                    "other_login" -> LoginManager.getInstance().release()
                }
            }
        }

        // Cancel clears this listener in LoginCallbackUtils, page creation binds it to the auth
        // page container, and dismissal resets it.
        override fun onCancel() {
            LoginCallbackUtils.clearCallback(this)
        }

        override fun onPageCreated(authPageContainer: View?) {
            LoginCallbackUtils.bindView(this, authPageContainer)
        }

        override fun onAuthPageOpened() {

        }

        override fun onDismissed() {
            LoginCallbackUtils.resetCallback(this)
        }
    }

    override fun getLayoutId() = R.layout.activity_login

    override fun createPresenter() = LoginPresenter(this)

    /**
     * Sets the close icon on the title bar and prepares the auth helper on the same LoginManager
     * singleton that initData uses to open the auth page.
     */
    override fun initContent() {
        setTopStartImage(findViewCached<View>(R.id.in_title), R.mipmap.icon_close_back)
        LoginManager.getInstance().initAuthHelper(this@LoginActivity)
    }

    override fun initData() {
        // A missing extra becomes an empty string, which isFromLauncher treats as not coming from
        // the launcher.
        from = intent.getStringExtra(EXTRA_FROM) ?: ""
        // The first 《…》 pair gets the user agreement link and the last pair gets the privacy link,
        // each tinted; in "同意《A》和《B》" the first span covers indices 2 up to 5. Both brackets must
        // exist, since a missing one gives -1, which setSpan rejects. With only one pair, both
        // links cover it.
        val text = SpannableString(getString(R.string.login_express_agreement))
        text.setSpan(userAgreementSpan, text.toString().indexOf("《"), text.toString().indexOf("》")+1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        text.setSpan(
            ForegroundColorSpan(Color.parseColor("#55BCAD")),
            text.toString().indexOf("《"),
            text.toString().indexOf("》")+1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(privacyPolicySpan, text.toString().lastIndexOf("《"), text.toString().lastIndexOf("》")+1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        text.setSpan(
            ForegroundColorSpan(Color.parseColor("#55BCAD")),
                text.toString().lastIndexOf("《"),
            text.toString().lastIndexOf("》")+1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        findViewCached<AnsenTextView>(R.id.tv_agreement).movementMethod = LinkMovementMethod.getInstance()
        findViewCached<AnsenTextView>(R.id.tv_agreement).text = text
        // The checkbox starts unchecked on every launch, so each login path needs a fresh tick.
        findViewCached<AnsenImageView>(R.id.iv_agreement).isSelected = false
        // Opens the one-key auth page; its results arrive through authListener.
        LoginManager.getInstance().loginWithDefaults(
            this@LoginActivity,
            AuthUiConfigProvider.getInstance().buildAuthUiConfig(this@LoginActivity),
            authListener
        )
    }

    override fun afterCreate() {
        // Tapping anywhere on the row toggles the checkbox, and its selected state is what all
        // four login buttons check.
        findViewCached<RelativeLayout>(R.id.rl_agreement)
            .setOnClickListener {
                findViewCached<AnsenImageView>(R.id.iv_agreement)
                    .isSelected = !findViewCached<AnsenImageView>(R.id.iv_agreement).isSelected
            }
        findViewCached<AnsenImageView>(R.id.iv_ali_login)
            .setOnClickListener {
                // Loading shown here is hidden by onEvent or onActivityResult.
                if (findViewCached<AnsenImageView>(R.id.iv_agreement).isSelected) {
                    showLoading()
                    presenter.requestAliAuth()
                } else {
                    // With the agreement unchecked, the screen shows a toast, plays
                    // login_agreement on the row and vibrates for 400 ms. The animation listener
                    // only logs. The same block repeats for the Wx, code and confirm buttons.
                    ToastUtil.showToast(R.string.please_select_agreement)
                    val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.login_agreement)
                    hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                            KLog.i("animations","start")
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            KLog.i("animations","end")
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                            KLog.i("animations","jin")
                        }
                    })
                    findViewCached<RelativeLayout>(R.id.rl_agreement).startAnimation(hyperspaceJumpAnimation)
                    vibrate(400, this)
                }
            }
        findViewCached<AnsenImageView>(R.id.iv_wechat_login)
            .setOnClickListener {
                if (!findViewCached<AnsenImageView>(R.id.iv_agreement).isSelected) {
                    ToastUtil.showToast(R.string.please_select_agreement)
                    val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.login_agreement)
                    hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                            KLog.i("animations","start")
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            KLog.i("animations","end")
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                            KLog.i("animations","jin")
                        }
                    })
                    findViewCached<RelativeLayout>(R.id.rl_agreement).startAnimation(hyperspaceJumpAnimation)
                    vibrate(400, this)
                } else {
                    WxLoginHelper.getInstance(this).sendAuthRequest()
                }
            }
        // Close reports close_reg with an empty payload, then goes to the main screen when opened
        // from the launcher and otherwise just finishes.
        getTopStartView(findViewCached<View>(R.id.in_title))?.setOnClickListener {
            run {
                AnalyticsManager.getInstance().reportEvent("close_reg", JSONObject())
                if (isFromLauncher()) {
                    presenter.jump.gotoMain()
                } else {
                    finish()
                }

            }
        }
        findViewCached<ImageView>(R.id.iv_clear).setOnClickListener {
            findViewCached<AnsenEditText>(R.id.et_phone).setText("")
        }
        // Checks run in order: agreement, empty number, exactly 11 characters with no digit check,
        // then a running countdown. Only then is a code requested, so a 10-character number stops
        // at the length toast.
        findViewCached<AnsenTextView>(R.id.tv_code).setOnClickListener {
            val phoneNumber = findViewCached<AnsenEditText>(R.id.et_phone).text.toString()
            if (!findViewCached<AnsenImageView>(R.id.iv_agreement).isSelected) {
                ToastUtil.showToast(R.string.please_select_agreement)
                val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.login_agreement)
                hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        KLog.i("animations","start")
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        KLog.i("animations","end")
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                        KLog.i("animations","jin")
                    }
                })
                findViewCached<RelativeLayout>(R.id.rl_agreement).startAnimation(hyperspaceJumpAnimation)
                vibrate(400, this)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showToast(R.string.phone_number_not_null)
                return@setOnClickListener
            }
            if (phoneNumber.length != 11) {
                ToastUtil.showToast(R.string.phone_number_length_error)
                return@setOnClickListener
            }
            // Selected means the 60 s countdown is running, so repeat taps are ignored until
            // onFinish clears it.
            if (findViewCached<AnsenTextView>(R.id.tv_code).isSelected)
                return@setOnClickListener
            presenter.sendCode(phoneNumber)
        }
        // Runs the same checks as the code button plus a non-empty code; the countdown state is
        // not consulted.
        findViewCached<AnsenTextView>(R.id.tv_confirm).setOnClickListener {
            val phoneNumber = findViewCached<AnsenEditText>(R.id.et_phone).text.toString()
            if (!findViewCached<AnsenImageView>(R.id.iv_agreement).isSelected) {
                ToastUtil.showToast(R.string.please_select_agreement)
                val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.login_agreement)
                hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        KLog.i("animations","start")
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        KLog.i("animations","end")
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                        KLog.i("animations","jin")
                    }
                })
                findViewCached<RelativeLayout>(R.id.rl_agreement).startAnimation(hyperspaceJumpAnimation)
                vibrate(400, this)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showToast(R.string.phone_number_not_null)
                return@setOnClickListener
            }
            if (phoneNumber.length != 11) {
                ToastUtil.showToast(R.string.phone_number_length_error)
                return@setOnClickListener
            }
            val code = findViewCached<AnsenEditText>(R.id.et_code).text.toString()
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(R.string.verification_code_not_null)
                return@setOnClickListener
            }
            presenter.loginByCode(phoneNumber, code)
        }
    }

    /**
     * Locks the code button and starts the countdown; onSendCodeSuccess is the only caller.
     */
    private fun startCountdown() {
        findViewCached<AnsenTextView>(R.id.tv_code).isSelected = true
        // Counts down 60 000 ms in 1 000 ms ticks; the label shows whole seconds left, e.g. 59 999
        // ms shows "59s". A countdown still running stops: one timer writes the label.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewCached<AnsenTextView>(R.id.tv_code).text = "${(millisUntilFinished / 1000)}s"
            }

            // Restores the label and unlocks the button for another request.
            override fun onFinish() {
                findViewCached<AnsenTextView>(R.id.tv_code).text = getString(R.string.string_get_code)
                findViewCached<AnsenTextView>(R.id.tv_code).isSelected = false
            }

        }
        countDownTimer?.start()
    }

    /**
     * Only events with code 100 are handled. Their data is cast to a String map for AuthResult,
     * and null data or a failed status check shows the failure toast.
     */
    override fun <T> onEvent(event: Event<T>) {
        if (event.code == 100) {
            val code = event.data
            hideLoading()
            if (code != null) {
//                处理支付宝结果
                val authResult = AuthResult(code as MutableMap<String, String>?, true)
                val resultStatus = authResult.resultStatus
                // 判断resultStatus 为“9000”且result_code为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                        authResult.resultCode,
                        "200"
                    )
                ) {
                    // An empty authCode after a successful status is dropped without any toast.
                    if (!TextUtils.isEmpty(authResult.authCode)) {
                        presenter.loginByOpenId(2, authResult.authCode)
                    }
                } else {
                    ToastUtil.showToast("授权失败")
                }
            } else {
                ToastUtil.showToast("授权失败")
            }
        }
    }

    /**
     * The three success callbacks all toast first, then leave only when UserData.isBinding() is
     * true; otherwise the screen stays open. The Ali path reports bing_alipay and the phone paths
     * report bing_phone.
     */
    override fun onAliLoginSuccess(data: BaseBean) {
        ToastUtil.showToast("登录成功")
        if (UserData.isBinding()) {
            reportBindSuccess("bing_alipay")
            if (isFromLauncher()) {
                presenter.jump.gotoMain()
            } else {
                finish()
            }
        }
    }

    override fun onSendCodeSuccess() {
        ToastUtil.showToast("获取验证码成功")
        startCountdown()
    }

    override fun onCodeLoginSuccess(data: BaseBean) {
        ToastUtil.showToast("登录成功")
        if (UserData.isBinding()) {
            reportBindSuccess("bing_phone")
            if (isFromLauncher()) {
                presenter.jump.gotoMain()
            } else {
                finish()
            }
        }
    }

    override fun onOneKeyLoginSuccess(data: BaseBean) {
        ToastUtil.showToast("登录成功")
        if (UserData.isBinding()) {
            reportBindSuccess("bing_phone")
            if (isFromLauncher()) {
                presenter.jump.gotoMain()
            } else {
                finish()
            }
        }
    }

    /**
     * Sends bind_success with a single bing_method field.
     */
    private fun reportBindSuccess(bindMethod: String) {
        val jsonObject = JSONObject()
        jsonObject.put("bing_method", bindMethod)
        AnalyticsManager.getInstance().reportEvent("bind_success", jsonObject)
    }

    /**
     * Exact, case-sensitive match on "launcher".
     */
    private fun isFromLauncher() = TextUtils.equals(from, "launcher")


    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Returns the view for id from viewCache, falling back to findViewById. Found views are
     * cached, while missing ones come back as null cast to T and are searched again on the next
     * call. The cast is unchecked, so a wrong T fails only where the result is used.
     */
    fun <T : View?> findViewCached(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    /**
     * Hides the loading shown for the Ali auth whenever any activity result returns, whatever its
     * request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideLoading()
    }

    /**
     * Every key is reported as unhandled and the superclass handler is not called, so the activity
     * does no default key handling of its own.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Span instances that initData places on the agreement text.
     */
    private var userAgreementSpan: ClickableSpan = UserAgreementSpan()
    private var privacyPolicySpan: ClickableSpan = PrivacyPolicySpan()

    /**
     * Looks up the system Vibrator and vibrates for the given milliseconds, widened to Long.
     */
    private fun vibrate(milliseconds: Int, context: Context) {
        val vib = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vib.apply {
            vibrate(milliseconds.toLong())
        }
    }
}
