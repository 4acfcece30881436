/*
 * Shows a bottom-anchored, full-width dialog listing renewal rules from a RuleDescriptionBean.
 * initView inflates the layout, finds the views and feeds the bean's content items to a
 * RuleContentAdapter in a vertical list; initData sets the title and button text, and initListener
 * wires close and confirm. Both use the fields initView fills and skip any that are null. Confirm
 * runs the registered callback, if any, and then dismisses; close, back press and outside touch
 * just dismiss.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.R;
import com.elnolia.wd.common.bean.RuleDescriptionBean;
import com.elnolia.wd.common.bean.RuleDescriptionContentItemBean;

import app.ui.BaseDialog;

import app.adapter.RuleContentAdapter;

import java.util.List;

public final class RenewRuleDialog extends BaseDialog {
    //续费规则弹框
        public RuleDescriptionBean ruleDescriptionBean;
        public View closeView;
        public TextView titleView;
        public RecyclerView recyclerView;
        public RuleContentAdapter adapter;
        public AnsenTextView confirmButton;


        public interface  RenewRuleConfirmCallback {
                void onConfirm();
        }
        public RenewRuleConfirmCallback callback;

        public void setConfirmCallback(@NonNull RenewRuleConfirmCallback callback) {
                this.callback = callback;
        }
        /**
         * Only stores the bean; views are created later in initView.
         */
        public RenewRuleDialog(@NonNull Context context,@NonNull RuleDescriptionBean ruleDescriptionBean) {
                super(context,R.style.Animation_Bottom_Dialog);
                this.ruleDescriptionBean = ruleDescriptionBean;
        }

        @Override
        public void initView() {
                Window window = getWindow();
                if (window != null) {
                        window.setGravity(Gravity.BOTTOM);
                        WindowManager.LayoutParams p = window.getAttributes();
                        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(p);
                }
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                // Must precede the findViewById calls, which search this layout.
                setContentView(R.layout.dialog_renew_rule);
                closeView = findViewById(R.id.v_close);
                titleView = (TextView) findViewById(R.id.tv_title);
                confirmButton = (AnsenTextView) findViewById(R.id.tv_confirm);
                recyclerView = (RecyclerView) findViewById(R.id.rv_list);
                // The adapter is created only when the list view exists, so the adapter field
                // stays null otherwise.
                if (recyclerView != null) {
                        // A LinearLayoutManager built this way lays items out vertically, top to
                        // bottom.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        adapter = new RuleContentAdapter();
                        recyclerView.setAdapter(adapter);

                        List<RuleDescriptionContentItemBean> list = ruleDescriptionBean.getRuleDescriptionContent();
                        adapter.setList(list);
                }
        }

        @Override
        public void initListener() {
                // A null view is skipped, so no listener is attached if this runs before initView.
                if (closeView != null) {
                        closeView.setOnClickListener(v -> {
                               Tracker.onClick(v);
                               dismiss();
                        });
                }
                if (confirmButton != null) {
                        confirmButton.setOnClickListener(v -> {
                                Tracker.onClick(v);
                                // Only the confirm button reports confirmation, and it does so
                                // before dismissing.
                                if(callback != null) {
                                        callback.onConfirm();
                                }
                                dismiss();
                        });
                }
        }

        @Override
        public void initData() {
                // Depends on initView having looked up the views; otherwise the null checks leave
                // both texts unset.
                if (titleView != null) {
                        titleView.setText(ruleDescriptionBean.getRuleDescriptionTitle());
                }
                if (confirmButton != null) {
                        confirmButton.setText(ruleDescriptionBean.getRuleDescriptionButton());
                }
        }



}
