/*
 * Builds network Calls for voice translation from the ModelHolder service. Both consuming a use
 * and reading the remaining count pass type code 2.
 */
package com.elnolia.wd.voice.model;

import android.content.Context;

import app.net.ModelHolder;
import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean;
import com.elnolia.wd.common.mvp.BaseModel;

import kotlin.jvm.internal.Intrinsics;

import network.Call;

public final class VoiceTranslateModel extends BaseModel {
   public Call<BaseBean> buyVoice() {
      return ModelHolder.INSTANCE.provideService().consumeTimes(2);
   }

   public Call<RemainFreeTranslationTimesBean> getVoiceTimes() {
      return ModelHolder.INSTANCE.provideService().fetchRemainFreeTimes(2);
   }

   public VoiceTranslateModel(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
   }
}
