/*
 * Renders privilege entries as list rows, each with an icon loaded through GlideEngine into the
 * iv_avatar view and the privilege name in tv_title. setPrivileges swaps the contents of
 * privileges and triggers a full refresh. getItemCount reports that list's size, so the positions
 * passed to bindData index it directly.
 */
package recharge;

import android.widget.TextView;

import com.elnolia.wd.common.bean.PrivilegeBean;
import com.elnolia.wd.common.util.GlideEngine;
import com.elnolia.wd.recharge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseViewHolder;
import app.ui.BaseViewHolderAdapter;

/**
 * 特权列表适配器
 */
public final class PrivilegeAdapter extends BaseViewHolderAdapter<BaseViewHolder> {

    // 特权列表
    public final List<PrivilegeBean> privileges = new ArrayList<>();

    @Override
    public int getItemCount() {
        return privileges.size();
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        PrivilegeBean bean = privileges.get(position);
        // 加载特权图标
        GlideEngine.createGlideEngine().loadImage(context, bean.getIcon(), holder != null ? holder.getView(R.id.iv_avatar) : null);
        // 特权名称
        TextView tvTitle = holder.getView(R.id.tv_title);
        // The name is only written when getView finds a tv_title view; otherwise the row shows
        // just the icon.
        if (tvTitle != null) {
            tvTitle.setText(bean.getName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_privilege;
    }

    /**
     * 设置特权数据
     */
    public final void setPrivileges(final List<PrivilegeBean> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // 更新对应的显示
        privileges.clear();
        privileges.addAll(list);
        notifyDataSetChanged();
    }
}
