/*
 * Lists the user's orders for refunds. initData asks RefundPresenter to load them with the
 * caller's from tag, and the presenter calls back onRefundListLoaded, which rebuilds the adapter's
 * rows from the presenter's list. A tap maps the row position back into that same list to open
 * RefundActivity. Companion.start is how callers open this screen with a from tag.
 */
package com.elnolia.wd.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.base.BaseMvpActivity;
import com.elnolia.wd.common.bean.RefundBean;
import com.elnolia.wd.me.R;
import com.elnolia.wd.me.model.RefundModel;
import com.elnolia.wd.me.presenter.RefundPresenter;

import refund.RefundView;

/**
 * The user's orders; tapping one opens the refund form for it.
 */
public final class RefundListActivity extends BaseMvpActivity<RefundModel, RefundView, RefundPresenter> implements RefundView {
    /**
     * Mirrors a Kotlin companion object, so callers write RefundListActivity.Companion.start(...).
     */
    public static final Companion Companion = new Companion();
    public static final String fromKey = "from";

    public ArrayAdapter<String> adapter;

    @Override
    public RefundPresenter createPresenter() {
        return new RefundPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_list;
    }

    @Override
    public void initView() {
        View inTitle = findViewById(R.id.in_title);
        setTopStartImage(inTitle, R.mipmap.icon_back);
        setTopCenterText(inTitle, getString(R.string.string_refund_list_title));
        adapter = new ArrayAdapter<>(this, R.layout.item_refund_list);
        ListView listView = findViewById(R.id.lv_refund);
        listView.setAdapter(adapter);
        // The ListView shows tv_empty while the adapter has no rows, which includes the time
        // before the list loads.
        listView.setEmptyView(findViewById(R.id.tv_empty));
    }

    @Override
    public void initData() {
        // Without a from extra, the presenter gets null.
        getPresenter().loadRefund(getIntent().getStringExtra(fromKey));
    }

    @Override
    public void initListener() {
        getTopStartView(findViewById(R.id.in_title)).setOnClickListener(v -> {
            Tracker.onClick(v);
            finish();
        });
        ((ListView) findViewById(R.id.lv_refund)).setOnItemClickListener((parent, view, position, id) -> {
            Tracker.onClick(view);
            // Row positions match the presenter list's indexes because onRefundListLoaded adds one
            // row per bean, in list order.
            RefundActivity.Companion.start(this, getPresenter().getRefundList().get(position));
        });
    }

    @Override
    public void onRefundListLoaded() {
        // ArrayAdapter notifies the list on clear and add by default, so the rows refresh without
        // an explicit notify.
        adapter.clear();
        for (RefundBean refundBean : getPresenter().getRefundList()) {
            adapter.add(getString(R.string.string_refund_order, refundBean.getOutTradeNo(), refundBean.getCashFee()));
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final void start(Context context, String from) {
            context.startActivity(new Intent(context, RefundListActivity.class).putExtra(fromKey, from));
        }
    }
}
