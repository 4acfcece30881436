/*
 * Collects a refund request. It prefills the order number and amount from a RefundBean in the
 * launch Intent, and the app name from the AnalyticsManager config. The user picks a reason from a
 * wheel picker and can open a support chat dialog. The form is then validated and sent as a JSON
 * object to RefundPresenter, which createPresenter builds with this activity as its RefundView.
 * onRefundSuccess closes the screen. initData and afterCreate dereference the title-bar fields set
 * in initContent without null checks, so initContent must run first. Companion.start writes the
 * bean under dataKey, the key initData reads.
 */
package com.elnolia.wd.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AnalyticsManager;

import com.ansen.shape.AnsenEditText;
import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.base.BaseMvpActivity;
import com.elnolia.wd.common.bean.RefundBean;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.common.view.picker.OptionPicker;
import com.elnolia.wd.me.R;
import com.elnolia.wd.me.model.RefundModel;
import com.elnolia.wd.me.presenter.RefundPresenter;

import chat.SystemChatDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import refund.RefundView;

public final class RefundActivity extends BaseMvpActivity<RefundModel, RefundView, RefundPresenter> implements RefundView {

    public static final Companion Companion = new Companion();
    /**
     * Shared by Companion.start as writer and initData as reader; changing it on one side only
     * leaves refundBean null.
     */
    public static final String dataKey = "data_content";

    public View viewTopStart;
    public ImageView ivTopStart;
    public TextView tvTopCenter;
    /**
     * Created lazily on the first chat tap and reused by later taps.
     */
    public SystemChatDialog chatFragment;
    /**
     * Null when the screen was started without a RefundBean extra.
     */
    public RefundBean refundBean;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    public RefundPresenter createPresenter() {

        return new RefundPresenter(this);
    }

    @Override
    public void initContent() {
        tvTopCenter = (TextView) findCachedView(R.id.title_top).findViewById(R.id.txt_top_center);
        ivTopStart = (ImageView) findCachedView(R.id.title_top).findViewById(R.id.iv_top_start);
        viewTopStart = findCachedView(R.id.title_top).findViewById(R.id.view_top_start);
    }

    @Override
    public void initData() {

        Serializable extra = getIntent().getSerializableExtra(dataKey);
        // The instanceof test turns a missing extra, or one of another type, into null rather than
        // a ClassCastException.
        refundBean = extra instanceof RefundBean ? (RefundBean) extra : null;

        tvTopCenter.setText(getString(R.string.string_refund_title));
        ivTopStart.setImageResource(R.mipmap.icon_back);

        // Without a bean the order and amount fields keep whatever the layout gives them, and the
        // user has to type the order number.
        if (refundBean != null) {
            ((AnsenEditText) findCachedView(R.id.et_order)).setText(refundBean.getOutTradeNo());
            ((TextView) findCachedView(R.id.tv_money)).setText(refundBean.getCashFee());
        }
        ((AnsenEditText) findCachedView(R.id.et_app_name)).setText(AnalyticsManager.getInstance().getAppConfig().appName);
    }

    @Override
    public void afterCreate() {
        // Unlike the about screen there is no null guard here, so view_top_start must exist inside
        // title_top.
        viewTopStart.setOnClickListener(v -> finishOnClick(this, v));
        ((AnsenTextView) findCachedView(R.id.tv_confirm)).setOnClickListener(v -> onConfirmClick(this, v));
        ((TextView) findCachedView(R.id.tv_system_chat)).setOnClickListener(v -> onSystemChatClick(this, v));
        ((RelativeLayout) findCachedView(R.id.rl_cause)).setOnClickListener(v -> onCauseClick(this, v));
    }

    public static final void finishOnClick(RefundActivity activity, View view) {
        Tracker.onClick(view);
        activity.finish();
    }

    public static final void onConfirmClick(RefundActivity activity, View view) {
        Tracker.onClick(view);
        activity.submitRefund();
    }

    public static final void onSystemChatClick(RefundActivity activity, View view) {
        Tracker.onClick(view);
        activity.showSystemChat();
    }

    public static final void onCauseClick(RefundActivity activity, View view) {
        Tracker.onClick(view);
        activity.showCausePicker();
    }

    public final void showSystemChat() {
        // The first call creates the dialog; on later calls a still-visible dialog is dismissed
        // before show is called again with the same tag.
        if (chatFragment == null) {
            chatFragment = new SystemChatDialog();
        } else if (chatFragment.isVisible()) {
            chatFragment.dismiss();
        }
        if (chatFragment != null) {
            chatFragment.show(getSupportFragmentManager(), "system_chat");
        }
    }

    public final void showCausePicker() {

        // The reason labels are fixed in this list; the picked label's text becomes the refund
        // reason sent by submitRefund.
        ArrayList<String> causes = new ArrayList<>();
        causes.add("七天无理由");
        causes.add("功能不好用");
        causes.add("没注意付款提醒");
        OptionPicker optionPicker = new OptionPicker(this, causes);
        // Opens the wheel on the first reason; only the listener below writes anything into
        // tv_cause.
        optionPicker.selectItem(0);
        optionPicker.setLineSpacing(3.0f);
        optionPicker.setDividerColor(-5329234);
        optionPicker.setCyclic(false);
        optionPicker.setTextColor(-8497151);
        optionPicker.setSelectedTextColor(-8497151);
        optionPicker.setTitleColor(-13421773);
        optionPicker.setShowTitle(true);
        optionPicker.setCancelTextColor(-6710887);

        // The only place in this class that sets tv_cause, so submitRefund finds a reason only
        // after the user has picked one.
        optionPicker.setOnItemSelectedListener((index, item)
                -> ((AnsenTextView) findCachedView(R.id.tv_cause)).setText(item.toString()));
        optionPicker.show();
    }

    public final void submitRefund() {

        // The checks run in order: order number, name, phone, then reason. The first empty one
        // shows its toast and returns before any JSON is built, so nothing reaches the presenter.
        String outTradeNo = String.valueOf(((AnsenEditText) findCachedView(R.id.et_order)).getText());
        if (TextUtils.isEmpty(outTradeNo)) {
            ToastUtil.INSTANCE.showToast("请输入订单号");
            return;
        }

        String nickName = String.valueOf(((AnsenEditText) findCachedView(R.id.et_name)).getText());
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.INSTANCE.showToast("请输入称呼");
            return;
        }

        String phoneNum = String.valueOf(((AnsenEditText) findCachedView(R.id.et_phone)).getText());
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.INSTANCE.showToast("请输入手机号");
            return;
        }

        String refundReason = ((AnsenTextView) findCachedView(R.id.tv_cause)).getText().toString();
        if (TextUtils.isEmpty(refundReason)) {
            ToastUtil.INSTANCE.showToast("请选择退款原因");
            return;
        }
        String appCode = AnalyticsManager.getInstance().getAppConfig().appCode;

        // The extra content is not validated and may be an empty string.
        String otherContent = String.valueOf(((AnsenEditText) findCachedView(R.id.et_other_content)).getText());
        JSONObject refundJson = new JSONObject();

        // put() declares a checked JSONException
        try {
            refundJson.put("outTradeNo", outTradeNo);
            refundJson.put("nickName", nickName);
            refundJson.put("phoneNum", phoneNum);
            // Keys are passed through exactly as written, so renaming any of them changes the
            // request the presenter receives.
            refundJson.put("RefundReason", refundReason);
            refundJson.put("appCode", appCode);
            refundJson.put("otoher", otherContent);
        } catch (JSONException e) {
            // Rethrown unchecked so submitRefund needs no throws clause; with literal keys and
            // String values put has no reason to fail here.
            throw new RuntimeException(e);
        }

        // The result is not awaited; the screen closes only in onRefundSuccess.
        getPresenter().submitRefund(refundJson);
    }

    @Override
    public void onRefundSuccess() {
        ToastUtil.INSTANCE.showToast("退款申请成功，系统将在24小时内处理完成");
        finish();
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Works like the about screen's cache: hits come from viewCache, found views are stored, and
     * null lookups are not cached and repeat on the next call.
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

        public final String getDataKey() {
            return dataKey;
        }

        /**
         * Both arguments are checked non-null with Kotlin intrinsics before the Intent is built;
         * the bean goes under getDataKey(), which is dataKey.
         */
        public final void start(Context context, RefundBean refundBean) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(refundBean, "refundBean");
            Intent intent = new Intent(context, RefundActivity.class);
            intent.putExtra(getDataKey(), refundBean);
            context.startActivity(intent);
        }
    }
}
