/*
 * Refund model over the ServiceRegistry singleton that returns Call objects for the presenter to
 * enqueue. submitRefund posts the given JSON body, and loadRefund fetches refund data for a source
 * string.
 */
package com.elnolia.wd.me.model;

import android.content.Context;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RefundP;
import com.elnolia.wd.common.mvp.BaseModel;

import org.json.JSONObject;

import app.net.ServiceRegistry;

import network.Call;

/**
 * 描述: 退款相关
 */
public final class RefundModel extends BaseModel {

    public RefundModel(Context context) {
        super(context);

    }
    public Call<BaseBean> submitRefund(JSONObject jsonObject) {
        return ServiceRegistry.Companion.getInstance().postRefund(jsonObject);
    }
    public Call<RefundP> loadRefund(String from) {
        return ServiceRegistry.Companion.getInstance().getRefund(from);
    }

}
