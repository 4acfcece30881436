/*
 * Shows a paged list of translation records in a refresh layout. The title bar's left view closes
 * the screen and its right view asks before clearing all records. initData and pull-to-refresh
 * call the presenter's loadFirstPage, load-more calls loadNextPage, and the view callbacks
 * showRecords and appendRecords re-read getRecords and hand the list to the adapter. Adapter row
 * callbacks delete through the presenter or play audio through one lazily created TtsPlayer, which
 * onDestroy stops. Views are looked up through findCachedView, which keeps each found view in
 * viewCache.
 */
package com.elnolia.wd.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.base.BaseMvpActivity;
import com.elnolia.wd.common.bean.RecordBean;
import com.elnolia.wd.common.bean.VoiceReadBean;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.common.util.log.KLog;
import com.elnolia.wd.common.view.AlertDialogFragment;
import com.elnolia.wd.home.R;
import com.elnolia.wd.home.model.TranslateRecordModel;
import com.elnolia.wd.home.presenter.TranslateRecordPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;

import contract.TranslateRecordView;

import kotlin.jvm.internal.Lambda;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import audio.TtsPlayer;

import app.translate.adapter.TranslateRecordAdapter;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class TranslateRecordActivity extends BaseMvpActivity<TranslateRecordModel, TranslateRecordView, TranslateRecordPresenter>
        implements TranslateRecordView {
    /**
     * Static helper so callers can open the screen with Companion.start(context).
     */
    public static final Launcher Companion = new Launcher();
    public ImageView backIcon;
    public TextView titleView;
    public View backView;
    public View clearView;
    public TextView rightButton;
    public LinearLayoutManager layoutManager;
    public TranslateRecordAdapter adapter;
    public AlertDialogFragment confirmDialog;
    public TtsPlayer audioPlayer;
    /**
     * Keyed by view id. It only holds views that findViewById actually found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_translate_record;
    }

    @Override
    public TranslateRecordPresenter createPresenter() {
        return new TranslateRecordPresenter(this);
    }

    /**
     * A null or empty url does nothing. Any clip already playing is stopped before the new one
     * starts, so only one plays at a time through the shared player.
     */
    public final void playVoice(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            if (audioPlayer == null) {
                audioPlayer = new TtsPlayer();
            }
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }

            KLog.INSTANCE.d("demo_user", url);
            audioPlayer.play(this, url, view);
        }
    }

    @Override
    public void initView() {
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableRefresh(true);
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableLoadMore(true);
        // The title-bar views are searched inside the title_top container, not the whole window.
        backIcon = (ImageView) findCachedView(R.id.title_top).findViewById(R.id.iv_top_start);
        backView = findCachedView(R.id.title_top).findViewById(R.id.view_top_start);
        titleView = (TextView) findCachedView(R.id.title_top).findViewById(R.id.txt_top_center);
        rightButton = (TextView) findCachedView(R.id.title_top).findViewById(R.id.btn_top_right);
        clearView = findCachedView(R.id.title_top).findViewById(R.id.view_top_right);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_record);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TranslateRecordAdapter();
        recyclerView.setAdapter(adapter);
        // Seeds the adapter with whatever the presenter already holds before any page is loaded.
        adapter.setRecords(getPresenter().getRecords());
    }

    @Override
    public void initData() {
        // Each title view is null-checked because the lookups in initView can return null if the
        // title layout lacks that id.
        if (backIcon != null) {
            backIcon.setImageResource(R.mipmap.icon_back);
        }
        if (titleView != null) {
            titleView.setText(getString(R.string.string_translate_record_list));
        }
        if (rightButton != null) {
            rightButton.setText("清空");
        }
        if (rightButton != null) {
            rightButton.setTextColor(ContextCompat.getColor(this, R.color.color_top_right_btn));
        }
        getPresenter().loadFirstPage();
    }

    @Override
    public void showRecords() {
        List<RecordBean> records = getPresenter().getRecords();
        adapter.setRecords(records);
        ((LinearLayout) findCachedView(R.id.ll_empty)).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedView(R.id.refreshLayout);
        // The second argument is true when there are no pages or when pageNumber + 1 reaches
        // totalPages, so pageNumber counts from zero. For example, pageNumber 2 with 3 total pages
        // gives 3 >= 3, which is true.
        finishRefreshing(refreshLayout, getPresenter().getPageInfo().getTotalPages() == 0 ||
                getPresenter().getPageInfo().getPageNumber() + 1 >= getPresenter().getPageInfo().getTotalPages());
    }

    @Override
    public void initListener() {
        final class OnRefreshListenerImpl implements OnRefreshLoadMoreListener {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().loadFirstPage();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPresenter().loadNextPage();
            }
        }
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setOnRefreshLoadMoreListener(new OnRefreshListenerImpl());

        View view = backView;
        if (view != null) {
            view.setOnClickListener(v -> {
                onBackClick(TranslateRecordActivity.this, v);
            });
        }
        View view2 = clearView;
        if (view2 != null) {
            view2.setOnClickListener(v -> {
                onClearClick(TranslateRecordActivity.this, v);
            });
        }
        // Needs the adapter built in initView, so this must run after initView.
        adapter.setOnDeleteListener(new OnItemClickAction());

        adapter.setOnReadListener(new OnAudioClickAction());
    }

    /**
     * Kotlin Function1 adapter for the adapter's delete callback. The constructor's super(1)
     * declares arity one, and invoke unboxes the row position and returns Unit.
     */
    private final class OnItemClickAction extends Lambda implements Function1 {
        public OnItemClickAction() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            handleClick(((Number) obj).intValue());
            return Unit.INSTANCE;
        }

        public final void handleClick(int position) {
            // Passes the fixed operation code 2 and the row position to the presenter.
            getPresenter().operateRecord(2, position);
        }
    }

    /**
     * Kotlin Function1 adapter for the read callback. It receives a VoiceReadBean and plays its
     * audio URL into its view.
     */
    private final class OnAudioClickAction extends Lambda implements Function1 {
        public OnAudioClickAction() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            handlePlay((VoiceReadBean) obj);
            return Unit.INSTANCE;
        }

        public final void handlePlay(VoiceReadBean it) {
            playVoice(it.getAudioUrl(), it.getView());
        }
    }

    /**
     * The dialog is built once and cached. A later call dismisses the cached instance and then
     * shows the same instance again. Confirming calls operateRecord with 1 and -1, and cancelling
     * does nothing.
     */
    public final void showClearDialog() {
        AlertDialogFragment dialog = confirmDialog;
        if (dialog == null) {
            confirmDialog = new AlertDialogFragment.Builder()
                    .setTitle("确定清空全部翻译记录吗")
                    .setContent("删除之后不可以恢复")
                    .setNegative("点错了")
                    .setPositive("仍要清空")
                    .setListener(new AlertDialogFragment.AlertDialogListener() {
                        @Override
                        public void onConfirm(View view) {
                            getPresenter().operateRecord(1, -1);
                        }

                        @Override
                        public void onCancel(View view) {
                        }
                    }).build();
        } else {
            dialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.show(getSupportFragmentManager(), "confirm_dialog");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TtsPlayer audioPlayer = this.audioPlayer;
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    @Override
    public void appendRecords() {
        List<RecordBean> records = getPresenter().getRecords();
        adapter.setRecords(records);
        ((LinearLayout) findCachedView(R.id.ll_empty)).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedView(R.id.refreshLayout);
        // Same flow as showRecords, but the last-page test uses equality. For example, pageNumber
        // 2 of 3 total pages gives 3 == 3, which is true.
        finishRefreshing(refreshLayout, getPresenter().getPageInfo().getTotalPages() == 0 ||
                getPresenter().getPageInfo().getPageNumber() + 1 == getPresenter().getPageInfo().getTotalPages());
    }

    /**
     * A lookup that returns null is not cached, so later calls for that id search again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    public static final class Launcher {
        public Launcher() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, TranslateRecordActivity.class));
        }
    }

    /**
     * Reports the click to the tracker before closing the activity.
     */
    public static final void onBackClick(TranslateRecordActivity activity, View view) {
        Tracker.onClick(view);
        activity.finish();
    }

    /**
     * With no records, only a toast is shown and the confirm dialog never opens.
     */
    public static final void onClearClick(TranslateRecordActivity activity, View view) {
        Tracker.onClick(view);
        if (activity.getPresenter().getRecords().isEmpty()) {
            ToastUtil.INSTANCE.showToast("暂无翻译记录");
            return;
        }
        activity.showClearDialog();
    }
}
