/*
 * Tracks the photo-translation quota and gates each photo translation on the backend.
 * fetchRemainTimes stores the backend's remaining-times bean and tells the view it is ready, and
 * setFreeTimes later edits that stored bean in place. requestImgTranslate asks the backend to
 * allow one photo translation, then either tells the view or opens the recharge screen.
 */
package com.elnolia.wd.img.presenter;

import android.content.Context;

import app.callback.ReadyCallback;
import app.core.AnalyticsManager;
import app.net.BaseObserver;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.img.model.ImgTranslateModel;

/**
 * Keeps the photo uses left today and runs the free-use check before a picture is translated.
 */
public final class ImgTranslatePresenter extends BasePresenter<ImgTranslateModel, ReadyCallback> {

    /**
     * This stays null until the first successful fetch, so getRemainTimes can return null before
     * then.
     */
    public RemainFreeTranslationTimesBean remainTimes;

    public ImgTranslatePresenter(Context context) {
        super(context);
    }

    @Override
    public ImgTranslateModel createModel() {
        return new ImgTranslateModel(getContext());
    }

    public final RemainFreeTranslationTimesBean getRemainTimes() {
        return remainTimes;
    }

    /**
     * Does nothing until fetchRemainTimes() has stored a bean.
     */
    public final void setFreeTimes(int freeTimes) {
        if (remainTimes != null) {
            remainTimes.setFreeTimes(freeTimes);
        }
    }

    public void fetchRemainTimes() {
        ImgTranslateModel model = getModel();
        if (model != null) {
            // enqueue starts the call. Only an error code of 0 replaces the bean and calls
            // onReady; a failed fetch keeps the old bean and never calls onReady.
            model.fetchRemainTimes().enqueue(new BaseObserver<RemainFreeTranslationTimesBean>() {
                @Override
                public void handleResult(RemainFreeTranslationTimesBean data, String error) {
                    if (data.getErrorCode() == 0) {
                        remainTimes = data;
                        ReadyCallback view = getView();
                        if (view != null) {
                            view.onReady();
                        }
                    }
                }
            });
        }
    }

    /**
     * Spends one photo use; a refusal sends the user to the recharge screen instead.
     */
    public void requestImgTranslate() {
        ImgTranslateModel model = getModel();
        if (model != null) {
            model.requestImgTranslate().enqueue(new BaseObserver<BaseBean>() {
                @Override
                public void handleResult(BaseBean data, String error) {
                    if (data.getErrorCode() == 0) {
                        ReadyCallback view = getView();
                        if (view != null) {
                            // This line is reached only with code 0, so the view always receives 0
                            // here.
                            view.onStatusChanged(data.getErrorCode());
                        }
                    } else {
                        // Any non-zero code, whatever its cause, opens recharge tagged
                        // photo_pay_int.
                        AnalyticsManager.getInstance().getJumpHandler().gotoRecharge("photo_pay_int");
                    }
                }
            });
        }
    }
}
