/*
 * Binds translation history records into list rows, showing each record's original and translated
 * text with all whitespace removed and the original cut to 15 characters. setRecords replaces the
 * shared records list and refreshes the whole list. bindViewHolder attaches one click listener per
 * holder, and openTranslateDetail looks up the record by the holder's position at click time and
 * hands it to the jump handler for the detail screen.
 */
package app.translate.adapter;

import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.bean.RecordBean;
import com.elnolia.wd.home.R;

import app.core.AnalyticsManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseViewHolder;
import app.ui.BaseViewHolderAdapter;

/**
 * 翻译记录的数据适配器
 */
public final class RecordListAdapter extends BaseViewHolderAdapter<BaseViewHolder> {

    // 记录列表
    public final List<RecordBean> records = new ArrayList<>();

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        RecordBean recordTranslate = records.get(position);
        String fromContent = recordTranslate.getOriginalText();
        // The \s pattern matches spaces, tabs and line breaks, so "Hello\n world" is shown as
        // "Helloworld".
        fromContent = new Regex("\\s").replace(fromContent, "");
        String toContent = recordTranslate.getTranslatedText();
        toContent = new Regex("\\s").replace(toContent, "");
        // Only the original is shortened: a 20-character original keeps its first 15 characters
        // plus "...", 18 in all, while the translation is shown whole.
        if (fromContent.length() > 15) {
            fromContent = fromContent.substring(0, 15) + "...";
        }
        // 显示原文和译文
        TextView tvFromContent = holder != null ? (TextView) holder.getView(R.id.tv_from_content) : null;
        if (tvFromContent != null) {
            tvFromContent.setText(fromContent);
        }
        TextView tvToContent = holder != null ? (TextView) holder.getView(R.id.tv_to_content) : null;
        if (tvToContent != null) {
            tvToContent.setText(toContent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record_list;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder) {
        super.bindViewHolder(holder);
        View view = holder != null ? holder.itemView : null;
        if (view != null) {
            view.setOnClickListener(v -> openTranslateDetail(RecordListAdapter.this, holder, v));
        }
    }

    /**
     * 设置翻译历史记录数据
     */
    public final void setRecords(final List<RecordBean> list) {
        // A null list fails this check before anything is cleared, so the current records stay in
        // place.
        Intrinsics.checkNotNullParameter(list, "list");
        // 更新对应的显示
        records.clear();
        records.addAll(list);
        notifyDataSetChanged();
    }

    public static void openTranslateDetail(final RecordListAdapter adapter, final BaseViewHolder holder, final View v) {
        Tracker.onClick(v);
        // 翻译详情
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The position is read when the click happens, not when the row was bound, so it indexes
        // the current contents of records.
        RecordBean translateBean = adapter.records.get(holder.getItemPosition());
        AnalyticsManager.getInstance().getJumpHandler().gotoTranslateInfo(translateBean);
    }
}
