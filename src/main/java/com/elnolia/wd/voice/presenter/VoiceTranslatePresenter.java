/*
 * Presenter for voice translation that keeps the user's free-use count for today and checks a
 * purchase before retrying. queryUserTodayRemainFreeTranslationTime fetches the count from the
 * model and stores it in remainTimes only when the reply's error code is 0, then asks the view to
 * refresh its tip. setRemainFreeTranslationTimes edits that stored bean and does nothing before a
 * successful load. checkUsageCount asks the model to buy a voice use and either opens recharge or
 * tells the view to retry.
 */
package com.elnolia.wd.voice.presenter;

import android.content.Context;

import app.core.AnalyticsManager;

import app.net.BaseObserver;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.voice.model.VoiceTranslateModel;

import contract.VoiceTranslateView;

import network.Call;

public final class VoiceTranslatePresenter extends BasePresenter<VoiceTranslateModel, VoiceTranslateView> {

    /**
     * Null until a query succeeds or setRemainTimes is called; any caller can also replace it.
     */
    public RemainFreeTranslationTimesBean remainTimes;

    public VoiceTranslatePresenter(Context context) {
        super(context);
    }

    @Override
    public VoiceTranslateModel createModel() {
        return new VoiceTranslateModel(getContext());
    }

    public final RemainFreeTranslationTimesBean getRemainFreeTranslationTimesBean() {
        return remainTimes;
    }

    public final void setRemainTimes(RemainFreeTranslationTimesBean remainFreeTranslationTimesBean) {
        this.remainTimes = remainFreeTranslationTimesBean;
    }

    /**
     * Changes the count inside the stored bean rather than storing a new one, so before the first
     * successful query the value is dropped.
     */
    public final void setRemainFreeTranslationTimes(int freeTimes) {
        RemainFreeTranslationTimesBean remainFreeTranslationTimesBean = this.remainTimes;
        if (remainFreeTranslationTimesBean != null) {
            remainFreeTranslationTimesBean.setFreeTimes(freeTimes);
        }
    }

    public void queryUserTodayRemainFreeTranslationTime() {
        VoiceTranslateModel model = getModel();
        if (model != null) {
            Call<RemainFreeTranslationTimesBean> call = model.getVoiceTimes();
            if (call != null) {
                call.enqueue(new BaseObserver<RemainFreeTranslationTimesBean>() {
                    @Override
                    public void handleResult(RemainFreeTranslationTimesBean remainFreeTranslationTimesBean, String error) {
                        // A nonzero error code leaves the earlier bean and the free tip untouched.
                        int errorCode = remainFreeTranslationTimesBean.getErrorCode();
                        if (errorCode == 0) {
                            setRemainTimes(remainFreeTranslationTimesBean);
                            VoiceTranslateView view = getView();
                            if (view != null) {
                                view.refreshFreeTip();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Skips silently when the model or its call is null, so neither recharge nor retry happens.
     */
    public void checkUsageCount() {
        VoiceTranslateModel model = getModel();
        if (model != null) {
            Call<BaseBean> call = model.buyVoice();
            if (call != null) {
                call.enqueue(new BaseObserver<BaseBean>() {
                    @Override
                    public void handleResult(BaseBean bean, String error) {
                        int errorCode = bean.getErrorCode();
                        // Any nonzero error code routes to recharge with the "voice_pay_int" tag;
                        // only code 0 leads to onPermissionRetry.
                        if (errorCode != 0) {
                            AnalyticsManager.getInstance().getJumpHandler().gotoRecharge("voice_pay_int");
                        } else {
                            VoiceTranslateView view = getView();
                            if (view != null) {
                                view.onPermissionRetry();
                            }
                        }
                    }
                });
            }
        }
    }
}
