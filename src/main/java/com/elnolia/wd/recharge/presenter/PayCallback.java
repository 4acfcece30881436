/*
 * Finishes the order-creation step started by RechargePresenter.pay. On a network error or a
 * non-zero error code it clears the presenter's paying flag and hides the loading view, so a later
 * pay call is accepted again. On error code zero it reports an order_success analytics event with
 * the product name, discounted price and scene, and then starts the payment launcher chosen by
 * payType. On that path the flag stays set here.
 */
package com.elnolia.wd.recharge.presenter;

import android.text.TextUtils;

import com.elnolia.wd.common.bean.PaymentsP;
import com.elnolia.wd.common.bean.RechargeBean;

import callback.LoadingCallback;

import app.core.AnalyticsManager;

import org.json.JSONException;
import org.json.JSONObject;

import api.ResultCallback;

/**
 * Handles the created order and starts Alipay (pay type "1") or WeChat Pay.
 */
public final class PayCallback extends ResultCallback<PaymentsP> {

    public PayCallback(RechargeBean rechargeBean, String sceneId, String payType, RechargePresenter presenter) {
        super();
        this.rechargeBean = rechargeBean;
        this.sceneId = sceneId;
        this.payType = payType;
        this.presenter = presenter;
    }


    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.setPaying(false);
        LoadingCallback loadingView = presenter.getView();
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    @Override
    public void onSuccess(PaymentsP data, String msg) {
        if (data.getErrorCode() != 0) {
            presenter.setPaying(false);
            LoadingCallback loadingView = presenter.getView();
            if (loadingView != null) {
                loadingView.hideLoading();
            }
        } else {
            JSONObject paramsProject = new JSONObject();
            try {
                paramsProject.put("sub_type", rechargeBean.getName());
                paramsProject.put("pay_amount", String.valueOf(rechargeBean.getDiscountPrice()));
                paramsProject.put("pay_scene", sceneId);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            AnalyticsManager.getInstance().reportEvent("order_success", paramsProject);
            // TextUtils.equals accepts a null payType, which falls to the else branch. Any value
            // other than "1", for example "2", sends the whole response to startWxPay; the other
            // launcher gets only getOrderInfo.
            if (TextUtils.equals("1", payType)) {
                AnalyticsManager.getInstance().getJumpHandler().startAliPay(data.getOrderInfo());
            } else {
                presenter.getJump().startWxPay(data);
            }
        }
    }

    private final RechargeBean rechargeBean;
    private final String sceneId;
    private final String payType;
    private final RechargePresenter presenter;
}
