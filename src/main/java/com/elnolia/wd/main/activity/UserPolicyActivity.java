/*
 * Shows one of three bundled text documents (user agreement, privacy agreement or auto-continue
 * terms) with a matching title, chosen by a type code passed in the launching intent.
 * Companion.start puts the code into the intent as a string, and initData reads it back and
 * compares it with "1", "2" or "3". initView looks up the title bar views and initListener
 * attaches the back handler, so it relies on initView having run first. Views are looked up once
 * and kept in viewCache.
 */
package com.elnolia.wd.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.base.BaseActivity;
import com.elnolia.wd.common.util.Util;
import com.elnolia.wd.main.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserPolicyActivity extends BaseActivity {

    public static final class Companion {
        public Companion() {
        }

        public final String getTypeKey() {
            return typeKey;
        }

        /**
         * The int is stored as a string, so start(context, 2) puts "2" under typeKey, which
         * initData maps to the privacy title and privacy.txt.
         */
        public final void start(Context context, int type) {
            Intent intent = new Intent(context, UserPolicyActivity.class);
            intent.putExtra(getTypeKey(), String.valueOf(type));
            context.startActivity(intent);
        }
    }

    public ImageView ivTopStart;
    public TextView tvTopCenter;
    public View viewTopStart;
    public static final String typeKey = "type_txt";
    public static final Companion Companion = new Companion();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Reports the click to the applog tracker before closing the screen.
     */
    public static final void onBackClick(UserPolicyActivity activity, View view) {
    	Tracker.onClick(view);
        activity.finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_policy;
    }

    @Override
    public void initView() {
        this.ivTopStart = (ImageView) findView(R.id.title_top).findViewById(R.id.iv_top_start);
        this.viewTopStart = findView(R.id.title_top).findViewById(R.id.view_top_start);
        this.tvTopCenter = (TextView) findView(R.id.title_top).findViewById(R.id.txt_top_center);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class creates
        // the activity.
        setShouldLaunchOnCreate(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListener() {
        this.viewTopStart.setOnClickListener(view -> {
            onBackClick(this, view);
        });
    }

    @Override
    public void initData() {
        // Any code other than "1", "2" or "3", or no extra at all, leaves the title untouched and
        // txt empty.
        String txt = "";
        String typeT = getIntent().getStringExtra(typeKey);
        if (TextUtils.equals(typeT, "1")) {
            this.tvTopCenter.setText(getString(R.string.string_user_agreement));
            txt = Util.getFromAssets(this, "agreement.txt");
        } else if (TextUtils.equals(typeT, "2")) {
            this.tvTopCenter.setText(getString(R.string.string_privacy_agreement));
            txt = Util.getFromAssets(this, "privacy.txt");
        } else if (TextUtils.equals(typeT, "3")) {
            this.tvTopCenter.setText(getString(R.string.string_auto_continue));
            txt = Util.getFromAssets(this, "autoContinue.txt");
        }
        // TextUtils.isEmpty also covers a null read result, so both an unknown type and an empty
        // or unreadable asset fall back to the placeholder text.
        if (TextUtils.isEmpty(txt)) {
            txt = getString(R.string.string_empty_content);
        }
        TextView contentView = (TextView) findView(R.id.tv_content);
        contentView.setText(txt);
        this.ivTopStart.setImageResource(R.mipmap.icon_back);
    }

    /**
     * Views that are found are cached by id for later calls. A missing id returns null and is not
     * cached, so it is looked up again on every call.
     */
    public View findView(int id) {
        View view = this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        if (found != null) {
            this.viewCache.put(id, found);
            return found;
        }
        return null;
    }
}
