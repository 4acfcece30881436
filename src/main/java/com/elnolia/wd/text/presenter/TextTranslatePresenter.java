/*
 * Drives the text-translation screen through its model and view. checkPay consumes a use and, on
 * success, asks the view to translate. translate uploads the result and stores the returned record
 * id, and saveRecord and deleteRecord then act on that id. loadRemainFreeTimes caches the
 * remaining-times bean, which updateFreeTimes edits in place. Responses arrive in
 * BaseObserver.handleResult and reach the view only when getView() is non-null. While recordId is
 * still -1, save and delete show a system-error toast instead of sending a request.
 */
package com.elnolia.wd.text.presenter;

import android.content.Context;

import contract.TextTranslateView;

import app.core.AnalyticsManager;
import app.net.BaseObserver;
import network.Call;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RemainFreeTranslationTimesBean;
import com.elnolia.wd.common.bean.TranslateRecordBean;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.text.R;
import com.elnolia.wd.text.model.TextTranslateModel;
import com.youdao.sdk.ydtranslate.Translate;

import kotlin.jvm.internal.Intrinsics;

public final class TextTranslatePresenter extends BasePresenter<TextTranslateModel, TextTranslateView> {
   /**
    * -1 means no record has been returned yet. It is set in the constructor and replaced only by a
    * successful translate.
    */
   public long recordId;
   /**
    * Null until loadRemainFreeTimes gets a response with error code 0.
    */
   public RemainFreeTranslationTimesBean remainTimes;

   public final long getRecordId() {
      return this.recordId;
   }

   public final void setRecordId(long id) {
      this.recordId = id;
   }

   public final RemainFreeTranslationTimesBean getRemainFreeTimes() {
      return this.remainTimes;
   }

   public final void setRemainFreeTimes(RemainFreeTranslationTimesBean bean) {
      this.remainTimes = bean;
   }

   /**
    * Does nothing before the bean is loaded. Otherwise it changes the count on the cached bean
    * without any network call, so later getRemainFreeTimes() calls see the new value.
    */
   public final void updateFreeTimes(int times) {
      if(this.remainTimes != null) {
         RemainFreeTranslationTimesBean bean = this.remainTimes;
         Intrinsics.checkNotNull(bean);
         bean.setFreeTimes(times);
      }

   }

   /**
    * Silently skips the request when there is no model or no call. A non-zero error code leaves
    * recordId unchanged, so a failed upload after an earlier success keeps the older id.
    */
   public void translate(Translate params) {
      TextTranslateModel model = this.getModel();
      if(model != null) {
         Call<TranslateRecordBean> call = model.translateText(params);
         if(call != null) {
            BaseObserver<TranslateRecordBean> handle = new BaseObserver<TranslateRecordBean>() {
            @Override
            public void handleResult(TranslateRecordBean data, String errorMessage) {
               Intrinsics.checkNotNullParameter(data, "data");
               if(data.getErrorCode() == 0) {
                  TextTranslatePresenter presenter = TextTranslatePresenter.this;
                  // content is a Number widened to long. For example, content 42 becomes recordId
                  // 42L, which then lets saveRecord and deleteRecord proceed.
                  Number content = data.getContent();
                  Intrinsics.checkNotNullExpressionValue(content, "data.content");
                  presenter.setRecordId(content.longValue());
               }

            }
         };
            call.subscribe(handle);
         }
      }

   }

   public void saveRecord() {
      // The -1 sentinel means translate has not yet succeeded, so there is no record id to send.
      if(recordId == -1L) {
         ToastUtil toastUtil = ToastUtil.INSTANCE;
         String message = AnalyticsManager.getInstance().getContext().getString(R.string.string_system_error);
         Intrinsics.checkNotNullExpressionValue(message, "getInstance().context.ge…ring.string_system_error)");
         toastUtil.showToast(message);
      } else {
         TextTranslateModel model = this.getModel();
         if(model != null) {
            // The id is sent as a decimal string, for example 42L becomes "42".
            Call<BaseBean> call = model.saveRecord(String.valueOf(recordId));
            if(call != null) {
               BaseObserver<BaseBean> observer= new BaseObserver<BaseBean>() {
            @Override
            public void handleResult(BaseBean data, String errorMessage) {
               Intrinsics.checkNotNullParameter(data, "data");
               if(data.getErrorCode() == 0) {
                  TextTranslateView view = TextTranslatePresenter.this.getView();
                  if(view != null) {
                     view.onCollectSuccess();
                  }
               } else {
                  // On failure the server's own error message is shown and the view is not
                  // notified.
                  ToastUtil toastUtil = ToastUtil.INSTANCE;
                  String errorMsg = data.getErrorMsg();
                  Intrinsics.checkNotNullExpressionValue(errorMsg, "data.errorMsg");
                  toastUtil.showToast(errorMsg);
               }

            }
         };
               call.subscribe(observer);
            }
         }
      }

   }

   /**
    * Same guard and request flow as saveRecord, but it calls removeRecord and notifies
    * onDeleteCollectSuccess.
    */
   public void deleteRecord() {
      if(this.recordId == -1L) {
         ToastUtil toastUtil = ToastUtil.INSTANCE;
         String message = AnalyticsManager.getInstance().getContext().getString(R.string.string_system_error);
         Intrinsics.checkNotNullExpressionValue(message, "getInstance().context.ge…ring.string_system_error)");
         toastUtil.showToast(message);
      } else {
         TextTranslateModel model = this.getModel();
         if(model != null) {
            Call<BaseBean> call = model.deleteRecord(String.valueOf(this.recordId));
            if(call != null) {
               BaseObserver<BaseBean> observer= new BaseObserver<BaseBean>() {
            @Override
            public void handleResult(BaseBean data, String errorMessage) {
               Intrinsics.checkNotNullParameter(data, "data");
               if(data.getErrorCode() == 0) {
                  TextTranslateView view = TextTranslatePresenter.this.getView();
                  if(view != null) {
                     view.onDeleteCollectSuccess();
                  }
               } else {
                  ToastUtil toastUtil = ToastUtil.INSTANCE;
                  String errorMsg = data.getErrorMsg();
                  Intrinsics.checkNotNullExpressionValue(errorMsg, "data.errorMsg");
                  toastUtil.showToast(errorMsg);
               }

            }
         };
               call.subscribe(observer);
            }
         }
      }

   }

   /**
    * Consumes a use through useFreeTimes before translating. Error code 0 continues to
    * view.onTranslateRequest, and any other code sends the user to recharge with source tag
    * "text_pay_int".
    */
   public void checkPay() {
      TextTranslateModel model = this.getModel();
      if(model != null) {
         Call<BaseBean> call = model.useFreeTimes();
         if(call != null) {
            BaseObserver<BaseBean> handle = new BaseObserver<BaseBean>() {
            @Override
            public void handleResult(BaseBean data, String errorMessage) {
               Intrinsics.checkNotNullParameter(data, "data");
               if(data.getErrorCode() == 0) {
                  TextTranslateView view = TextTranslatePresenter.this.getView();
                  if(view != null) {
                     view.onTranslateRequest();
                  }
               } else {
                  AnalyticsManager.getInstance().getJumpHandler().gotoRecharge("text_pay_int");
               }

            }
         };
            call.subscribe(handle);
         }
      }
   }

   /**
    * The bean is stored before the view is notified, so updateFreeTimes() can read it through
    * getRemainFreeTimes().
    */
   public void loadRemainFreeTimes() {
      TextTranslateModel model = this.getModel();
      if(model != null) {
         Call<RemainFreeTranslationTimesBean> call = model.getRemainFreeTimes();
         if(call != null) {
            BaseObserver<RemainFreeTranslationTimesBean> handle = new BaseObserver<RemainFreeTranslationTimesBean>() {
            @Override
            public void handleResult(RemainFreeTranslationTimesBean data, String errorMessage) {
               Intrinsics.checkNotNullParameter(data, "data");
               // A failed response keeps the previously cached bean and sends no view update.
               if(data.getErrorCode() == 0) {
                  TextTranslatePresenter.this.setRemainFreeTimes(data);
                  TextTranslateView view = TextTranslatePresenter.this.getView();
                  if(view != null) {
                     view.updateFreeTimes();
                  }
               }

            }
         };
            call.subscribe(handle);
         }
      }

   }

   @Override
   public TextTranslateModel createModel() {
      // The model is built from the presenter's context, which the constructor requires to be
      // non-null.
      return new TextTranslateModel(this.getContext());
   }

   public TextTranslatePresenter(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      // Starts with the sentinel so that save and delete are refused until translate succeeds.
      this.recordId = -1L;
   }
}
