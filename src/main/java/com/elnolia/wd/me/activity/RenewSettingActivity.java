/*
 * Shows the state of the user's auto-renew subscription and lets the user cancel it or open the
 * refund list. initData reads the come_from extra and asks the presenter to load the setting. The
 * result arrives in showRenewSetting, which switches between a renewing panel and a not-renewing
 * panel. Cancelling goes through a confirmation dialog to the presenter's cancelRenew, and the
 * outcome lands in onCancelResult. Leaving by the back key or by finish() passes through
 * navigateMainIfNeeded, which reads and sets a flag on the AnalyticsManager singleton.
 */
package com.elnolia.wd.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.base.BaseMvpActivity;
import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RenewSettingBean;
import com.elnolia.wd.common.util.GlideEngine;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.common.view.AlertDialogFragment;
import com.elnolia.wd.common.view.CustomImageView;
import com.elnolia.wd.me.R;
import com.elnolia.wd.me.model.RenewModel;
import com.elnolia.wd.me.presenter.RenewPresenter;

import app.core.AnalyticsManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import contract.RenewSettingView;

public final class RenewSettingActivity extends BaseMvpActivity<RenewModel, RenewSettingView, RenewPresenter> implements RenewSettingView {
    /**
     * Key read in initData; Companion.start never sets it, so screens opened through start get an
     * empty comeFrom and never open the main screen on leaving.
     */
    private static final String EXTRA_COME_FROM = "come_from";

    /**
     * Built on the first showCancelDialog call and reused on later calls.
     */
    public AlertDialogFragment confirmDialog;
    /**
     * Empty until initData runs, and a missing extra also becomes empty, so only an explicit
     * "push" value matches in navigateMainIfNeeded.
     */
    public String comeFrom = "";
    /**
     * Maps view id to view; filled only by findViewCached.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final Companion Companion = new Companion();

    /**
     * The click handlers are static and take the activity explicitly. The listeners in
     * initListener only forward to them, so Tracker.onClick is recorded before each action.
     */
    public static final void onBackClick(RenewSettingActivity renewSettingActivity, View view) {
        Tracker.onClick(view);
        renewSettingActivity.finish();
    }

    public static final void onCancelClick(RenewSettingActivity renewSettingActivity, View view) {
        Tracker.onClick(view);
        renewSettingActivity.showCancelDialog();
    }

    public static final void onRefundClick(RenewSettingActivity renewSettingActivity, View view) {
        Tracker.onClick(view);
        // "renew_setting" is passed to the refund-list jump as the source of the navigation.
        renewSettingActivity.getPresenter().getJump().gotoRefundList("renew_setting");
    }

    @Override
    public void finish() {
        // Runs before super.finish(), so the main screen is started while this one is still
        // closing.
        navigateMainIfNeeded();
        super.finish();
    }

    @Override
    public RenewPresenter createPresenter() {
        return new RenewPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renew_setting;
    }

    @Override
    public void initView() {
        // The first lookup of the title include stores it in the cache, so the second lookup below
        // reads it from the map.
        View inTitle = findViewCached(R.id.in_title);
        setTopStartImage(inTitle, R.mipmap.icon_back_black_jiao);
        setTopCenterText(findViewCached(R.id.in_title), "自动续订管理");
    }

    /**
     * Runs for the back key before the default handling, which may finish the screen as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateMainIfNeeded();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        String fromIntent = getIntent().getStringExtra(EXTRA_COME_FROM);
        // A missing extra is stored as "" so comeFrom is never null.
        comeFrom = fromIntent == null ? "" : fromIntent;
        // Loading is asynchronous to this method; the data comes back through showRenewSetting.
        getPresenter().loadRenewSetting();
    }

    @Override
    public void initListener() {
        View inTitle = findViewCached(R.id.in_title);
        View backButton = getTopStartView(inTitle);
        // getTopStartView may return null; then the title has no click listener, but the back key
        // still reaches onKeyDown.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RenewSettingActivity.onBackClick(RenewSettingActivity.this, view);
                }
            });
        }
        ((AnsenTextView) findViewCached(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RenewSettingActivity.onCancelClick(RenewSettingActivity.this, view);
            }
        });
        ((AnsenTextView) findViewCached(R.id.tv_refund)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RenewSettingActivity.onRefundClick(RenewSettingActivity.this, view);
            }
        });
    }

    @Override
    public void showRenewSetting(RenewSettingBean renewSettingBean) {
        // Only status 1 shows the cancel button and the renewing panel with its four detail
        // fields; every other value, including 0, takes the branch below.
        if (renewSettingBean.getSubscriptionStatus() == 1) {
            ((AnsenTextView) findViewCached(R.id.tv_cancel)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewCached(R.id.ll_renew_not)).setVisibility(View.GONE);
            ((LinearLayout) findViewCached(R.id.ll_renewing)).setVisibility(View.VISIBLE);
            ((TextView) findViewCached(R.id.tv_time)).setText(renewSettingBean.getExpirationDate());
            ((TextView) findViewCached(R.id.tv_price)).setText(renewSettingBean.getPackagePrice());
            ((TextView) findViewCached(R.id.tv_way)).setText(renewSettingBean.getPaymentMethod());
            ((TextView) findViewCached(R.id.tv_from)).setText(renewSettingBean.getDeductionMethod());
            // Returning here keeps the not-renewing setup from overriding the panel just shown.
            return;
        }
        ((AnsenTextView) findViewCached(R.id.tv_cancel)).setVisibility(View.GONE);
        ((LinearLayout) findViewCached(R.id.ll_renew_not)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewCached(R.id.ll_renewing)).setVisibility(View.GONE);
        // The privilege image is loaded only on the not-renewing path.
        GlideEngine.createGlideEngine().loadImage(this, renewSettingBean.getVipPrivileges(), (CustomImageView) findViewCached(R.id.iv_privilege));
        // Only notRefundOrders == 1 hides the privilege block and shows the refund button; for
        // other values this method leaves both as the layout set them and never resets them.
        if (renewSettingBean.getNotRefundOrders() == 1) {
            ((LinearLayout) findViewCached(R.id.ll_privilege_img)).setVisibility(View.GONE);
            ((AnsenTextView) findViewCached(R.id.tv_refund)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancelResult(BaseBean baseBean) {
        // Error code 0 counts as success: a toast is shown and finish() closes the screen, which
        // also runs navigateMainIfNeeded. Any other code shows the server message and the screen
        // stays open.
        if (baseBean.getErrorCode() == 0) {
            ToastUtil.INSTANCE.showToast("取消成功");
            finish();
        } else {
            ToastUtil.INSTANCE.showToast(baseBean.getErrorMsg());
        }
    }

    // When opened from a push and the manager's flag is not set, the main screen is opened on leaving.
    public final void navigateMainIfNeeded() {
        // Example: comeFrom is "push" and initFlag is false, so gotoMain runs and the flag becomes
        // true; a later call on the same screen skips the block.
        if (Objects.equals(comeFrom, "push") && !AnalyticsManager.getInstance().initFlag) {
            getPresenter().getJump().gotoMain();
            // The main screen opens once, though the back key and then finish() both come here.
            AnalyticsManager.getInstance().initFlag = true;
        }
    }

    public final void showCancelDialog() {
        AlertDialogFragment alertDialogFragment = confirmDialog;
        // The first call builds the dialog. Later calls dismiss the existing instance before
        // showing it again, so the fragment is not shown twice.
        if (alertDialogFragment == null) {
            confirmDialog = new AlertDialogFragment.Builder().setTitle("").setContent("取消后自动续订功能关闭。").setPositive("确认并取消").setNegative("关闭不取消").setListener(new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onCancel(View view) {
                }

                @Override
                public void onConfirm(View view) {
                    // Confirming calls the presenter's cancelRenew(), and the outcome arrives in
                    // onCancelResult.
                    getPresenter().cancelRenew();
                }
            }).build();
        } else {
            alertDialogFragment.dismiss();
        }
        if (confirmDialog != null) {
            // Shown under a fixed tag on the support fragment manager.
            confirmDialog.show(getSupportFragmentManager(), "comfirm_renew_dialog");
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Starts the screen with no extras.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, RenewSettingActivity.class));
        }
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findViewCached(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        // Only found views are stored, so an id with no view calls findViewById again on each
        // lookup and returns null each time.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }
}
