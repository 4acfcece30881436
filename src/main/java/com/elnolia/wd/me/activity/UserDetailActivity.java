/*
 * Shows the signed-in user's id, VIP state and remaining VIP days, read from the UserData
 * singleton, and offers logout and account closure. Each action goes through AlertDialogFragment
 * confirmations. Logout clears the stored user locally after one dialog. Account closure needs two
 * dialogs in sequence before the presenter's closeAccount is called. onWriteOffSuccess, a
 * UserDetailView callback, then shows a toast and clears the user the same way. Views are looked
 * up through a cache keyed by id.
 */
package com.elnolia.wd.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.base.BaseMvpActivity;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.common.view.AlertDialogFragment;
import com.elnolia.wd.me.R;
import com.elnolia.wd.me.model.MainMeModel;
import com.elnolia.wd.me.presenter.MainMePresenter;

import java.util.LinkedHashMap;
import java.util.Map;

import contract.UserDetailView;

public final class UserDetailActivity extends BaseMvpActivity<MainMeModel, UserDetailView, MainMePresenter> implements UserDetailView {
    public static final Companion Companion = new Companion();

    /**
     * Each dialog is built on first use and reused: writeOffConfirmDialog asks first,
     * writeOffDialog shows the notice and calls closeAccount, and logoutDialog handles logout.
     */
    public AlertDialogFragment writeOffDialog;
    public AlertDialogFragment logoutDialog;
    public AlertDialogFragment writeOffConfirmDialog;
    /**
     * Maps view id to view; filled only by findViewCached.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final void onBackClick(UserDetailActivity userDetailActivity, View view) {
        Tracker.onClick(view);
        userDetailActivity.finish();
    }

    public static final void onLoginOutClick(UserDetailActivity userDetailActivity, View view) {
        Tracker.onClick(view);
        userDetailActivity.showLogoutDialog();
    }

    public static final void onWriteOffClick(UserDetailActivity userDetailActivity, View view) {
        Tracker.onClick(view);
        userDetailActivity.showWriteOffDialog();
    }

    @Override
    public MainMePresenter createPresenter() {
        return new MainMePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    public void initView() {
        View inTitle = findViewCached(R.id.in_title);
        // The first lookup caches the title include, so the next line reads it from the map.
        setTopStartImage(inTitle, R.mipmap.icon_back);
        setTopCenterText(findViewCached(R.id.in_title), getString(R.string.string_user_detail_title));
    }

    @Override
    public void initData() {
        ((TextView) findViewCached(R.id.tv_id)).setText(String.valueOf(UserData.Companion.getInstance().getUserId()));
        ((AnsenTextView) findViewCached(R.id.tv_vip_level)).setSelected(UserData.Companion.isVip());
        // TextUtils.isEmpty treats null and "" alike, so either one shows the fixed zero-day text
        // instead.
        String vipRemain = UserData.Companion.getInstance().getVipDayRemain();
        ((TextView) findViewCached(R.id.tv_time)).setText(TextUtils.isEmpty(vipRemain) ? "0天" : vipRemain);
    }

    @Override
    public void initListener() {
        View inTitle = findViewCached(R.id.in_title);
        View backButton = getTopStartView(inTitle);
        // getTopStartView may return null; then the title has no back listener.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    UserDetailActivity.onBackClick(UserDetailActivity.this, view);
                }
            });
        }
        ((AnsenTextView) findViewCached(R.id.tv_login_out)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserDetailActivity.onLoginOutClick(UserDetailActivity.this, view);
            }
        });
        ((TextView) findViewCached(R.id.tv_write_off)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserDetailActivity.onWriteOffClick(UserDetailActivity.this, view);
            }
        });
    }

    @Override
    public void onWriteOffSuccess() {
        // Clears the local user only after the presenter reports success through the view
        // contract.
        ToastUtil.INSTANCE.showToast("注销成功");
        clearUserAndFinish();
    }

    public final void showWriteOffNotice() {
        AlertDialogFragment alertDialogFragment = writeOffDialog;
        // Built once; a later call dismisses the shown instance before showing it again.
        if (alertDialogFragment == null) {
            writeOffDialog = new AlertDialogFragment.Builder().setTitle("注销账号告知").setContent("为了保障您的账号安全，请阅读账户注销的影响:\n1. 账号注销不是退出登录，注销后不可恢复。\n2. 当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复。\n3. 因您注销账号造成的会员权益损失，由用户个人承担").setPositive("注销账号").setNegative("不注销了").setListener(new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onCancel(View view) {
                }

                @Override
                public void onConfirm(View view) {
                    // Confirming the notice calls the presenter's closeAccount().
                    getPresenter().closeAccount();
                }
            }).build();
        } else {
            alertDialogFragment.dismiss();
        }
        if (writeOffDialog != null) {
            writeOffDialog.show(getSupportFragmentManager(), "write_off_content_dialog");
        }
    }

    public final void showWriteOffDialog() {
        AlertDialogFragment alertDialogFragment = writeOffConfirmDialog;
        if (alertDialogFragment == null) {
            writeOffConfirmDialog = new AlertDialogFragment.Builder().setTitle("").setContent("确定要注销账号？").setPositive("是").setNegative("否").setListener(new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onCancel(View view) {
                }

                @Override
                public void onConfirm(View view) {
                    // Confirming the first dialog only opens the notice, so closure takes two
                    // confirmations.
                    showWriteOffNotice();
                }
            }).build();
        } else {
            alertDialogFragment.dismiss();
        }
        if (writeOffConfirmDialog != null) {
            writeOffConfirmDialog.show(getSupportFragmentManager(), "write_off_confrim_dialog");
        }
    }

    public final void showLogoutDialog() {
        AlertDialogFragment alertDialogFragment = logoutDialog;
        // Built once; a later call dismisses the shown instance before showing it again.
        if (alertDialogFragment == null) {
            logoutDialog = new AlertDialogFragment.Builder().setTitle("").setContent("确定要退出登录？").setPositive("是").setNegative("否").setListener(new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onCancel(View view) {
                }

                @Override
                public void onConfirm(View view) {
                    // Logout makes no presenter call; it only resets the local session fields in
                    // clearUserAndFinish.
                    ToastUtil.INSTANCE.showToast("退出登录成功");
                    clearUserAndFinish();
                }
            }).build();
        } else {
            alertDialogFragment.dismiss();
        }
        if (logoutDialog != null) {
            logoutDialog.show(getSupportFragmentManager(), "confirm_login_out_dialog");
        }
    }

    public final void clearUserAndFinish() {
        // A user id of -1 and an empty token are the values written for the signed-out state;
        // finish() runs after both are set.
        UserData.Companion.getInstance().setUserId(-1);
        UserData.Companion.getInstance().setToken("");
        finish();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * No extras are needed, because initData reads all of its values from UserData.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, UserDetailActivity.class));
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
