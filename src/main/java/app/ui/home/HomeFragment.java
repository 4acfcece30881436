/*
 * Shows the home screen: a header that follows the user's VIP state, a VIP banner, the translation
 * entry buttons and the recent records list held by HomePresenter. initView builds the list and
 * header references, and bindListeners sends taps to the jump handlers. onResume and refreshData
 * ask the presenter to reload records, but only for a logged-in user. showRecords and
 * showEmptyView switch between the list and the empty placeholder. Every view lookup goes through
 * findCachedView, and its cache is emptied when the view is destroyed.
 */
package app.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.translate.adapter.RecordListAdapter;
import app.core.AnalyticsManager;
import contract.HomeView;
import app.ui.BaseMvpFragment;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.bean.RecordBean;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.util.GlideEngine;
import com.elnolia.wd.home.R;
import com.elnolia.wd.home.model.HomeModel;
import com.elnolia.wd.home.presenter.HomePresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeFragment extends BaseMvpFragment<HomeModel, HomeView, HomePresenter> implements HomeView {
    /**
     * Maps layout ids to views that findCachedView has already found. The entries point into the
     * current view hierarchy, so onDestroyView clears them.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public TextView titleView;
    public ImageView topRightIcon;
    public View topRightView;
    public ImageView topStartIcon;
    public RecordListAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Set by the host through setOnPhotoClick. The camera button invokes it without a null check,
     * so it must be set before that button can be tapped.
     */
    public Function0<Unit> onPhotoClick;

    public final void setOnPhotoClick(Function0<Unit> onPhotoClick) {
        this.onPhotoClick = onPhotoClick;
    }

    /** After sign-up: the header follows the new user's state. */
    public final void refreshUserState() {
        updateHeader();
    }

    /** After the user info is refreshed: header and recent records. */
    public final void refreshData() {
        updateHeader();
        refreshIfLoggedIn();
    }


    @Override public int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this.getHostContext());
    }

    @Override
    public void initView() {
        // The four header views sit inside layout_title. That container is looked up once and
        // cached, then each child is found within it.
        titleView = findCachedView(R.id.layout_title).findViewById(R.id.txt_top_center);
        topRightIcon = findCachedView(R.id.layout_title).findViewById(R.id.iv_top_right);
        topRightView = findCachedView(R.id.layout_title).findViewById(R.id.view_top_right);
        topStartIcon = findCachedView(R.id.layout_title).findViewById(R.id.iv_top_start);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_record);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecordListAdapter();
        recyclerView.setAdapter(adapter);
        // Seeds the adapter with whatever records the presenter already holds, which may be none
        // before the first load.
        adapter.setRecords(getPresenter().getRecords());
    }

    @Override
    public void showRecords() {
        List<RecordBean> records = getPresenter().getRecords();
        // With records, the list is shown and the placeholder hidden. With none, it is the
        // reverse, and the adapter keeps its previous records.
        if (records.size() > 0) {
            adapter.setRecords(records);
            findCachedView(R.id.ll_empty).setVisibility(View.GONE);
            findCachedView(R.id.rv_record).setVisibility(View.VISIBLE);
        } else {
            findCachedView(R.id.ll_empty).setVisibility(View.VISIBLE);
            findCachedView(R.id.rv_record).setVisibility(View.GONE);
        }
    }

    @Override
    public void updateHeader() {
        if (titleView != null) {
            titleView.setText(AnalyticsManager.getInstance().getAppConfig().appName);
        }
        // Non-VIP users see the VIP icon and its tap area, which opens recharge with vip_entry_1.
        // VIP users have both hidden.
        if (!UserData.Companion.isVip()) {
            if (topRightIcon != null) {
                topRightIcon.setImageResource(R.mipmap.icon_vip);
            }
            if (topRightIcon != null) {
                topRightIcon.setVisibility(View.VISIBLE);
            }
            if (topRightView != null) {
                topRightView.setVisibility(View.VISIBLE);
            }
        } else {
            if (topRightIcon != null) {
                topRightIcon.setVisibility(View.GONE);
            }
            if (topRightView != null) {
                topRightView.setVisibility(View.GONE);
            }
        }
        // The banner follows the same VIP rule, so every header refresh also refreshes it.
        loadVipBanner();
        if (topStartIcon != null) {
            topStartIcon.setImageResource(R.mipmap.icon_like_select);
        }
    }

    @Override
    public void showEmptyView() {
        findCachedView(R.id.ll_empty).setVisibility(View.VISIBLE);
        findCachedView(R.id.rv_record).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfLoggedIn();
    }

    /**
     * For a user who is not logged in, no load is requested and the list stays as it is.
     */
    public final void refreshIfLoggedIn() {
        if (UserData.Companion.isLogin()) {
            getPresenter().loadRecords();
        }
    }

    /**
     * VIP users get no banner. Others see it, and it loads the strategy image only when a URL
     * exists; with no URL it keeps whatever image it already shows.
     */
    public final void loadVipBanner() {
        if (UserData.Companion.isVip()) {
            findCachedView(R.id.iv_banner).setVisibility(View.GONE);
        } else {
            findCachedView(R.id.iv_banner).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(UserData.Companion.getInstance().getVipStrategyImgUrl())) {
                GlideEngine.createGlideEngine().loadImage(this.getHostContext(), UserData.Companion.getInstance().getVipStrategyImgUrl(), (ImageView) findCachedView(R.id.iv_banner));
            }
        }
    }

    @Override
    public void bindListeners() {
        // The header listeners depend on initView having found their views. If topRightView or
        // topStartIcon is still null here, that tap target gets no listener.
        findCachedView(R.id.iv_banner).setOnClickListener(this::onBannerClick);
        findCachedView(R.id.tv_input).setOnClickListener(this::onTextTranslateClick);
        if (topRightView != null) {
            topRightView.setOnClickListener(this::onTopRightClick);
        }
        findCachedView(R.id.rl_camera).setOnClickListener(this::onPhotoTranslateClick);
        findCachedView(R.id.ll_voice).setOnClickListener(this::onVoiceConcurrentClick);
        findCachedView(R.id.ll_audio).setOnClickListener(this::onVoiceTranslateClick);
        findCachedView(R.id.iv_show_all).setOnClickListener(this::onRecordListClick);
        if (topStartIcon != null) {
            topStartIcon.setOnClickListener(this::onCollectClick);
        }

    }

    /**
     * Every click handler here first records the tap with Tracker.onClick and then performs its
     * action.
     */
    private void onRecordListClick(View v) {
        Tracker.onClick(v);
        AnalyticsManager.getInstance().getJumpHandler().gotoRecordList();
    }

    private void onCollectClick(View v) {
        Tracker.onClick(v);
        // A user who is not bound is sent to login with source collect instead of to the
        // collection screen.
        if (!UserData.Companion.isBinding()) {
            getPresenter().getJump().gotoLogin("collect");
            return;
        }
        AnalyticsManager.getInstance().getJumpHandler().gotoCollect();
    }

    private void onBannerClick(View v) {
        Tracker.onClick(v);
        AnalyticsManager.getInstance().getJumpHandler().gotoRecharge("vip_entry_2");
    }

    private void onTopRightClick(View v) {
        Tracker.onClick(v);
        AnalyticsManager.getInstance().getJumpHandler().gotoRecharge("vip_entry_1");
    }

    private void onTextTranslateClick(View v) {
        Tracker.onClick(v);
        AnalyticsManager.getInstance().getJumpHandler().gotoTextTraslate("home_text_tra");
    }

    private void onPhotoTranslateClick(View v) {
        Tracker.onClick(v);
        // MainActivity asks for the camera and storage permissions before the photo screen opens.
        onPhotoClick.invoke();
    }

    private void onVoiceTranslateClick(View v) {
        Tracker.onClick(v);
        AnalyticsManager.getInstance().getJumpHandler().gotoVoiceActivity("home_voice_tra");
    }

    private void onVoiceConcurrentClick(View v) {
        Tracker.onClick(v);
        getPresenter().getJump().gotoVoiceConcurrentActivity("home_concurrent_tra");
    }

    @Override public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Checks the cache first, then searches under the fragment's root view. It returns null when
     * there is no root view yet or no view with that id, and it caches only hits, so a miss is
     * tried again on the next call.
     */
    public View findCachedView(int id) {
        View view = viewCache.get(id);

        if (view == null) {
            View root = getView();

            if (root != null) {
                view = root.findViewById(id);

                if (view != null) {
                    viewCache.put(id, view);
                }
            }
        }

        return view;
    }


    /**
     * Clearing the cache after the view is destroyed drops references to the old views, so lookups
     * on the next view start fresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
