/*
 * Presenter for concurrent translation that keeps the user's free-use count and gates the start of
 * translation on a purchase call. loadRemainFreeTimes fetches the count from the model and stores
 * it in remainTimes only when the reply's error code is 0, then asks the view to refresh.
 * updateRemainTimes edits that stored bean, so it has an effect only after a successful load.
 * requestStart asks the model to buy a session and either opens recharge or tells the view to
 * start. reportUsedTimes sends the used count and ignores the reply.
 */
package com.elnolia.wd.voice.presenter;

import android.content.Context;

import app.core.AnalyticsManager;

import app.net.BaseObserver;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.voice.model.ConcurrentTranslateModel;

import contract.ConcurrentTranslateView;

import network.Call;

public final class ConcurrentTranslatePresenter extends BasePresenter<ConcurrentTranslateModel, ConcurrentTranslateView> {

    /**
     * Stays null until a load succeeds or setRemainTimes is called; it is public, so outside code
     * can also replace it.
     */
    public RemainFreeTranslationTimesBean remainTimes;

    public ConcurrentTranslatePresenter(Context context) {
        super(context);
    }

    @Override
    public ConcurrentTranslateModel createModel() {
        return new ConcurrentTranslateModel(getContext());
    }

    public final RemainFreeTranslationTimesBean remainFreeTimes() {
        return remainTimes;
    }

    public final void setRemainTimes(RemainFreeTranslationTimesBean remainFreeTranslationTimesBean) {
        this.remainTimes = remainFreeTranslationTimesBean;
    }

    /**
     * Edits the stored bean in place instead of replacing it, so calling updateRemainTimes(3)
     * before the first successful load changes nothing and the 3 is lost.
     */
    public final void updateRemainTimes(int freeTimes) {
        RemainFreeTranslationTimesBean remainFreeTranslationTimesBean = this.remainTimes;
        if (remainFreeTranslationTimesBean != null) {
            remainFreeTranslationTimesBean.setFreeTimes(freeTimes);
        }
    }

    /**
     * Fire-and-forget: nothing is sent when the model or its call is null, and the server's reply
     * is discarded.
     */
    public void reportUsedTimes(int usedTimes) {
        ConcurrentTranslateModel model = getModel();
        if (model != null) {
            Call<BaseBean> call = model.setConcurrentTimes(usedTimes);
            if (call != null) {
                call.enqueue(new BaseObserver<BaseBean>() {
                    @Override
                    public void handleResult(BaseBean bean, String error) {
                        // The result is not used.
                    }
                });
            }
        }
    }

    public void loadRemainFreeTimes() {
        ConcurrentTranslateModel model = getModel();
        if (model != null) {
            Call<RemainFreeTranslationTimesBean> call = model.getConcurrentTimes();
            if (call != null) {
                call.enqueue(new BaseObserver<RemainFreeTranslationTimesBean>() {
                    @Override
                    public void handleResult(RemainFreeTranslationTimesBean remainFreeTranslationTimesBean, String error) {
                        // Only error code 0 replaces the stored count; any other code keeps the
                        // previous bean and skips the view refresh.
                        int errorCode = remainFreeTranslationTimesBean.getErrorCode();
                        if (errorCode == 0) {
                            setRemainTimes(remainFreeTranslationTimesBean);
                            // The reply comes back asynchronously, so the view is looked up at
                            // that moment and skipped when none is attached.
                            ConcurrentTranslateView view = getView();
                            if (view != null) {
                                view.refreshFreeTimes();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Nothing starts directly here; the start decision waits for the model's purchase reply.
     */
    public void requestStart() {
        ConcurrentTranslateModel model = getModel();
        if (model != null) {
            Call<BaseBean> call = model.buyConcurrent();
            if (call != null) {
                call.enqueue(new BaseObserver<BaseBean>() {
                    @Override
                    public void handleResult(BaseBean bean, String error) {
                        int errorCode = bean.getErrorCode();
                        // Any nonzero error code sends the user to recharge with the "sim_pay_int"
                        // tag, and translation is not started.
                        if (errorCode != 0) {
                            AnalyticsManager.getInstance().getJumpHandler().gotoRecharge("sim_pay_int");
                        } else {
                            ConcurrentTranslateView view = getView();
                            if (view != null) {
                                view.startTranslate();
                            }
                        }
                    }
                });
            }
        }
    }
}
