/*
 * A fragment that shows the presenter's favourite records in a paged list. Pull-to-refresh and
 * load-more call the presenter. Its two callbacks, onListLoaded and onActionDone, both end in
 * showRecords, which rebinds the adapter, toggles the empty view and closes the refresh state.
 * Deletes go through the presenter's handleAction: a row's own action for one record, and the
 * title button after confirmation for all of them. Read taps play audio through one lazily created
 * TtsPlayer, which is stopped on destroy.
 */
package fl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.collect.R;
import com.elnolia.wd.collect.model.CollectModel;
import com.elnolia.wd.collect.presenter.CollectPresenter;
import com.elnolia.wd.common.bean.RecordListP;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.common.view.AlertDialogFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.translate.adapter.TranslateRecordAdapter;
import app.ui.BaseMvpFragment;
import audio.TtsPlayer;
import fh.CollectView;
import kotlin.Unit;

/**
 * The marked records, page by page: pull to refresh, load more, long-press to delete one, the
 * title's right button to delete all.
 */
public final class CollectFragment extends BaseMvpFragment<CollectModel, CollectView, CollectPresenter> implements CollectView {
    /**
     * Created in initView, which must run before bindListeners, since that method attaches
     * listeners to it.
     */
    public TranslateRecordAdapter adapter;
    /**
     * Built on the first clear tap and reused afterwards.
     */
    public AlertDialogFragment confirmDialog;
    /**
     * Created on the first read tap; onDestroy stops it only if it exists.
     */
    public TtsPlayer audioPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public CollectPresenter createPresenter() {
        return new CollectPresenter(this.getHostContext());
    }

    @Override
    public void initView() {
        // Views are looked up through findCachedView, so repeated lookups hit the cache.
        View title = findCachedView(R.id.layout_title);
        ((ImageView) title.findViewById(R.id.iv_top_start)).setImageResource(R.mipmap.icon_back);
        ((TextView) title.findViewById(R.id.txt_top_center)).setText(R.string.string_collect_my);
        ((TextView) title.findViewById(R.id.btn_top_right)).setText(R.string.string_clear_content);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getHostContext()));
        adapter = new TranslateRecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        View title = findCachedView(R.id.layout_title);
        title.findViewById(R.id.view_top_start).setOnClickListener(v -> {
            Tracker.onClick(v);
            finishActivity();
        });
        // The clear button checks for an empty list before asking to confirm.
        title.findViewById(R.id.view_top_right).setOnClickListener(this::onClearClick);
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from the first page, and a load-more asks for the next
                // one. Both answer through onListLoaded.
                getPresenter().refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPresenter().loadNextPage();
            }
        });
        adapter.setOnDeleteListener(position -> {
            // Action 2 with the row's position. Clearing all uses action 1 with -1, since it names
            // no row.
            getPresenter().handleAction(2, position);
            return Unit.INSTANCE;
        });
        adapter.setOnReadListener(bean -> {
            if (audioPlayer == null) {
                audioPlayer = new TtsPlayer();
            }
            // Stops any sound that is playing so that only one plays at a time.
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.play(this.getHostContext(), bean.getAudioUrl(), bean.getView());
            return Unit.INSTANCE;
        });
    }

    @Override
    public void loadData() {
        // The first load is a plain refresh.
        getPresenter().refresh();
    }

    // With no records a toast is shown; otherwise deleting all is confirmed first.
    private void onClearClick(View v) {
        Tracker.onClick(v);
        // Checks the presenter's list rather than the adapter's, since the presenter holds the
        // current records.
        if (getPresenter().getRecords().isEmpty()) {
            ToastUtil.INSTANCE.showToast(getString(R.string.string_collect_empty));
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new AlertDialogFragment.Builder()
                    .setTitle("确定清空全部收藏吗")
                    .setContent("删除之后不可以恢复")
                    .setNegative("点错了")
                    .setPositive("仍要清空")
                    .setListener(new AlertDialogFragment.AlertDialogListener() {
                        @Override
                        public void onConfirm(View view) {
                            // Clearing happens only after the positive button is tapped; cancel
                            // does nothing.
                            getPresenter().handleAction(1, -1);
                        }

                        @Override
                        public void onCancel(View view) {
                        }
                    }).build();
        }
        // The same tag is used on every show.
        confirmDialog.show(getChildFragmentManager(), "confirm_dialog");
    }

    @Override
    public void onListLoaded() {
        showRecords();
    }

    @Override
    public void onActionDone() {
        showRecords();
    }

    // The load-more stops at the last page (pages count from 0).
    public final void showRecords() {
        // The adapter is handed the presenter's list each time, so it always mirrors the
        // presenter.
        adapter.setRecords(getPresenter().getRecords());
        // The empty view shows only when no records are held.
        findCachedView(R.id.ll_empty).setVisibility(getPresenter().getRecords().isEmpty() ? View.VISIBLE : View.GONE);
        RecordListP recordList = getPresenter().getRecordList();
        // The second argument means no more pages. With 3 pages and page 2 loaded, 2 + 1 >= 3 is
        // true and load-more stops. With 0 pages it is true at once.
        finishRefresh((SmartRefreshLayout) findCachedView(R.id.refreshLayout),
                recordList.getTotalPages() == 0 || recordList.getPageNumber() + 1 >= recordList.getTotalPages());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Returns null before the fragment has a view. A miss is not cached, so a later call looks the
     * view up again.
     */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
