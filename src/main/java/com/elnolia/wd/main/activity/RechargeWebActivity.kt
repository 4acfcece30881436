/*
 * Hosts a recharge web page in a WebView and turns the page's JavaScript calls into native
 * purchases. initView builds the page URL with app and user parameters, exposes JavaScriptBridge
 * to page scripts and installs a RechargeWebViewClient tied to the page's host, while initData
 * asks the presenter for products, whose arrival in onProductsLoaded may raise two native offer
 * dialogs. Both the page's recharge call and those dialogs feed checkPrivacyAndRecharge, which may
 * step through agreement, deduction-reminder and rule dialogs before dispatchRechargeInternal
 * reports the click and calls presenter.pay. Payment outcomes return through onEvent and
 * onPaySuccess, which clear presenter.paying, report analytics and close the page on success.
 */
package com.elnolia.wd.main.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.AnalyticsManager
import app.dialog.PrivateAgreementDialog2
import app.dialog.RenewRuleDialog
import com.bytedance.applog.tracker.Tracker
import com.google.gson.Gson
import com.elnolia.wd.common.base.BaseActivity
import com.elnolia.wd.common.base.BaseMvpActivity
import com.elnolia.wd.common.bean.BaseBean
import com.elnolia.wd.common.bean.PaymentsP
import com.elnolia.wd.common.bean.RechargeBean
import com.elnolia.wd.common.bean.RechargetResultP
import com.elnolia.wd.common.bean.UserData
import com.elnolia.wd.common.dialog.PrivateAgreementDialog
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.common.util.Util
import com.elnolia.wd.common.util.log.KLog
import com.elnolia.wd.main.R
import com.elnolia.wd.recharge.model.RechargeModel
import com.elnolia.wd.recharge.presenter.RechargePresenter
import kotlinx.android.synthetic.main.activity_recharge_web.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import offer.ShowWindowDialog
import dialog.RechargeWindowDialog
import event.Event
import pay.PaymentResult
import org.json.JSONObject
import contract.RechargeView
import app.net.ModelHolder
import api.ResultCallback

/**
 * Acts as its own RechargeView, so the presenter built in createPresenter reports back through
 * onProductsLoaded and onPaySuccess.
 */
class RechargeWebActivity : BaseMvpActivity<RechargeModel, RechargeView, RechargePresenter>(), RechargeView {
    private var privateAgreementDialog: PrivateAgreementDialog? = null
    /**
     * Page scripts reach the bridge under this name, as in JsCallback.recharge(json, payType).
     */
    private var jsCallbackName = "JsCallback"
    /**
     * Held so that a successful payment in onPaySuccess can close the fifth offer dialog if it is
     * still open.
     */
    private var windowDialog: RechargeWindowDialog? = null
    /**
     * Set once by initPayScene during initView and sent with every click report and pay call.
     */
    private var payScene = ""
    override fun getContentLayoutId(): Int {
        return R.layout.activity_recharge_web
    }

    override fun createPresenter(): RechargePresenter {
        return RechargePresenter(this)
    }

    override fun initView() {
        // A missing extra becomes empty, which closes the activity before any WebView setup.
        var webUrl = intent.getStringExtra(webUrlKey)?:""
        if (TextUtils.isEmpty(webUrl)) {
            finish()
            return
        }
        // Relative paths are joined to the configured base URL, so "/pay/index.html" becomes
        // baseUrl plus that path; anything starting with "http", including "https", is kept as
        // given.
        webUrl = if (!webUrl.startsWith("http")) {
            AnalyticsManager.getInstance().appConfig.baseUrl + webUrl
        } else {
            webUrl
        }
        // Must reach the presenter before initPayScene, which reads presenter.comeFrom.
        val comeFrom = intent.getStringExtra(comeFromKey)?: "vip_entry_2"
        presenter.comeFrom = comeFrom
        initPayScene()
        val config = AnalyticsManager.getInstance().appConfig
        // Parameters begin with "?" and are inserted as they are, without URL encoding, so webUrl
        // is expected to carry no query of its own.
        var newUrl = "$webUrl?appver=${config.version}" +
                "&userId=${UserData.getInstance().userId}" +
                "&appCode=${config.appCode}" +
                "&token=${UserData.getInstance().token}" +
                "&fromchannel=${config.channel}" +
                "&androidId=${config.androidId}" +
                "&oaid=${config.oaid}" +
                "&ostype=h5&baseUrl=${AnalyticsManager.getInstance().appConfig.baseUrl}"
        // The full URL carries the user's token, so only the page address is logged
        KLog.d("devlog", webUrl)
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        webView.requestFocus(View.FOCUS_DOWN)
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.isSoundEffectsEnabled = true
        webView.setNetworkAvailable(true)
        // Bridge methods are called on a WebView background thread, not the main thread, which is
        // why recharge posts its dialog work to Dispatchers.Main.
        webView.addJavascriptInterface(
            JavaScriptBridge(this),
            jsCallbackName
        )
        val webSettings = webView.settings
        // JavaScript must be on for the page to call the bridge at all.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.setDisplayZoomControls(false)
        webSettings.allowFileAccess = true
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        webSettings.loadWithOverviewMode = true
        webSettings.savePassword = false
        webSettings.setGeolocationEnabled(true)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        Tracker.loadUrl(webView, newUrl);
        webView.webViewClient = RechargeWebViewClient(Uri.parse(webUrl).host)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from its parent before destroy so no view tree still holds the
        // destroyed view.
        val parent = webView.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(webView)
        }
        webView.removeAllViews()
        webView.destroy()
    }

    override fun <T : Any?> onEvent(event: Event<T>) {
        // Code 101 carries a RechargetResultP whose result string PaymentResult parses; a null
        // payload is reported and toasted without clearing presenter.paying.
        if (event.code == 101) {
            val rechargetResultP = (event.data) as RechargetResultP?
            if (rechargetResultP == null) {
                AnalyticsManager.getInstance().reportEvent("pay_fail_payinfo",
                    JSONObject().put("fail_reason", "payInfo为空"))
                ToastUtil.showToast("支付失败")
                return
            }
            val payResult = PaymentResult(rechargetResultP.result)
            val resultStatus = payResult.resultStatus
            presenter.paying = false
            val jsonObject = JSONObject().apply {
                put("resultStatus", resultStatus)
                put("memo", payResult.memo)
                put("result", payResult.result)
            }
            AnalyticsManager.getInstance().reportEvent("pay_result_upload", jsonObject)
            // A missing memo is sent as an empty string.
            presenter.submitPayResult(rechargetResultP, resultStatus, payResult.memo ?: "")
            // Two seconds after submitting, the companion's reportInit sends an initialize
            // request; Handler() posts on the calling thread's looper.
            Handler().postDelayed({
                reportInit()
            }, 2000)
        } else if(event.code == 103) {
            presenter.paying = false
            ToastUtil.showToast("支付成功")
            AnalyticsManager.getInstance().reportEvent("pay_success_android", JSONObject())
            finish()
        } else if(event.code == 104) {
            presenter.paying = false
            ToastUtil.showToast("支付失败")
            AnalyticsManager.getInstance().reportEvent("pay_fail_android",
                JSONObject().put("fail_reason", (event.data as? PaymentsP)?.resp?.message))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoMainIfPush()
        }
        // The key still passes to super, which normally finishes the activity and so reaches
        // gotoMainIfPush a second time.
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the activity returns to the front: loading is hidden, paying is cleared,
        // and a user who is already VIP sees the page close.
        hideLoading()
        presenter.paying = false
        if (UserData.isVip()) {
            finish()
        }
    }

    override fun initData() {
        val comeFrom = intent.getStringExtra(comeFromKey) ?: "vip_entry_2"
        presenter.comeFrom = comeFrom
        // vip_entry_3 loads product type "1"; every other source, including the default
        // vip_entry_2, loads "2".
        val type = if (TextUtils.equals(comeFrom, "vip_entry_3")) "1" else "2"
        showLoading()
        AnalyticsManager.getInstance().reportEvent("products_start", JSONObject())
        presenter.loadProducts(type)
    }

    override fun onPaySuccess(resultStatus: String, memo: String) {
        hideLoading()
        // Only statuses "9000" and "8000" count as success; any other, including an empty one, is
        // reported with the memo and the page stays open.
        if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
            windowDialog?.run {
                if(!this.isDismissed) {
                    this.dismiss()
                }
            }
            AnalyticsManager.getInstance().reportEvent("pay_success_android", JSONObject())
            ToastUtil.showToast("支付成功")
            finish()
        } else {
            AnalyticsManager.getInstance().reportEvent(
                "pay_fail_android",
                JSONObject().put("fail_reason", memo)
            )
            ToastUtil.showToast("支付失败")
        }
    }

    private fun gotoMainIfPush() {
        // Acts only for push launches, and only while initFlag is still false.
        if (presenter.comeFrom == "push" && !AnalyticsManager.getInstance().initFlag) {
            presenter.jump.gotoMain()
            // Opened once, though the back key and then finish() both come here
            AnalyticsManager.getInstance().initFlag = true
        }
    }

    private fun initPayScene() {
        // from_first_open_auto picks one of four scenes by first start today and isNewUser == 1,
        // so a new user on the day's first start gets new_first_pay_int and an old user on a later
        // start gets log_pay_int; any other source becomes the scene itself, such as vip_entry_2.
        payScene = if (presenter.comeFrom == "from_first_open_auto") {
            if (Util.isTodayFirstStartApp(this)) {
                if (UserData.getInstance().isNewUser == 1) {
                    "new_first_pay_int"
                } else {
                    "old_log_pay_int"
                }
            } else {
                if (UserData.getInstance().isNewUser == 1) {
                    "first_pay_int"
                } else {
                    "log_pay_int"
                }
            }
        } else {
            presenter.comeFrom
        }
        KLog.d("devlog", payScene)
    }

    /**
     * Intentionally does nothing for this page.
     */
    override fun selectPage(index: Int) {
    }

    override fun onProductsLoaded() {
        AnalyticsManager.getInstance().jumpHandler.initShowNewlywedsOnlyDialog()
        val rechargeP = presenter.rechargeInfo
        val beans: List<RechargeBean> = presenter.products
        //第4弹窗
        if (!beans.isEmpty()) {
            // Both offer dialogs use only the first product and appear only when its endTime is
            // more than 3000 ms away, so an end 2000 ms from now shows neither; with both flags at
            // 1 both dialogs open.
            val diff = beans[0].endTime - System.currentTimeMillis()
            if (rechargeP?.fourShowWindow == 1 && diff > 3000) {
                val dialog = ShowWindowDialog(this, rechargeP)
                dialog.setOnSelected {
                    checkPrivacyAndRecharge(it, "fourShowWindow","1")
                }
                dialog.show()
            }
        }
        //第5个弹窗
        if (!beans.isEmpty()) {
            val item = beans[0]
            val diff = item.endTime - System.currentTimeMillis()
            if (rechargeP != null && rechargeP.fiveShowWindow == 1 && diff > 3000) {
                // Replaces any earlier reference, so only the latest fifth dialog can be dismissed
                // by onPaySuccess.
                windowDialog = RechargeWindowDialog(
                    this,
                    item,
                    presenter.privileges
                )
                windowDialog?.setOnSelected {
                    checkPrivacyAndRecharge(it, "fiveShowWindow", "1")
                }
                windowDialog?.show()
            }
        }
    }

    private fun checkPrivacyAndRecharge(
        bean: RechargeBean,
        from: String,
        payType: String
    ) {
        // Unbound users on auth version 1 are sent to login instead of paying; the bridge's
        // recharge makes the same check before parsing.
        if(!UserData.isBinding() && UserData.getInstance().isAuthVersion == 1) {
            presenter.jump.gotoLogin("recharge")
            return
        }
        // The agreement dialog is shown only when the product has descriptionExt and the request
        // did not come from the page ("h5"); otherwise the flow goes straight to the deduction
        // step.
        if (!TextUtils.isEmpty(bean.descriptionExt) && !TextUtils.equals( from, "h5")) {
            if (privateAgreementDialog == null) {
                // Created once and reused for every product that needs it.
                privateAgreementDialog = PrivateAgreementDialog(this)
            }
            // Dialog is already on screen: don't show it again
            if (privateAgreementDialog?.isDismissed == false) {
                return
            }
            // Set at each showing, so that confirming goes on with the product it is shown for
            privateAgreementDialog?.setCallback(object :PrivateAgreementDialog.AgreementCallback {
                override fun confirm() {
                    showDeductionDialog(bean, from, payType)
                }
                override fun cancel() {

                }
            })
            privateAgreementDialog?.show()
            // Text is set after show, so the dialog's content is filled once it is on screen.
            privateAgreementDialog?.setContentText(bean.descriptionExt)
        } else {
            showDeductionDialog(bean, from, payType)
        }
    }

    private fun showDeductionDialog(
        bean: RechargeBean,
        from: String,
        payType: String
    ) {
        // A value of 1 adds two confirmations, the protocol dialog and then the rule dialog, each
        // confirm moving one step on; any other value pays at once.
        if (bean.showReminderForRecurringDeductions == 1) {
            val dialog = PrivateAgreementDialog2(
                this,
                bean.reminderForRecurringDeductions.protocolData
            )
            dialog.setConfirmCallback(object : PrivateAgreementDialog2.PrivateAgreementConfirmCallback {
                override fun onConfirm() {
                    showRuleDialog(bean, from, payType)
                }
            })
            dialog.show()
        } else {
            dispatchRechargeInternal(bean, from, payType)
        }
    }

    private fun showRuleDialog(
        bean: RechargeBean,
        from: String,
        payType: String
    ) {
        val dialog = RenewRuleDialog(this,
            bean.reminderForRecurringDeductions.ruleDescription)
        dialog.setConfirmCallback(object : RenewRuleDialog.RenewRuleConfirmCallback {
            override fun onConfirm() {
                dispatchRechargeInternal(bean, from, payType)
            }
        })
        dialog.show()
    }

    private fun dispatchRechargeInternal(
        bean: RechargeBean,
        from: String,
        payType: String
    ) {
        // The from value tells which entry started the purchase: "h5", "fourShowWindow" or
        // "fiveShowWindow".
        val jsonObject = JSONObject().apply {
            put("sub_type", bean.name)
            put("pay_amount", bean.discountPrice.toString())
            put("pay_scene", payScene)
            put("payFrom", from)
        }
        AnalyticsManager.getInstance().reportEvent("click_unlock", jsonObject)
        // Every path through the dialogs ends here, so this is the single place a purchase is
        // requested.
        presenter.pay(bean.id, payScene, bean, from, payType)
    }

    /**
     * Inner so its methods can reach presenter; the activity argument is used only by
     * closeActivity.
     */
    inner class JavaScriptBridge(private val activity: BaseActivity) {
        @JavascriptInterface
        fun androidLog(msg: String) {
            if (!TextUtils.isEmpty(msg)) {
                KLog.d("devlog", msg)
            }
        }

        @JavascriptInterface
        fun recharge(msg: String, payType: String) {
            if(!UserData.isBinding() && UserData.getInstance().isAuthVersion == 1) {
                presenter.jump.gotoLogin("recharge")
                return
            }
            // msg must be a RechargeBean in JSON; an empty string gives null from Gson and ends
            // here with a toast.
            val bean = Gson().fromJson(msg, RechargeBean::class.java)
            if (bean == null) {
                KLog.d("devlog", "item==null")
                ToastUtil.showToast("系统错误")
                return
            }
            // Dialogs must be built on the main thread, so the call leaves the bridge thread
            // before checkPrivacyAndRecharge runs.
            GlobalScope.launch(Dispatchers.Main) {
                checkPrivacyAndRecharge(bean, "h5", payType);
            }
        }

        @JavascriptInterface
        fun agrementAndroid(type: String) {
            if (TextUtils.isEmpty(type)) {
                return
            }
            KLog.d("devlog", type)
            // Titles must match exactly, brackets included; unknown titles do nothing, and the two
            // privacy titles open the same page.
            when (type) {
                "《用户协议》" -> {
                    presenter.jump.gotoWebActivity("http://download.example/app/terms/yhxy.html?title=\"用户协议\"")
                }
                "《会员服务协议》" -> {
                    presenter.jump.gotoWebActivity("http://download.example/app/terms/hyxy.html?title=\"会员协议\"")
                }
                "《自动续订协议》" -> {
                    presenter.jump.gotoWebActivity("http://download.example/app/terms/zdxf.html?title=\"自动续订协议\"")
                }
                "《隐私协议》", "《隐私政策》"-> {
                    presenter.jump.gotoWebActivity("http://download.example/app/terms/ysxy.html?title=\"隐私协议\"")
                }
            }
        }

        @JavascriptInterface
        fun closeActivity() {
            // This is the hosting activity, so the overridden finish and its push check still run.
            activity.finish()
        }

        @JavascriptInterface
        fun toast(msg: String) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg)
            }
        }

        @JavascriptInterface
        fun autoContinue() {
            presenter.jump.gotoWebActivity("http://download.example/app/terms/zdxf.html?title=\"自动续订协议\"")
        }

        @JavascriptInterface
        fun privacy() {
            presenter.jump.gotoWebActivity("http://download.example/app/terms/ysxy.html?title=\"隐私协议\"")
        }
    }

    /**
     * trustedHost is the host of the first page and is fixed for the client's life.
     */
    open class RechargeWebViewClient(private val trustedHost: String?) : WebViewClient() {
        override fun onPageFinished(webView: WebView?, url: String?) {
            KLog.d("devlog", "onPageFinished")
            super.onPageFinished(webView, url)
        }

        override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
            // Every certificate error cancels the load, so the page never proceeds past one.
            sslErrorHandler?.cancel()
            KLog.d("webView", "onReceivedSslError $sslError")
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            KLog.d("devlog", "shouldOverrideUrlLoading--$url")
            // Only the recharge page's own host loads here: another site would get the bridge
            if (Uri.parse(url ?: "").host != trustedHost) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun finish() {
        // The push check runs before super.finish, and the initialized mark is set only
        // afterwards.
        gotoMainIfPush()
        super.finish()
        AnalyticsManager.getInstance().setInitialized(true)
    }

    companion object {
        /**
         * Read by initView and initData; start fills both.
         */
        val webUrlKey = "web_url"
        val comeFromKey = "come_from"

        fun start(
            context: Context,
            webUrl: String,
            comeFrom: String
        ) {
            context.startActivity(
                Intent(context, RechargeWebActivity::class.java)
                    .putExtra(webUrlKey, webUrl)
                    .putExtra(comeFromKey, comeFrom)
            )
        }

        // Fire-and-forget request; the response is ignored
        private fun reportInit() {
            ModelHolder.INSTANCE.provideService().initialize().enqueue(object : ResultCallback<BaseBean>() {
                override fun onSuccess(data: BaseBean, msg: String?) {}
            })
        }
    }
}
