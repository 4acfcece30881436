package com.elnolia.wd.me.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RenewSettingBean;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.me.model.RenewModel;

import api.ResultCallback;

import network.Call;

import contract.RenewSettingView;

public final class RenewPresenter extends BasePresenter<RenewModel, RenewSettingView> {

    public RenewPresenter(Context context) {
        super(context);

    }

    @Override
    public RenewModel createModel() {
        return new RenewModel(getContext());
    }

    /**
     * Without an agreement number from an earlier loadRenewSetting, this shows a toast and reloads
     * the setting instead of submitting. The user must then ask to cancel again.
     */
    public void cancelRenew() {
        if (TextUtils.isEmpty(agreementNo)) {
            ToastUtil.INSTANCE.showToast("系统错误，请稍后再试");
            loadRenewSetting();
            return;
        }

        RenewModel model = getModel();
        if (model == null) {
            return;
        }
        Call<BaseBean> call = model.cancelRenew(agreementNo);
        if (call == null) {
            return;
        }

        // The view gets the raw response whatever its error code, so it must check the code
        // itself.
        call.enqueue(new ResultCallback<BaseBean>(getView()) {
            @Override
            public void onSuccess(BaseBean data, String msg) {
                final RenewSettingView view = getView();
                if (view != null) {
                    view.onCancelResult(data);
                }
            }
        });

    }

    public void loadRenewSetting() {
        RenewModel model = getModel();
        if (model == null) {
            return;
        }

        Call<RenewSettingBean> call = model.loadRenewSetting();
        if (call == null) {
            return;
        }

        call.enqueue(new ResultCallback<RenewSettingBean>(getView()) {
            @Override
            public void onSuccess(RenewSettingBean data, String msg) {
                if (data.getErrorCode() == 0) {
                    // Kept for cancelRenew(). A non-zero error code leaves the previous value unchanged.
                    agreementNo = data.getAgreementNo();

                    final RenewSettingView view = getView();
                    if (view != null) {
                        view.showRenewSetting(data);
                    }
                } else {
                    ToastUtil.INSTANCE.showToast(data.getErrorMsg());
                }
            }
        });

    }
    /**
     * Empty until loadRenewSetting succeeds; cancelRenew() will not submit while it is empty.
     */
    public String agreementNo = "";

}
