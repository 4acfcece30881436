/*
 * Shows a success screen that lists the lines of a string-array resource in a vertical
 * RecyclerView. Both the confirm and the close buttons finish the screen. initView must run before
 * initData, because initData fills the shared list and hands it to the adapter created in
 * initView.
 */
package com.elnolia.wd.main.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.base.BaseActivity;
import com.elnolia.wd.main.R;

import recharge.RechargeSuccessAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RechargeSuccessActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    public final List<String> contentList;

    public RechargeSuccessAdapter adapter;

    public static final class Companion {
        public Companion() {}

        public final void start(Context context) {
            context.startActivity(new Intent(context, RechargeSuccessActivity.class));
        }
    }

    {
        // The list exists from construction, so initView can pass it, still empty, to the new
        // adapter.
        contentList = new ArrayList<>();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new RechargeSuccessAdapter());

        adapter.setData(contentList);
    }

    @Override
    public void initData() {
        // addAll appends the array's lines, so a second initData call would list each line twice.
        CollectionsKt.addAll(contentList, getResources().getStringArray(R.array.vip_recharge_success_content));
        // Passes the filled list again so the adapter shows the new lines.
        adapter.setData(contentList);
    }

    @Override
    public void initListener() {
        ((AnsenTextView) findViewById(R.id.tv_confirm)).setOnClickListener(v -> {
            // Confirm and close both just finish the activity after the click is tracked.
            Tracker.onClick(v);
            finish();
        });
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(v -> {
            Tracker.onClick(v);
            finish();
        });
    }
}
