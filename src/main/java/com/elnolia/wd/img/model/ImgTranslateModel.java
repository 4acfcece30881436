/*
 * Builds the service calls for image translation. One consumes a use and one fetches the remaining
 * free uses, and both pass the same type code 3.
 */
package com.elnolia.wd.img.model;

import android.content.Context;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean;
import com.elnolia.wd.common.mvp.BaseModel;

import network.Call;

import app.net.ModelHolder;

public final class ImgTranslateModel extends BaseModel {
    public ImgTranslateModel(Context context) {
        super(context);
    }

    public Call<BaseBean> requestImgTranslate() {
        return ModelHolder.INSTANCE.provideService().consumeTimes(3);
    }

    public Call<RemainFreeTranslationTimesBean> fetchRemainTimes() {
        return ModelHolder.INSTANCE.provideService().fetchRemainFreeTimes(3);
    }
}
