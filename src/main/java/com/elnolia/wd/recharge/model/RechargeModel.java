/*
 * Recharge model that wraps three ServiceRegistry requests and returns each Call for the presenter
 * to enqueue. loadProducts fetches the product page data. createOrder creates an order for a
 * product, scene, source and pay type. submitPayResult reports the payment outcome with a result
 * and memo string.
 */
package com.elnolia.wd.recharge.model;

import android.content.Context;

import com.elnolia.wd.common.bean.Payments;
import com.elnolia.wd.common.bean.PaymentsP;
import com.elnolia.wd.common.bean.RechargeP;
import com.elnolia.wd.common.bean.RechargetResultP;
import com.elnolia.wd.common.mvp.BaseModel;

import app.net.ServiceRegistry;

import network.Call;

/**
 * 描述: 充值
 */
public final class RechargeModel extends BaseModel {

    public RechargeModel(Context context) {
        super(context);

    }

    public Call<PaymentsP> createOrder(long productId, String sceneId, String from, String payType) {

        return ServiceRegistry.Companion.getInstance().createOrder(productId, sceneId, from, payType);
    }

    public Call<Payments> submitPayResult(RechargetResultP payResult, String result, String memo) {
        return ServiceRegistry.Companion.getInstance().postPayResult(payResult, result, memo);
    }

    public Call<RechargeP> loadProducts(String from) {
        return ServiceRegistry.Companion.getInstance().getRecharge(from);
    }

}
