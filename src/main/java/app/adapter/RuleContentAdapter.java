/*
 * Keeps rule beans in its own list and binds each one, by position, to an item_rule_content row
 * with a title and a content text. setList replaces the whole list and then refreshes every row at
 * once.
 */
package app.adapter;

import com.elnolia.wd.common.R;
import com.elnolia.wd.common.bean.RuleDescriptionContentItemBean;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseViewHolder;
import app.ui.BaseViewHolderAdapter;

/**
 * 续费规则列表适配器: one row per rule, its label and its text.
 */
public final class RuleContentAdapter extends BaseViewHolderAdapter<BaseViewHolder> {

    /**
     * Public and mutable, so a caller that changes it directly must call notifyDataSetChanged
     * itself.
     */
    public final List<RuleDescriptionContentItemBean> rules = new ArrayList<>();

    @Override
    public int getItemCount() {
        return rules.size();
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        RuleDescriptionContentItemBean bean = rules.get(position);
        holder.setText(R.id.tv_title, bean.getRuleDetail());
        holder.setText(R.id.tv_content, bean.getRuleDetailContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rule_content;
    }

    /**
     * A null list leaves the adapter empty.
     */
    public final void setList(List<RuleDescriptionContentItemBean> list) {
        // Copies the given items, so later changes to the caller's list don't reach the adapter.
        // Passing rules itself empties the adapter, because the list is cleared before the copy.
        rules.clear();
        if (list != null) {
            rules.addAll(list);
        }
        notifyDataSetChanged();
    }
}
