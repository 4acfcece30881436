/*
 * Base screen that builds each activity from a shared root layout. onCreate sets orientation,
 * hands the activity to the analytics manager, registers with EventBus and inflates activity_root.
 * It then fills the content ViewStub with the subclass layout and calls initView, initContent,
 * initData, initListener and afterCreate in that order. Subclasses supply the layout through
 * getLayoutId or getContentLayoutId and must implement initData. The loading view is inflated
 * lazily on first use. onResume may prompt a VIP user who is not bound, until setBindingChecked is
 * called.
 */
package com.elnolia.wd.common.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import callback.LoadingCallback
import com.bytedance.applog.tracker.Tracker
import com.elnolia.wd.common.R
import com.elnolia.wd.common.bean.UserData
import com.elnolia.wd.common.util.StatusBarHelper
import com.elnolia.wd.common.view.LoadingInitView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import app.core.AnalyticsManager
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : RxAppCompatActivity(), LoadingCallback {

    //主要内容布局
    private lateinit var mViewStubContent: ViewStub

    //初始化加载数据布局
    private lateinit var mViewStubInitLoading: ViewStub
    /**
     * These title-bar views start null and are filled by the first call of the matching getter or
     * setter below, which looks them up in the view passed then; later calls reuse that result
     * even if another view is passed.
     */
    var topStartView: View? = null
    var topStartImage: ImageView? = null
    var topCenterText: TextView? = null
    var topRightButton: TextView? = null
    /**
     * Filled by showInitLoadView by inflating the init-loading stub; a ViewStub can be inflated
     * only once, so this cache must not be cleared.
     */
    var initLoadingView: LoadingInitView? = null

    //主页右上角布局
    private var topRightView: View? = null


    /**
     * When false, onCreate skips preInitSdks; a subclass must set it before super.onCreate runs
     * for it to count.
     */
    protected var shouldLaunchOnCreate = true

    /**
     * Applied in onCreate before super.onCreate and setContentView; override to change
     * orientation.
     */
    open fun getOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    //绑定viewture ID
    open fun getContentLayoutId(): Int = getLayoutId()

    /**
     * The default 0 names no layout; getContentLayoutId returns this unless overridden, and
     * inflating a ViewStub with resource 0 throws, so subclasses must override one of them.
     */
    open fun getLayoutId(): Int = 0

    // 初始化布局 ViewStub
    open fun initViewStubs() {
        // Each !! turns a stub id missing from activity_root into a NullPointerException here, so
        // the root layout must contain all five.
        mViewStubContent = findViewById<ViewStub>(R.id.view_stub_content)!!
        mViewStubInitLoading = findViewById<ViewStub>(R.id.view_stub_init_loading)!!
        // The trans-loading, error and no-data stubs are only looked up here; they are neither
        // kept nor inflated.
        val transLoadingStub: ViewStub = findViewById<ViewStub>(R.id.view_stub_trans_loading)!!
        val errorLoadStub: ViewStub = findViewById<ViewStub>(R.id.view_stub_error)!!
        val noDataStub: ViewStub = findViewById<ViewStub>(R.id.view_stub_nodata)!!
        // Content is inflated here, after setContentView, so initView can find the subclass views.
        mViewStubContent.setLayoutResource(getContentLayoutId())
        mViewStubContent.inflate()
    }

    //获取右上角的布局
    protected fun getTopRightView(viewGroup: View): View? {
        // A null result is looked up again on the next call; a found view is kept even if a later
        // call passes a different parent.
        if (topRightView == null) {
            topRightView = viewGroup.findViewById(R.id.view_top_right)
        }
        return topRightView;
    }

    protected fun getTopStartView(viewGroup: View): View? {
        if (topStartView == null) {
            topStartView = viewGroup.findViewById(R.id.view_top_start)
        }
        return topStartView;
    }


    //设置右上角文本属性
    protected fun setTopRightText(viewGroup: View,txt: String) {
        if (topRightButton == null) {
            topRightButton = viewGroup.findViewById(R.id.btn_top_right)
        }
        topRightButton?.text = txt
    }

    // 设置中间文本
     fun setTopCenterText(viewGroup: View,txt: String) {
        if (topCenterText == null) {
            topCenterText = viewGroup.findViewById(R.id.txt_top_center)
        }
        topCenterText?.text = txt
    }

    // 设置左上角图标
    fun setTopStartImage(viewGroup: View,imgId: Int) {
        if (topStartImage == null) {
            topStartImage = viewGroup.findViewById(R.id.iv_top_start)
        }
        topStartImage?.setImageResource(imgId)
    }


    // Kotlin subclasses look up the views of their own layout, which are there; a missing id
    // still gives null, as it does to Java callers
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<View>(id) as T

    //view绑定动作
    override fun initView() {}

    open fun initContent() {}

    open fun afterCreate() {}

    //使用EventBus传递数据，分线程与主线程传递
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun <T> onEvent(event: Event<T>) {
    }

    //初始化数据
    abstract override fun initData()

    override fun initListener() {}

    //加载图标显示与隐藏
    override fun showLoading() {
        showInitLoadView(true)
    }

    override fun hideLoading() {
        showInitLoadView(false)
    }

    /**
     * Same as hideLoading unless a subclass overrides it.
     */
    open fun dismissLoading() {
        hideLoading()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        //设备页面旋转（必须放到setContentView之前）
        requestedOrientation = getOrientation();
        // The analytics manager is given this activity here and again in onResume, so it follows
        // the screen in front.
        AnalyticsManager.getInstance().setActivity(this)
        if (shouldLaunchOnCreate) {
            AnalyticsManager.getInstance().preInitSdks()
        }
        super.onCreate(savedInstanceState)
        StatusBarHelper.translucent(this)

        //注册eventBus
        EventBus.getDefault().register(this);

        //初始化布局
        setContentView(R.layout.activity_root)
        initViewStubs()
        initView()
        initContent()
        //执行初始化数据
        initData()
        initListener()
        afterCreate()
    }


    override fun onDestroy() {
        super.onDestroy()
        //取消eventBus注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stays false until setBindingChecked is called; while false, each onResume may show the
     * binding dialog again.
     */
    var bindingChecked = false
    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().setActivity(this)

        // When the manager reports initialized, the flag is reset, only UserData.isVip() is
        // called, and the binding check is skipped on this resume.
        if (AnalyticsManager.getInstance().isInitialized())
        {
            AnalyticsManager.getInstance().setInitialized(false)
            UserData.isVip()
        }else if (!bindingChecked) {
            // The dialog shows only for a VIP user who is not bound.
            if (!UserData.isBinding() && UserData.isVip()) {
                AnalyticsManager.getInstance().getJumpHandler().showBindingDialog()
            }
        }

    }

    open fun setBindingChecked() {
        bindingChecked = true
    }


    /**
     * With hasData true the list is marked as exhausted and the footer is shown for 3 seconds;
     * with false, load-more is enabled again for the next page.
     */
    protected fun finishRefreshing(refreshLayout: SmartRefreshLayout, hasData: Boolean) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (hasData) {
            refreshLayout.finishLoadMoreWithNoMoreData()
            // 显示刷新完成后的文字，之后消失
            val viewById = refreshLayout.findViewById<View>(R.id.classicsfooter)
            viewById?.let {
                viewById.visibility = View.VISIBLE
                // After 3000 ms the footer becomes INVISIBLE, so it keeps its space in the layout.
                viewById.postDelayed({ it.visibility = View.INVISIBLE }, 3000)
            }

        } else {
            refreshLayout.setNoMoreData(false)
        }
    }

    private fun showInitLoadView(isShow: Boolean) {
        // Posting to the main dispatcher lets callers on any thread show or hide the view; the
        // change happens later, not before this method returns.
        GlobalScope.launch(Dispatchers.Main) {
            // The first call, even one that hides, inflates the stub; later calls reuse the cached
            // view.
            if (initLoadingView == null) {
                initLoadingView =
                    mViewStubInitLoading.inflate().findViewById(R.id.view_init_loading)
            }
            initLoadingView?.visibility = if (isShow) View.VISIBLE else View.GONE
            initLoadingView?.setLoading(isShow)
            // A listener that only reports clicks to the tracker is set on every call; it also
            // makes the view take taps so they do not reach the content below.
            initLoadingView?.setOnClickListener { v: View? ->
                Tracker.onClick(
                    v
                )
            }
        }
    }

    companion object

}
