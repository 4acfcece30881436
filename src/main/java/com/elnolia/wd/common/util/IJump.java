/*
 * Declares the navigation calls only. Callers depend on this interface, and what each call opens,
 * and how, is left to the implementation.
 */
package com.elnolia.wd.common.util;

import com.elnolia.wd.common.bean.PaymentsP;
import com.elnolia.wd.common.bean.RecordBean;

import language.Language;

/**
 * Opens the app's screens and dialogs; App hands the implementation to the config.
 */
public interface IJump {
    void gotoLogin(String from);

    void gotoMain();

    void gotoUserPolicy(int type);

    void gotoRecharge(String from);

    void gotoRechargeWebActivity(String path, String from);

    /**
     * The order info string is handed over as given, whereas startWxPay takes the whole PaymentsP.
     */
    void startAliPay(String orderInfo);

    void startWxPay(PaymentsP payments);

    void initShowNewlywedsOnlyDialog();

    void gotoTextTraslate(String from);

    void gotoVoiceActivity(String from);

    void gotoVoiceConcurrentActivity(String from);

    void gotoImgTraslate(String from);

    /**
     * The picture itself is in UserData's photoImgByte.
     */
    void gotoPhotoActivity(byte[] bytes, Language fromLanguage, Language toLanguage, String from);

    /**
     * Opens the text editor for a result from the current activity.
     */
    void gotoTextEdit(int requestCode, String text);

    void gotoRecordList();

    void gotoTranslateInfo(RecordBean record);

    void gotoPreviewText(RecordBean record);

    void gotoCollect();

    void gotoAboutMe();

    void gotoUserDetail();

    void gotoRenewSetting();

    void gotoRefundList();

    /**
     * Overload of the call above that also carries a from string.
     */
    void gotoRefundList(String from);

    void gotoWebActivity(String url);

    void showBindingDialog();

    void uploadOaid(String oaid);
}
