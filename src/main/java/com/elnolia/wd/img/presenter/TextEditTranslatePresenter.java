/*
 * Backs the screen for editing recognised text. The screen keeps the source text and its
 * translation in the two fields. confirmPayment asks the backend whether an edited text may be
 * translated and, on a pass, calls the view's retranslate. saveRecord sends a finished SDK
 * translation to the backend as a history record. Both network methods do nothing without a model.
 */
package com.elnolia.wd.img.presenter;

import android.content.Context;

import app.core.AnalyticsManager;
import app.net.BaseObserver;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.TranslateRecordBean;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.common.util.IJump;
import com.elnolia.wd.img.model.TextEditTranslateModel;
import com.youdao.sdk.ydtranslate.Translate;

import mvp.TextEditTranslateView;

/**
 * Holds the recognised text and its translation, runs the free-use check for an edited
 * text and saves each new translation as a record.
 */
public final class TextEditTranslatePresenter extends BasePresenter<TextEditTranslateModel, TextEditTranslateView> {

    /**
     * Both fields start empty rather than null, so the getters return a string before the screen
     * sets them.
     */
    public String text = "";
    public String translation = "";

    public TextEditTranslatePresenter(Context context) {
        super(context);
    }

    @Override
    public TextEditTranslateModel createModel() {
        return new TextEditTranslateModel(getContext());
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getTranslation() {
        return translation;
    }

    public final void setTranslation(String translation) {
        this.translation = translation;
    }

    /**
     * Exposes the inherited getJump to the view.
     */
    public final IJump getNavigator() {
        return getJump();
    }

    /**
     * Spends one text use; a pass translates the text again, a refusal sends the user to the
     * recharge screen.
     */
    public void confirmPayment() {
        TextEditTranslateModel model = getModel();
        if (model != null) {
            model.requestTextEditStatus().enqueue(new BaseObserver<BaseBean>() {
                @Override
                public void handleResult(BaseBean data, String error) {
                    // Only code 0 retranslates; any other code opens recharge tagged text_pay_int.
                    if (data.getErrorCode() == 0) {
                        TextEditTranslateView view = getView();
                        if (view != null) {
                            view.retranslate();
                        }
                    } else {
                        AnalyticsManager.getInstance().getJumpHandler().gotoRecharge("text_pay_int");
                    }
                }
            });
        }
    }

    public void saveRecord(Translate translate) {
        TextEditTranslateModel model = getModel();
        if (model != null) {
            model.requestTranslate(translate).enqueue(new BaseObserver<TranslateRecordBean>() {
                @Override
                public void handleResult(TranslateRecordBean data, String error) {
                }
            });
        }
    }
}
