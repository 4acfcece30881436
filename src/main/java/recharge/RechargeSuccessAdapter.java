/*
 * Feeds a list of strings to rows of item_recharge_success, one string per row, shown in
 * tv_content.
 */
package recharge;

import com.elnolia.wd.main.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseViewHolder;
import app.ui.BaseViewHolderAdapter;

/**
 * 充值成功说明列表适配器: one line of text a row.
 */
public final class RechargeSuccessAdapter extends BaseViewHolderAdapter<BaseViewHolder> {

    public final List<String> lines = new ArrayList<>();

    @Override
    public int getItemCount() {
        return lines.size();
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_content, lines.get(position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_success;
    }

    /**
     * Copies the given list into its own, so later changes to the caller's list do not reach the
     * rows until setData runs again; then every row is redrawn.
     */
    public final void setData(List<String> list) {
        lines.clear();
        lines.addAll(list);
        notifyDataSetChanged();
    }
}
