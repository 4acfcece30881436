/*
 * Runs the membership purchase screen: it loads products through the presenter, fills a product
 * row, a privilege grid, a review list and an auto-rotating banner, and starts payment for the
 * chosen product. Product data reaches the views through onProductsLoaded. The payment result
 * arrives as an event and is handed back to the presenter, and later onPaySuccess decides success
 * or failure from the status code. The banner is driven by a Timer that posts messages to a
 * main-thread Handler, which is cancelled in onDestroy. pageSource is worked out once in initData
 * and is attached to every analytics event that follows.
 */
package com.elnolia.wd.recharge.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import recharge.BannerAdapter
import recharge.EvaluateAdapter
import recharge.PrivilegeAdapter
import recharge.RechargeListAdapter as RechargeAdapter
import app.core.AnalyticsManager
import com.ansen.shape.AnsenImageView
import com.elnolia.wd.common.base.BaseMvpActivity
import com.elnolia.wd.common.bean.BaseBean
import com.elnolia.wd.common.bean.RechargeBean
import com.elnolia.wd.common.bean.RechargeP
import com.elnolia.wd.common.bean.RechargetResultP
import com.elnolia.wd.common.bean.UserData
import com.elnolia.wd.common.util.DisplayHelper
import com.elnolia.wd.common.util.ToastUtil
import com.elnolia.wd.common.util.Util
import com.elnolia.wd.common.util.log.KLog
import com.elnolia.wd.recharge.R
import com.elnolia.wd.recharge.model.RechargeModel
import com.elnolia.wd.recharge.presenter.RechargePresenter
import kotlinx.android.synthetic.main.activity_recharge.*
import org.json.JSONArray
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask
import event.Event
import pay.PaymentResult
import dialog.RechargeWindowDialog
import contract.RechargeView
import app.net.ModelHolder
import api.ResultCallback

class RechargeActivity : BaseMvpActivity<RechargeModel, RechargeView, RechargePresenter>(),
    RechargeView {

    /**
     * The adapters are created in initView and stay null until then, so every use goes through a
     * safe call.
     */
    private var rechargeAdapter: RechargeAdapter? = null
    private var bannerAdapter: BannerAdapter? = null
    private var privilegeAdapter: PrivilegeAdapter? = null
    private var evaluateAdapter: EvaluateAdapter? = null


    override fun createPresenter(): RechargePresenter? {
        return RechargePresenter(this)
    }

    override fun finish() {
        super.finish()
        // This runs on every way out of the screen, including after a successful payment and when
        // a VIP user lands on the page.
        AnalyticsManager.getInstance().isInitialized = true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the Timer stops BannerTask from posting more banner messages after the views
        // are gone; the adapter's own countdown is stopped as well.
        timer?.cancel()
        timer = null
        rechargeAdapter?.cancelCountDown()
        val jsonObject = JSONObject()
        jsonObject.put("occ_scene", pageSource)
        AnalyticsManager.getInstance().reportEvent("intercept_close",jsonObject)
    }

    override fun <T> onEvent(event: Event<T>) {
        // Only code 101 is handled here, and that event carries a RechargetResultP. A null payload
        // is reported and shown as a failure before any parsing happens.
        if (event.code == 101) {
            //支付宝支付回调
            val rechargetResultP = event.data as RechargetResultP?
            if (rechargetResultP == null) {
                AnalyticsManager.getInstance().reportEvent("pay_fail_payinfo", JSONObject().put("fail_reason", "payInfo为空"))
                ToastUtil.showToast("支付失败");
                return
            }
            // The raw result string is parsed into a status, a memo and a result, and all three
            // are reported as they are.
            val payResult = PaymentResult(rechargetResultP.result)
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            // 建议商户依赖异步通知
            val resultStatus = payResult.resultStatus

            // The paying flag is cleared before the result is submitted, so a new payment can
            // start even while the submission is still running.
            presenter.setPaying(false)
            val jsonObject = JSONObject()
            jsonObject.put("resultStatus", resultStatus)
            jsonObject.put("memo",payResult.memo)
            jsonObject.put("result",payResult.result)

            AnalyticsManager.getInstance()
                .reportEvent("pay_result_upload", jsonObject);

            // A null memo becomes "", so the presenter always receives a non-null string.
            presenter.submitPayResult(rechargetResultP, resultStatus, payResult.memo ?: "")
            // User info is fetched again two seconds after the result is submitted, on the main
            // looper.
            Handler().postDelayed({
                syncUserAfterPay()
            },2000)
        }
    }

    override fun onResume() {
        super.onResume()
        //如果是vip用户，则关闭当前页面
        presenter.setPaying(false)
        // Returning to the screen after the user has become VIP, for example after paying, closes
        // it at once.
        if (UserData.isVip()) {
            finish()
        }
    }

    private fun syncUserAfterPay() {

        // Sends the user-info request on its own; the success callback does nothing with the
        // returned data.
        ModelHolder.INSTANCE.provideService().getUserInfo().enqueue(object : ResultCallback<BaseBean>() {
            override fun onSuccess(data: BaseBean, message: String?) {

            }

        })
    }

    override fun initData() {
        // This is the same key that start() writes, so the source passed by the caller comes back
        // here.
        val stringExtra = intent.getStringExtra(COME_FROM)
        //init
        presenter.setComeFrom(stringExtra ?: "vip_entry_2")
        // Only "vip_entry_3" maps to channel "1". Any other value, including a missing extra,
        // loads channel "2".
        val channelFrom = if (TextUtils.equals(stringExtra, "vip_entry_3")) "1" else "2"
        showLoading()
        //load products
        AnalyticsManager.getInstance().reportEvent("products_start", JSONObject())

        presenter.loadProducts(channelFrom)

        // setComeFrom must run before this call, because initPageSource reads the value back from
        // the presenter.
        initPageSource()

        AnalyticsManager.getInstance().reportVipEvent("pay_exposure",pageSource)

    }

    /**
     * For an automatic first-open entry there are four possible labels, chosen by whether this is
     * the first launch today and whether isNewUser == 1. For example, a new user on the first
     * launch of the day gets "new_first_pay_int". Any other entry uses the comeFrom value
     * unchanged.
     */
    fun initPageSource() {

        if (TextUtils.equals(presenter.getComeFrom(), "from_first_open_auto")) {
            if (Util.isTodayFirstStartApp(this)) {
                pageSource =  if (UserData.getInstance().isNewUser == 1) "new_first_pay_int" else "old_log_pay_int"
            } else {
                pageSource = if (UserData.getInstance().isNewUser == 1) "first_pay_int" else "log_pay_int"
            }
        } else {
            pageSource = presenter.getComeFrom()
        }

        KLog.d("zhouly",pageSource)
    }

    /**
     * Empty until initPageSource runs. Payment, exposure and close events all send this value.
     */
    private var pageSource: String = ""


    override fun onPaySuccess(resultStatus: String, memo: String) {
        hideLoading()
        // Only the codes "9000" and "8000" count as success and close the screen. Any other code
        // keeps the screen open and reports the memo as the reason.
        if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
            AnalyticsManager.getInstance().reportEvent("pay_success_android", JSONObject())
            ToastUtil.showToast("支付成功")
            finish()
        } else {
            AnalyticsManager.getInstance().reportEvent("pay_fail_android", JSONObject().put("fail_reason", memo))
            ToastUtil.showToast("支付失败")
        }
    }

    private fun gotoPay(it: RechargeBean, payFrom: String) {
        // When the user is not bound and isAuthVersion == 1, the user is sent to login and nothing
        // is reported or charged.
        if (!UserData.isBinding() && UserData.getInstance().isAuthVersion == 1) {
            presenter.jump.gotoLogin("recharge")
            return
        }

        val jsonObject = JSONObject()
        jsonObject.put("sub_type", it.name)
        jsonObject.put("pay_amount", it.discountPrice.toString())
        jsonObject.put("pay_scene",pageSource)
        jsonObject.put("payFrom",payFrom)
        AnalyticsManager.getInstance().reportEvent("click_unlock", jsonObject)
        // The payFrom argument ("activity" or "dialog") records which button started the payment.
        presenter.pay(it.id,pageSource, it,payFrom,"1")
    }

    override fun onProductsLoaded() {
        val rechargeP = presenter.getRechargeInfo()
        reportProducts(rechargeP)

        // The banner is set up only when the list is non-empty; otherwise no dots are drawn and
        // the timer is never scheduled.
        val bannerCount = rechargeP?.bannerList?.size ?: 0
        if (bannerCount > 0) {
            bannerAdapter?.setImages(rechargeP?.bannerList!!)
            initDots(rechargeP?.bannerList?.size ?: 0)
            // When showBannerPage is -1 the pager stays on page 0. Any other value becomes both
            // the highlighted dot and the starting page.
            if (rechargeP?.showBannerPage != -1) {
                selectDot(rechargeP?.showBannerPage ?: 0)
                bannerIndex = rechargeP?.showBannerPage ?: 0
                vp_banner.currentItem = bannerIndex
            } else {
                selectDot(0)
            }
            startBanner()
        }

        // Selecting the default product also updates the description text through selectPage.
        rechargeAdapter?.setItems(selectDefaultProduct())

        if (presenter.getProducts().size > 0) {

            // The elvis operator binds tighter than ==, so the row scrolls only when the default
            // product is the last one. For example, with 4 products and defaultSelected 3 it
            // scrolls to position 3.
            if (presenter.getRechargeInfo()?.defaultSelected ?: 0 == presenter.getProducts().size - 1) {
                rv_recharge.scrollToPosition(presenter.getRechargeInfo()?.defaultSelected ?: 0)
            }

        }

        privilegeAdapter?.setPrivileges(presenter.getPrivileges())
        evaluateAdapter?.setEvaluates(presenter.getReviews())


        //第一个产品价格不高于0.1时，显示折扣弹窗
        if (presenter.getProducts().size > 0) {
            // Only the first product is checked. If its discounted price is at most 0.1, a
            // discount dialog is offered, and choosing in it pays with payFrom "dialog".
            val rechargeBean = presenter.getProducts()[0]
            if (rechargeBean.discountPrice <= 0.1) {
                // 剩余时间小于3秒的话，不显示
                if (rechargeBean.endTime - System.currentTimeMillis() < 3000) {
                    // If the offer ends in less than 3000 ms, no dialog is shown. Because this is
                    // the last step, returning here skips nothing else.
                    return
                }
                val rechargeWindowDialog = RechargeWindowDialog(
                    this,
                    rechargeBean,
                    presenter.getPrivileges()
                )
                rechargeWindowDialog.setOnSelected { gotoPay(it, "dialog") }
                rechargeWindowDialog.show()
            }
        }

    }

    private fun reportProducts(rechargeP: RechargeP?) {
        // When there are no products, the event is still sent, with an empty array.
        val products = rechargeP?.products
        val jsonArray = JSONArray()
        if (products != null) {
            for (rechargeBean in products) {
                val jsonObject = JSONObject()
                jsonObject.put("id", rechargeBean.id)
                jsonArray.put(jsonObject)
            }
        }
        AnalyticsManager.getInstance().reportEvent("products_success", JSONObject().put("products_success", jsonArray))
    }


    //轮播的小点
    private fun initDots(count: Int) {
        val imageViews = arrayOfNulls<ImageView>(count)
        dotsLayout.removeAllViews()
        for (i in 0 until count) {
            val imageView = AnsenImageView(this, null)
            imageView.background = resources.getDrawable(R.drawable.item_image_bg_unselect)
            // The size is 7 dp, while the padding and margins below are raw pixels. The
            // LinearLayout params passed to addView are the ones that take effect.
            imageView.layoutParams = ViewGroup.LayoutParams(DisplayHelper.dp2px(this,7), DisplayHelper.dp2px(this,7))
            imageView.setPaddingRelative(5, 5, 5, 5)
            val layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams(DisplayHelper.dp2px(this,7), DisplayHelper.dp2px(this,7)))
            layoutParams.leftMargin = 6
            layoutParams.rightMargin = 6
            // Every dot starts unselected; selectDot highlights one of them afterwards.
            dotsLayout.addView(imageView, layoutParams)
        }
    }

    // 轮播小点切换
    private fun selectDot(index: Int) {
        // Exactly one dot is highlighted. An index outside 0 until childCount leaves all dots
        // unselected.
        val childCount = dotsLayout.childCount
        for (i in 0 until childCount) {
            val imageView = dotsLayout.getChildAt(i) as ImageView
            if (i == index) {
                imageView.background = resources.getDrawable(R.drawable.item_image_bg)
            } else {
                imageView.background = resources.getDrawable(R.drawable.item_image_bg_unselect)
            }
        }
    }

    override fun initView() {
// banner
        bannerAdapter = BannerAdapter()
        vp_banner.adapter = bannerAdapter
//充值
        rv_recharge.layoutManager = LinearLayoutManager(rv_recharge.context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter gets the presenter, so selection changes made in the list can reach the
        // presenter and through it selectPage.
        rechargeAdapter = RechargeAdapter(presenter)
        rv_recharge.adapter = rechargeAdapter
        // This runs before products are loaded, so the list is normally empty here and
        // selectDefaultProduct returns without selecting anything.
        rechargeAdapter?.setItems(selectDefaultProduct())

//特权
        rv_privilege.layoutManager = GridLayoutManager(rv_privilege.context, 4)
        privilegeAdapter = PrivilegeAdapter()
        rv_privilege.adapter = privilegeAdapter
        privilegeAdapter?.setPrivileges(presenter.getPrivileges())
//用户好评
        rv_evaluate.layoutManager = LinearLayoutManager(rv_evaluate.context)
        evaluateAdapter = EvaluateAdapter()
        rv_evaluate.adapter = evaluateAdapter
        evaluateAdapter?.setEvaluates(presenter.getReviews())

    }

    private fun selectDefaultProduct(): MutableList<RechargeBean> {
        // This is the presenter's own list, so the is_selected flag set below changes the shared
        // product objects.
        val products: MutableList<RechargeBean> = presenter.getProducts()
        if (products.size == 0) {
            return products
        }
        val defaultSelected = presenter.getRechargeInfo()?.defaultSelected ?: 0
        // A default index at or beyond the list size falls back to 0. For example, with 3 products
        // and defaultSelected 5, index 0 is chosen.
        val index = if (products.size > defaultSelected) defaultSelected else 0
        products[index].is_selected = true
        selectPage(index)
        return products
    }


    private val clickableUserAgreement: ClickableSpan = UserAgreementSpan()

    // 第一个《》为自动续订协议，最后一个《》为隐私协议
    private fun buildAgreementText(serviceString: String): SpannableString? {
        var spannableString: SpannableString? = null
        try {
            spannableString = SpannableString(serviceString)
            // The first 《…》 pair, brackets included, becomes the auto-renew link. For "同意《A》及《B》"
            // it covers "《A》".
            spannableString.setSpan(clickableUserAgreement, spannableString.toString().indexOf("《"), spannableString.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#2196F3")), spannableString.toString().indexOf("《"), spannableString.toString().indexOf("》") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The last pair becomes the privacy link. With only one pair, both links cover the
            // same range.
            spannableString.setSpan(clickablePrivacy, spannableString.toString().lastIndexOf("《"), spannableString.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#2196F3")), spannableString.toString().lastIndexOf("《"), spannableString.toString().lastIndexOf("》") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            // With no 《 or 》, indexOf returns -1 and setSpan throws. The caller then falls back to
            // plain text.
            return null
        }

        return spannableString
    }

    private val clickablePrivacy: ClickableSpan = PrivacySpan()

    private class UserAgreementSpan : ClickableSpan() {

        override fun onClick(widget: View) {
            // Each click opens the auto-renew agreement page in the app's web screen.
            AnalyticsManager.getInstance().getJumpHandler().gotoWebActivity("http://download.example/app/auto-renew.html?title=\"自动续订协议\"")
        }

        override fun updateDrawState(ds: TextPaint) {
            // Underlines are turned off, so only the blue colour span marks the link.
            ds.isUnderlineText = false
        }
    }

    private class PrivacySpan : ClickableSpan() {

        override fun onClick(widget: View) {
            // Opens the privacy agreement page in the same way.
            AnalyticsManager.getInstance().getJumpHandler().gotoWebActivity("http://download.example/app/privacy.html?title=\"隐私协议\"")
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    //选中第几个产品
    override fun selectPage(index: Int) {
        //设置内容提示
        val rechargeBean = presenter.getProducts()[index]

        // Reads presenter.getProducts()[index], so index must be inside the list. An empty
        // description hides the text but keeps its space.
        if (TextUtils.isEmpty(rechargeBean.description)) {
            tv_item_content.visibility = View.INVISIBLE
        } else {
            tv_item_content.visibility = View.VISIBLE
            val agreementText = buildAgreementText(rechargeBean.description)
            if (agreementText == null) {
                tv_item_content.text = rechargeBean.description
            } else {
                // LinkMovementMethod is needed for the ClickableSpans to receive taps. It is set
                // only when the spans were built.
                tv_item_content.movementMethod = LinkMovementMethod.getInstance()
                tv_item_content.text = agreementText
            }
        }


    }

    companion object {

        private val COME_FROM = "come_from"

        fun start(context: Context, fromType: String) {
            val intent = Intent(context, RechargeActivity::class.java)
            // The value goes under the same key that initData reads.
            intent.putExtra(getComeFromKey(), fromType)
            context.startActivity(intent)
        }

        fun getComeFromKey(): String {
            return COME_FROM;
        }
    }


    private val bannerMessage = 0x1001
    /**
     * Handles the messages posted by BannerTask on the main thread. While no finger is down, it
     * moves one page forward and wraps around. For example, with 3 images and current page 2 it
     * goes to page 0.
     */
    internal val handler: Handler = Handler(Handler.Callback {

        // If the pager view is no longer found, the timer is cancelled so that no more messages
        // are sent.
        if (null != vp_banner) {
            if (!touching) {
                bannerIndex = vp_banner.currentItem
                // An empty adapter returns early, which avoids taking the modulo by zero below.
                if (bannerAdapter?.count == 0) {
                    return@Callback false
                }
                bannerIndex = (bannerIndex + 1) % (bannerAdapter?.count ?: 0)
                vp_banner.currentItem = bannerIndex
            }
        } else {
            timer?.cancel()
            timer = null
        }
        true
    })

    /**
     * Holds the currently scheduled task, so a later startBanner can cancel it before scheduling a
     * new one.
     */
    private var bannerTask: BannerTask? = null
    /**
     * This flag is written by the pager's touch listener and read by the handler, both on the main
     * thread.
     */
    private var touching = false
    private var bannerIndex: Int = 0


    override fun initListener() {
        // Marks a touch as in progress while the finger is down or moving, so automatic paging
        // pauses. Returning false lets the pager still handle the swipe.
        vp_banner.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touching = true
                }
                MotionEvent.ACTION_MOVE -> {
                    touching = true
                }
                MotionEvent.ACTION_UP -> {
                    touching = false
                }
            }
            false
        }
        vp_banner.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


            }

            override fun onPageSelected(position: Int) {
                // Dots follow the page whether it was changed by a swipe or by the timer.
                selectDot(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })


        iv_close.setOnClickListener {
            finish()
        }

        tv_recharge.setOnClickListener {
            // Nothing happens when no product is selected.
            val rechargeBean = rechargeAdapter?.getSelectedItem()
            if (null != rechargeBean) {
                gotoPay(rechargeBean,"activity")
            }
        }

        // This listener has the same effect: it pauses automatic paging during a touch and never
        // consumes the event.
        vp_banner.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touching = true
                }
                MotionEvent.ACTION_MOVE -> {
                    touching = true
                }
                MotionEvent.ACTION_UP -> {
                    touching = false
                }
            }
            false
        }
    }

    fun getBannerMessageCode(): Int {
        return bannerMessage
    }


    //图片播放
    private fun startBanner() {
        // The timer is created again only when onDestroy or the handler has set it to null.
        if (null == timer) {
            timer = Timer()
        }
        // Cancelling the previous task stops a second load from running two rotations at once.
        bannerTask?.cancel()
        val task = BannerTask(handler)
        bannerTask = task
        // The first tick comes 5 seconds after scheduling, then one every 5 seconds.
        timer?.schedule(task, 5000, 5000)
    }

    /**
     * Created when the activity is constructed, so the first startBanner reuses this Timer.
     */
    private var timer: Timer? = Timer()

    /**
     * Runs on the Timer's background thread and only posts a message, leaving all view changes to
     * the main-thread handler.
     */
    protected inner class BannerTask(private val messageHandler: Handler) : TimerTask() {
        override fun run() {
            messageHandler.sendEmptyMessage(getBannerMessageCode())
        }
    }


}
