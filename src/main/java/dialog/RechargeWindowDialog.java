/*
 * A bottom dialog offering one RechargeBean. initView fills in the picture, name, discounted
 * price, tip and button text, and puts the privileges in a four-column grid. initListener wires
 * the close icon to dismiss the dialog. The buy button only passes the bean to onSelected, so the
 * dialog stays open and the caller decides when to close it.
 */
package dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.R;
import com.elnolia.wd.common.bean.PrivilegeBean;
import com.elnolia.wd.common.bean.RechargeBean;
import com.elnolia.wd.common.util.GlideEngine;

import java.util.List;

import app.ui.BaseDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import recharge.PrivilegeAdapter;

/**
 * The offer window for one product: its picture, price, tip and the privileges, and a buy button
 * that hands the product to the listener. It stays open while the order is paid.
 */
public final class RechargeWindowDialog extends BaseDialog {

    public final RechargeBean bean;
    public final List<PrivilegeBean> privileges;
    /**
     * When this is null, the buy button does nothing.
     */
    public Function1<? super RechargeBean, Unit> onSelected;

    public RechargeWindowDialog(Context context, RechargeBean bean, List<PrivilegeBean> privileges) {
        // The bottom-dialog style sets how the window animates in and out.
        super(context, R.style.Animation_Bottom_Dialog);
        this.bean = bean;
        this.privileges = privileges;
    }

    public void setOnSelected(Function1<? super RechargeBean, Unit> onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_recharge_window);
        // The image is loaded asynchronously into the view, so the picture can appear after the
        // text.
        GlideEngine.createGlideEngine().loadImage(context, bean.getFiveWindowImg(), (ImageView) findViewById(R.id.iv_img));
        ((TextView) findViewById(R.id.tv_title)).setText(bean.getName());
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + bean.getDiscountPrice());
        ((TextView) findViewById(R.id.tv_tip)).setText(bean.getFiveWindowTip());
        ((TextView) findViewById(R.id.tv_buy)).setText(bean.getFiveWindowButtonContent());
        RecyclerView privilegeList = findViewById(R.id.rv_privilege);
        // Four privileges per row.
        privilegeList.setLayoutManager(new GridLayoutManager(context, 4));
        PrivilegeAdapter adapter = new PrivilegeAdapter();
        privilegeList.setAdapter(adapter);
        // The list is handed over after the adapter is attached, so the grid shows it at once.
        adapter.setPrivileges(privileges);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        // Deliberately leaves the dialog open; the caller dismisses it once payment is done.
        findViewById(R.id.tv_buy).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (onSelected != null) {
                onSelected.invoke(bean);
            }
        });
    }
}
