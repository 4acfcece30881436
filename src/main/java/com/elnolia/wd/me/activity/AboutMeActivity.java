/*
 * Shows an about screen with the app icon, name and version from the AnalyticsManager app config,
 * a back arrow and title in the included title bar, and two rows that open the user agreement or
 * the privacy policy. The base-class hooks split the work: initContent finds the title-bar
 * children, initData fills them and the app info, and afterCreate wires the clicks. Every view
 * lookup goes through findCachedView, which memoizes found views in viewCache. Companion.start
 * launches the screen from any Context.
 */
package com.elnolia.wd.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AnalyticsManager;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.base.BaseActivity;
import com.elnolia.wd.me.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AboutMeActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    public View viewTopStart;
    public ImageView ivTopStart;
    public TextView tvTopCenter;
    /**
     * Filled by findCachedView; holds only views that were actually found, since ids with no view
     * are never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_me;
    }

    @Override
    public void initContent() {
        // Each title-bar child is searched inside the title_top view rather than the whole window.
        viewTopStart = findCachedView(R.id.title_top).findViewById(R.id.view_top_start);
        ivTopStart = (ImageView) findCachedView(R.id.title_top).findViewById(R.id.iv_top_start);
        tvTopCenter = (TextView) findCachedView(R.id.title_top).findViewById(R.id.txt_top_center);
    }

    @Override
    public void initData() {
        ((ImageView) findCachedView(R.id.iv_launcher)).setImageResource(AnalyticsManager.getInstance().getAppConfig().appIconRes);
        ((TextView) findCachedView(R.id.tv_name)).setText(AnalyticsManager.getInstance().getAppConfig().appName);
        ((TextView) findCachedView(R.id.tv_version)).setText(AnalyticsManager.getInstance().getAppConfig().version);
        // Guarded because initContent may have found no such child in the title bar, leaving the
        // field null.
        if (ivTopStart != null) {
            ivTopStart.setImageResource(R.mipmap.icon_back);
        }
        if (tvTopCenter != null) {
            tvTopCenter.setText(getString(R.string.string_about_me));
        }
    }

    @Override
    public void afterCreate() {
        if (viewTopStart != null) {
            // finishOnClick logs the tap through Tracker before closing, so the back press is
            // recorded.
            viewTopStart.setOnClickListener(v -> finishOnClick(this, v));
        }

        ((RelativeLayout) findCachedView(R.id.rl_user_agremment)).setOnClickListener(v -> gotoUserAgreement(v));
        ((RelativeLayout) findCachedView(R.id.rl_privacy_agremment)).setOnClickListener(v -> gotoPrivacyAgreement(v));
    }

    public static final void finishOnClick(AboutMeActivity activity, View view) {
        Tracker.onClick(view);
        activity.finish();
    }

    public static final void gotoUserAgreement(View view) {
        Tracker.onClick(view);
        // Argument 1 is used for the user-agreement row; gotoPrivacyAgreement passes 2 for the
        // privacy row.
        AnalyticsManager.getInstance().getJumpHandler().gotoUserPolicy(1);
    }

    public static final void gotoPrivacyAgreement(View view) {
        Tracker.onClick(view);
        AnalyticsManager.getInstance().getJumpHandler().gotoUserPolicy(2);
    }

    /**
     * Checks viewCache first and falls back to findViewById; a found view is stored, so a second
     * call for the same id skips the tree search, while a null result is not cached and is
     * searched again next time.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cacheView = viewCache;
        View view = cacheView.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cacheView.put(id, view);
            }
        }
        return view;
    }

    public static final class Companion {
        public Companion() {

        }

        /**
         * Kotlin's null check fails fast on a null context, then an explicit Intent with no extras
         * starts the screen.
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, AboutMeActivity.class));
        }
    }
}
