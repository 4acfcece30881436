/*
 * Gives fragments a shared root layout whose content stub is filled with the subclass's layout,
 * and loads their data once a view exists. By default loadData runs straight from onViewCreated.
 * With useLazyLoad, loading waits until the view exists and the fragment is visible. Visibility
 * can come from onViewCreated, onHiddenChanged or setUserVisibleHint, whichever happens last. The
 * fragment is registered on the default EventBus from onCreate to onDestroy so subclasses can
 * override onEvent. The loading callback lazily inflates an init-loading view the first time it is
 * shown or hidden.
 */
package app.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.Fragment
import callback.LoadingCallback
import com.bytedance.applog.tracker.Tracker
import com.elnolia.wd.common.R
import com.elnolia.wd.common.util.log.KLog
import com.elnolia.wd.common.view.LoadingInitView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import event.Event
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseLazyFragment : Fragment(), LoadingCallback {

    companion object

    private lateinit var mView: View
    var isVisibleToUser = false
    var isViewCreated = false
    /**
     * Set true in onCreate and never reset here, so isCreated stays true for the rest of this
     * instance's life.
     */
    private var created = false
    lateinit var mActivity: RxAppCompatActivity

    lateinit var mViewStubContent: ViewStub
    lateinit var mViewStubInitLoading: ViewStub
    /**
     * Stays null until showLoading or hideLoading first inflates the init-loading stub.
     */
    var loadingView: LoadingInitView? = null


    /**
     * The root layout must contain both stubs or the !! lookups throw. A ViewStub inflates only
     * once, so calling this twice on the same root fails when it inflates again.
     */
    open fun initViews(view: View) {
        mViewStubContent = view.findViewById<ViewStub>(R.id.view_stub_content)!!
        mViewStubInitLoading = view.findViewById<ViewStub>(R.id.view_stub_init_loading)!!
        val transLoadingStub = view.findViewById<ViewStub>(R.id.view_stub_trans_loading)
        val nodataStub = view.findViewById<ViewStub>(R.id.view_stub_nodata)
        val errorStub = view.findViewById<ViewStub>(R.id.view_stub_error)
        mViewStubContent.setLayoutResource(getLayoutId())
        mViewStubContent.inflate()
    }


    abstract fun getLayoutId(): Int

    open fun bindListeners() {}

    /**
     * Returning true moves loading from onViewCreated into lazyLoad, gated on visibility.
     */
    open fun useLazyLoad(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host activity is not an RxAppCompatActivity. Doing it
        // in onCreate makes mActivity ready before any view code runs.
        mActivity = activity as RxAppCompatActivity
        created = true

        // Stays registered until onDestroy, so onEvent can run while the view is already
        // destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_root, container, false);
        initViews(mView)
        return mView
    }

    open fun onLoadStart() {}

    open fun onLoadFinish() {}

    open fun clearViewCache() {}

    open fun clearViews() {}

    fun getHostActivity(): RxAppCompatActivity = mActivity

    fun getHostContext(): Context = mActivity

    fun getFragmentContext(): Context = mActivity

    /**
     * True only between onCreateView returning a view and onDestroyView.
     */
    fun isLoaded(): Boolean = view != null

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden
        // Covers show and hide transactions: showing a hidden fragment retries lazyLoad, which
        // loads only if the view exists and has not loaded yet.
        if (!hidden) {
            if (useLazyLoad()) {
                lazyLoad()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindListeners()
        // Set after initView and bindListeners and before lazyLoad, so the check in lazyLoad can
        // pass on this call.
        isViewCreated = true
        // A fragment added visibly, or the pager's current page, loads now; others load when shown.
        isVisibleToUser = !isHidden && userVisibleHint
        if (useLazyLoad()) {
            lazyLoad()
        } else {
            loadData()
        }
    }


    /**
     * Loads at most once per created view. For example, with the view created and the fragment
     * visible, it calls loadData and then clears both flags. A later show sets isVisibleToUser
     * back to true, but isViewCreated stays false, so nothing reloads until onViewCreated runs
     * again.
     */
    fun lazyLoad() {
        KLog.v("MYTAG", "lazyLoad start...")
        KLog.v("MYTAG", "isViewCreated:" + isViewCreated)
        KLog.v("MYTAG", "isViewVisable" + isVisibleToUser)
        if (isViewCreated && isVisibleToUser) {
            loadData()
            isViewCreated = false
            isVisibleToUser = false
        }
    }

    open fun loadData() {}


    fun finishRefresh(refreshLayout: SmartRefreshLayout, hasMore: Boolean) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (hasMore) {
            refreshLayout.finishLoadMoreWithNoMoreData()
            val footer = refreshLayout.findViewById<View>(R.id.classicsfooter)
            if (footer != null) {
                footer.setVisibility(View.VISIBLE)
                footer.postDelayed(Runnable { footer.visibility = View.INVISIBLE }, 3000)
            }
        } else {
            refreshLayout.setNoMoreData(false)
        }
    }

    fun isCreated(): Boolean {
        return created
    }

    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
    }

    /**
     * This can arrive before the view exists. lazyLoad then does nothing, and onViewCreated reads
     * userVisibleHint afterwards to catch up.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.setUserVisibleHint(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser && useLazyLoad()) {
            lazyLoad()
        }
    }

    // Called on the UI thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun <T> onEvent(event: Event<T>) { //实现想要接收消息的方法即可
    }

    /**
     * Needs initViews to have set mViewStubInitLoading, so calling it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private fun showInitLoading(show: Boolean) {
        if (loadingView == null) {
            val layout = mViewStubInitLoading.inflate()
            loadingView = layout.findViewById(R.id.view_init_loading)
        }
        loadingView?.visibility = if (show) View.VISIBLE else View.GONE
        loadingView?.setLoading(show)
    }


    override fun showLoading() {
        showInitLoading(true)
    }

    override fun hideLoading() {
        showInitLoading(false)
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    open fun finishActivity() {
        mActivity.finish();

    }


}
