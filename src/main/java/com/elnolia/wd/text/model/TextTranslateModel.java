/*
 * Turns each text-translation action into a network Call built from the service that ModelHolder
 * provides. The caller, such as TextTranslatePresenter, subscribes to it. The remaining-times and
 * consume requests both pass type code 1, while saveRecord passes 2 along with the record id.
 */
package com.elnolia.wd.text.model;

import android.content.Context;

import app.net.ModelHolder;
import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean;
import com.elnolia.wd.common.bean.TranslateRecordBean;
import com.elnolia.wd.common.mvp.BaseModel;
import com.youdao.sdk.ydtranslate.Translate;

import kotlin.jvm.internal.Intrinsics;

import network.Call;

public final class TextTranslateModel extends BaseModel {
   public Call<RemainFreeTranslationTimesBean> getRemainFreeTimes() {
      return ModelHolder.INSTANCE.provideService().fetchRemainFreeTimes(1);
   }

   public Call<BaseBean> useFreeTimes() {
      return ModelHolder.INSTANCE.provideService().consumeTimes(1);
   }

   /**
    * id is the record id in string form. A null id throws before any request is built.
    */
   public Call<BaseBean> saveRecord(String id) {
      Intrinsics.checkNotNullParameter(id, "id");
      return ModelHolder.INSTANCE.provideService().addRecord(2, id);
   }

   public Call<BaseBean> deleteRecord(String id) {
      Intrinsics.checkNotNullParameter(id, "id");
      return ModelHolder.INSTANCE.provideService().removeRecord(id);
   }

   /**
    * The response's content field holds the new record id, which the presenter keeps for saving
    * and deleting.
    */
   public Call<TranslateRecordBean> translateText(Translate translate) {
      return ModelHolder.INSTANCE.provideService().uploadTranslate(translate);
   }

   public TextTranslateModel(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
   }
}
