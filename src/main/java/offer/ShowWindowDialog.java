/*
 * Builds a dialog that lists the products of one RechargeP, one inflated text row per product,
 * built in initView, and reports the tapped row's product through the onSelected callback. Each
 * row reads the callback field when it is tapped, so the callback may be set before or after the
 * rows exist. The close icon only dismisses.
 */
package offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.R;
import com.elnolia.wd.common.bean.RechargeBean;
import com.elnolia.wd.common.bean.RechargeP;

import app.ui.BaseDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The offer window with every product of the list, one row each: a tapped row hands its product
 * to the listener and closes the window.
 */
public final class ShowWindowDialog extends BaseDialog {

    public final RechargeP rechargeP;
    /**
     * Optional; when it is null, a tapped row still closes the dialog.
     */
    public Function1<? super RechargeBean, Unit> onSelected;

    public ShowWindowDialog(Context context, RechargeP rechargeP) {
        super(context, R.style.Animation_Bottom_Dialog);
        this.rechargeP = rechargeP;
    }

    public void setOnSelected(Function1<? super RechargeBean, Unit> onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_show_window);
        LinearLayout productList = findViewById(R.id.ll_products);
        for (RechargeBean bean : rechargeP.getProducts()) {
            // Inflated with the list as parent but not attached, so the row gets the list's layout
            // params and is added exactly once below.
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_show_window, productList, false);
            row.setText(bean.getName() + "  ¥" + bean.getDiscountPrice());
            row.setOnClickListener(v -> {
                Tracker.onClick(v);
                if (onSelected != null) {
                    onSelected.invoke(bean);
                }
                dismiss();
            });
            productList.addView(row);
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
    }
}
