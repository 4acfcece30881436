/*
 * Binds recharge products into selectable rows showing a tag, a name, a styled discount price and
 * selection state. Items priced at 0.1 or less show a countdown while more than 5 seconds remain
 * and tip text otherwise; pricier items show tip text and a struck-through original price. A row
 * tap goes through onItemClick to selectItem, which leaves exactly one item selected, informs the
 * presenter and redraws every row; getSelectedItem later reads that choice back. The adapter holds
 * at most one countDownTimer, and each startCountDown cancels the previous one, so only the most
 * recently bound countdown row keeps counting.
 */
package recharge;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ansen.shape.AnsenLinearLayout;
import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.bean.RechargeBean;
import com.elnolia.wd.recharge.R;
import com.elnolia.wd.recharge.presenter.RechargePresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseViewHolder;
import app.ui.BaseViewHolderAdapter;

/**
 * 充值列表适配器
 */
public final class RechargeListAdapter extends BaseViewHolderAdapter<BaseViewHolder> {

    public final RechargePresenter presenter;
    // 数据源
    public final List<RechargeBean> items = new ArrayList<>();
    // 倒计时
    public CountDownTimer countDownTimer;

    /**
     * The presenter is required, since every selection change is reported to it through
     * selectPage.
     */
    public RechargeListAdapter(final RechargePresenter mPresenter) {
        Intrinsics.checkNotNullParameter(mPresenter, "mPresenter");
        this.presenter = mPresenter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder) {
        super.bindViewHolder(holder);
        View view = holder != null ? holder.itemView : null;
        if (view != null) {
            // One listener per holder; it resolves the position on each click, so a recycled
            // holder selects whatever item it now shows.
            view.setOnClickListener(v -> onItemClick(RechargeListAdapter.this, holder, v));
        }
    }

    /**
     * 设置充值价格
     */
    public final void setItems(final List<RechargeBean> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // 更新对应的显示
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void bindData(BaseViewHolder holder, int position) {
        final RechargeBean item = items.get(position);

        // 获取充值类型
        final TextView tvTag = holder != null ? holder.getTextView(R.id.tv_tag) : null;
        if (tvTag != null) {
            tvTag.setText(item.getProductTag());
        }
        // 充值分类卷标识
        if (tvTag != null) {
            // An empty or null tag hides the badge with INVISIBLE rather than GONE, so the row
            // keeps the badge's space.
            tvTag.setVisibility(TextUtils.isEmpty(item.getProductTag()) ? View.INVISIBLE : View.VISIBLE);
        }
        // 充值分类
        final TextView nameView = holder != null ? holder.getTextView(R.id.tv_name) : null;
        if (nameView != null) {
            nameView.setText(item.getName());
        }

        // 折扣价格
        final String price = "¥" + item.getDiscountPrice();
        // 价格显示
        final SpannableString priceText = new SpannableString(price);
        // 充值货币
        priceText.setSpan(new RelativeSizeSpan(1.00f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 充值金额
        priceText.setSpan(new RelativeSizeSpan(1.80f), 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 金额加粗
        priceText.setSpan(new StyleSpan(Typeface.BOLD), 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 当前价格
        final TextView currentView = holder != null ? holder.getTextView(R.id.tv_current) : null;
        // The ¥ sign stays at normal size and every later character is enlarged 1.8 times and made
        // bold. When the price prints as 19.9, the string is ¥19.9: the sign covers index 0 and
        // the amount covers indices 1 to 5.
        if (currentView != null) {
            currentView.setText(priceText);
        }
        // 提示区域
        final AnsenLinearLayout tipLayout = holder != null ? holder.getView(R.id.ll_tip) : null;
        // 选中状态
        if (tipLayout != null) {
            tipLayout.setSelected(item.is_selected());

        }
        // 点击区域
        final AnsenLinearLayout rechargeLayout = holder != null ? holder.getView(R.id.ll_recharge) : null;
        if (rechargeLayout != null) {
            rechargeLayout.setSelected(item.is_selected());
        }
        // 提示文字
        final TextView tipView = holder != null ? holder.getView(R.id.tv_tip) : null;
        // 提示文字选中状态
        if (tipView != null) {
            tipView.setSelected(item.is_selected());
        }

        final LinearLayout countDownLayout = holder != null ? holder.getView(R.id.ll_count_down) : null;
        // A discount price of 0.1 or less takes the countdown path; 0.11 and above show the
        // struck-through original price and tip text instead.
        if (item.getDiscountPrice() <= 0.1) {
            TextView originalView = holder != null ? holder.getTextView(R.id.tv_original) : null;
            if (originalView != null) {
                originalView.setVisibility(View.INVISIBLE);
            }
            // An item without an end time gets the current time stamped onto the bean, so its
            // remaining time is about zero and it falls to the tip branch below. The stamp
            // persists, so later binds see a negative remainder and stay there.
            if (item.getEndTime() == 0) {
                item.setEndTime(System.currentTimeMillis());
            }
            final long time = item.getEndTime() - System.currentTimeMillis();
            // More than 5000 ms left shows the countdown and hides the tip. An end time 60000 ms
            // ahead starts a 60-second timer, while 5000 ms or less shows the tip at once.
            if (time > 5000) {
                if (countDownLayout != null) {
                    countDownLayout.setVisibility(View.VISIBLE);
                }
                if (tipView != null) {
                    tipView.setVisibility(View.GONE);
                }
                // 开启倒计时
                startCountDown(time, holder, item, tipView, countDownLayout);
            } else {
                if (countDownLayout != null) {
                    countDownLayout.setVisibility(View.GONE);
                }
                if (tipView != null) {
                    tipView.setVisibility(View.VISIBLE);
                }
                if (tipView != null) {
                    tipView.setText(item.getTipContent());
                }
            }
        } else {
            if (countDownLayout != null) {
                countDownLayout.setVisibility(View.GONE);
            }
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
            }
            if (tipView != null) {
                tipView.setText(item.getTipContent());
            }

            final TextView originalView = holder != null ? holder.getTextView(R.id.tv_original) : null;
            if (originalView != null) {
                originalView.setVisibility(View.VISIBLE);
            }
            final String oriPrice = "¥" + item.getOriginalPrice();

            SpannableString originalPriceText = new SpannableString(oriPrice);
            originalPriceText.setSpan(new StrikethroughSpan(), 0, oriPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 原始价格
            final TextView originalPriceView = holder != null ? holder.getTextView(R.id.tv_original) : null;
            if (originalPriceView != null) {
                originalPriceView.setText(originalPriceText);
            }
        }
    }

    public static void onItemClick(final RechargeListAdapter adapter, final BaseViewHolder holder, final View v) {
        Tracker.onClick(v);
        // 选中对应的item
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // getItemPosition is read at click time, and selectItem ignores a negative position.
        adapter.selectItem(holder.getItemPosition());
    }

    // 开启倒计时操作
    public final void startCountDown(final long durNum, final BaseViewHolder holder, final RechargeBean bean, final TextView tipView, final LinearLayout countDownLayout) {
        final TextView hoursView = holder != null ? holder.getTextView(R.id.tv_hours) : null;
        final TextView minutesView = holder != null ? holder.getTextView(R.id.tv_minute) : null;
        final TextView secondsView = holder != null ? holder.getTextView(R.id.tv_seconds) : null;
        // A rebind starts a new timer, so the one it replaces stops first.
        cancelCountDown();
        // The new timer keeps this holder's three time views, the tip view, the countdown layout
        // and the bean, and writes to them each second until it finishes or is cancelled.
        countDownTimer = new RechargeCountDownTimer(durNum, hoursView, minutesView, secondsView, countDownLayout, tipView, bean);
        // 开始倒计时
        countDownTimer.start();
    }

    /**
     * 获取当前选中的充值类型
     */
    public final RechargeBean getSelectedItem() {
        // Returns the first selected item in list order, or null when the list is empty or no
        // loaded item is marked selected.
        final int size = items.size();
        for (int n = 0; n < size; n++) {
            final boolean item_selected = items.get(n).is_selected();
            if (item_selected) {
                return items.get(n);
            }
        }
        return null;
    }

    /**
     * 选中对应的Item
     */
    public final void selectItem(final int pos) {
        // Negative positions and taps on the already-selected item return early, so the presenter
        // is not told again. pos must be below items.size(), since items.get runs before anything
        // else.
        if (pos < 0 || items.get(pos).is_selected()) {
            return;
        }
        // 更新对应的数据显示
        int size = items.size();
        for (int i = 0; i < size; i++) {
            // Every item is rewritten, leaving pos as the only selected one.
            items.get(i).set_selected(i == pos);
        }
        // 控制上层的事件刷新
        presenter.selectPage(pos);
        // The presenter hears the new position before the full refresh redraws every row with the
        // updated selection.
        notifyDataSetChanged();
    }

    /**
     * 取消倒计时
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clearing the field lets this run repeatedly and means the next startCountDown begins
        // with no timer to stop.
        countDownTimer = null;
    }
}
