/*
 * Auto-renewal model that wraps two ServiceRegistry requests. loadRenewSetting fetches the current
 * setting, and cancelRenew sends a cancellation for one agreement number; both return a Call that
 * the caller enqueues.
 */
package com.elnolia.wd.me.model;

import android.content.Context;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RenewSettingBean;
import com.elnolia.wd.common.mvp.BaseModel;

import app.net.ServiceRegistry;

import network.Call;

public final class RenewModel extends BaseModel {

    public RenewModel(Context context) {
        super(context);

    }

    /**
     * The response carries the agreement number that cancelRenew needs later.
     */
    public Call<RenewSettingBean> loadRenewSetting() {
        return ServiceRegistry.Companion.getInstance().getRenewSetting();
    }
    /**
     * The agreement number is passed through unchecked; RenewPresenter does not call this with an
     * empty one.
     */
    public Call<BaseBean> cancelRenew(String agreementNo) {
        return ServiceRegistry.Companion.getInstance().cancelRenew(agreementNo);
    }

}
