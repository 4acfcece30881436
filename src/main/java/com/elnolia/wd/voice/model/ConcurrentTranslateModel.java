/*
 * Builds network Calls for concurrent translation from the ModelHolder service. Reading the
 * remaining count and consuming a use both pass type code 4, and setConcurrentTimes sends a count
 * to the server.
 */
package com.elnolia.wd.voice.model;

import android.content.Context;

import app.net.ModelHolder;
import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean;
import com.elnolia.wd.common.mvp.BaseModel;

import kotlin.jvm.internal.Intrinsics;

import network.Call;

public final class ConcurrentTranslateModel extends BaseModel {
   /**
    * times is passed through unchanged, with no range check here.
    */
   public Call<BaseBean> setConcurrentTimes(int times) {
      return ModelHolder.INSTANCE.provideService().updateConcurrentTimes(times);
   }

   public Call<BaseBean> buyConcurrent() {
       return ModelHolder.INSTANCE.provideService().consumeTimes(4);
   }

   public Call<RemainFreeTranslationTimesBean> getConcurrentTimes() {
      return ModelHolder.INSTANCE.provideService().fetchRemainFreeTimes(4);
   }

   public ConcurrentTranslateModel(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
   }
}
