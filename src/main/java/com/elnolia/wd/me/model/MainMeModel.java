/*
 * Model for the mine screen: closeAccount returns the close-account Call from the ServiceRegistry
 * singleton, and the caller enqueues it.
 */
package com.elnolia.wd.me.model;

import android.content.Context;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.mvp.BaseModel;

import app.net.ServiceRegistry;

import network.Call;

/**
 * 描述: mine
 */
public final class MainMeModel extends BaseModel {

    public MainMeModel(Context context) {
        super(context);

    }

    public Call<BaseBean> closeAccount() {

        return ServiceRegistry.Companion.getInstance().closeAccount();
    }

}
