/*
 * Builds the service calls for the text-edit screen. One uploads a Translate result and expects a
 * TranslateRecordBean back. The other consumes a use with type code 1.
 */
package com.elnolia.wd.img.model;

import android.content.Context;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.TranslateRecordBean;
import com.elnolia.wd.common.mvp.BaseModel;
import com.youdao.sdk.ydtranslate.Translate;

import network.Call;

import app.net.ModelHolder;

public final class TextEditTranslateModel extends BaseModel {
    public TextEditTranslateModel(Context context) {
        super(context);
    }

    public Call<TranslateRecordBean> requestTranslate(Translate translate) {
        return ModelHolder.INSTANCE.provideService().uploadTranslate(translate);
    }

    public Call<BaseBean> requestTextEditStatus() {
        // The same consume call that image translation makes, but with type code 1 instead of 3.
        return ModelHolder.INSTANCE.provideService().consumeTimes(1);
    }
}
