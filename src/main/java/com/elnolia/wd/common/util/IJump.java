package com.elnolia.wd.common.util;

import com.elnolia.wd.common.bean.PaymentsP;
import com.elnolia.wd.common.bean.RecordBean;

/**
 * Opens the app's screens and dialogs; App hands the implementation to the config.
 */
public interface IJump {
    void gotoLogin(String from);

    void gotoMain();

    void gotoUserPolicy(int type);

    void gotoRecharge(String from);

    void gotoRechargeWebActivity(String path, String from);

    void startAliPay(String orderInfo);

    void startWxPay(PaymentsP payments);

    void initShowNewlywedsOnlyDialog();

    void gotoTextTraslate(String from);

    void gotoVoiceActivity(String from);

    void gotoVoiceConcurrentActivity(String from);

    void gotoImgTraslate(String from);

    void gotoRecordList();

    void gotoTranslateInfo(RecordBean record);

    void gotoPreviewText(RecordBean record);

    void gotoCollect();

    void gotoAboutMe();

    void gotoUserDetail();

    void gotoRenewSetting();

    void gotoRefundList();

    void gotoRefundList(String from);

    void gotoWebActivity(String url);

    void showBindingDialog();

    void uploadOaid(String oaid);
}
