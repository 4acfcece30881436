/*
 * Renders review entries as list rows: an avatar loaded through GlideEngine with the base
 * adapter's context, the nickname and the review text. setEvaluates swaps the contents of
 * evaluates and triggers a full refresh. getItemCount reports that list's size, so the positions
 * passed to bindData index it directly.
 */
package recharge;


import com.elnolia.wd.common.bean.EvaluateBean;
import com.elnolia.wd.common.util.GlideEngine;
import com.elnolia.wd.recharge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseViewHolder;
import app.ui.BaseViewHolderAdapter;

/**
 * 评价列表适配器
 */
public final class EvaluateAdapter extends BaseViewHolderAdapter<BaseViewHolder> {

    // 评价列表
    public final List<EvaluateBean> evaluates = new ArrayList<>();

    @Override
    public int getItemCount() {
        return evaluates.size();
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        EvaluateBean bean = evaluates.get(position);
        // 加载用户头像
        GlideEngine.createGlideEngine().loadImage(context, bean.getHeadimg(), holder != null ? holder.getImageView(R.id.iv_avatar) : null);
        // 用户昵称信息
        holder.getTextView(R.id.tv_name).setText(bean.getNickname());
        // 用户的评价信息
        holder.getTextView(R.id.tv_content).setText(bean.getContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_evaluate;
    }

    /**
     * 设置评价数据
     */
    public final void setEvaluates(final List<EvaluateBean> list) {
        // A null list fails this check before anything is cleared, so the current reviews stay in
        // place.
        Intrinsics.checkNotNullParameter(list, "list");
        // 更新对应的显示
        evaluates.clear();
        evaluates.addAll(list);
        notifyDataSetChanged();
    }
}
