/*
 * Opens a web page in an embedded AgentWeb view, using a URL taken from the launching intent. The
 * page title comes from the URL's "title" query parameter, and the back arrow closes the screen. A
 * null or empty URL shows an error toast and closes the activity before anything loads.
 */
package com.elnolia.wd.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.applog.tracker.Tracker;
import com.just.agentweb.AgentWeb;
import com.elnolia.wd.common.base.BaseActivity;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.main.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WebActivity extends BaseActivity {

    public static final class Companion {
        public Companion() {
        }

        /**
         * Puts the URL under urlKey, which initView reads back.
         */
        public final void start(Context context, String url) {
            context.startActivity(new Intent(context, WebActivity.class).putExtra(getUrlKey(), url));
        }

        public final String getUrlKey() {
            return urlKey;
        }
    }
    public static final String urlKey = "web_url";
    public static final Companion Companion = new Companion();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final void onBackClick(WebActivity activity, View view) {
    	Tracker.onClick(view);
        activity.finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        String url = getIntent().getStringExtra(urlKey);
        // A missing extra is turned into "" so that the empty check below handles both cases.
        if (url == null) {
            url = "";
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil.INSTANCE.showToast("系统出错");
            // Returning here skips loading and title setup, so a missing URL never reaches
            // AgentWeb or Uri.parse.
            finish();
            return;
        }
        // The web view fills the view_group LinearLayout in both directions and shows the default
        // progress indicator while the URL loads.
        AgentWeb.with(this).setAgentWebParent((LinearLayout) findView(R.id.view_group), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).useDefaultIndicator().createAgentWeb().ready().go(url);
        Uri uri = Uri.parse(url);
        // For a URL ending in "?title=Help" the title bar shows "Help". Without the parameter it
        // shows an empty title.
        String title = uri.getQueryParameter("title");
        if (title == null) {
            title = "";
        }
        setTopCenterText(findView(R.id.in_title), title);
        setTopStartImage(findView(R.id.in_title), R.mipmap.icon_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setShouldLaunchOnCreate(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListener() {
        View topStartView = getTopStartView(findView(R.id.in_title));
        // The listener is attached only when the title bar returns a start view.
        if (topStartView != null) {
            topStartView.setOnClickListener(view -> {
                onBackClick(this, view);
            });
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Same caching lookup as in the activity above: found views are stored by id, and a missing id
     * is not cached and returns null.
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
