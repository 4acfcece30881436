/*
 * Data access for the record list. Each method builds a request on the shared ModelHolder service
 * and returns the Call; the caller, CollectPresenter, subscribes and handles the result.
 */
package com.elnolia.wd.collect.model;

import android.content.Context;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RecordListP;
import com.elnolia.wd.common.mvp.BaseModel;

import kotlin.jvm.internal.Intrinsics;

import network.Call;

import app.net.ModelHolder;

public final class CollectModel extends BaseModel {
   public CollectModel(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public Call<RecordListP> fetchRecordList(int page) {
      return ModelHolder.INSTANCE.provideService().getRecordList(page);
   }

   /**
    * s is the record id as text. CollectPresenter passes an empty string when the position does
    * not resolve to a single record.
    */
   public Call<BaseBean> deleteRecord(int type, String s) {
      Intrinsics.checkNotNullParameter(s, "s");
      return ModelHolder.INSTANCE.provideService().deleteRecords(type, s);
   }
}
