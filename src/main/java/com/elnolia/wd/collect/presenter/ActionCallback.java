/*
 * Handles the answer to a record action sent by CollectPresenter.handleAction. On a zero error
 * code, type 1 reloads the whole list and any other type removes the record captured at
 * construction. The view is then told through onActionDone. A non-zero code changes nothing and
 * does not notify the view.
 */
package com.elnolia.wd.collect.presenter;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RecordBean;

import fh.CollectView;

import kotlin.jvm.internal.Intrinsics;

import app.net.BaseObserver;

public final class ActionCallback extends BaseObserver<BaseBean> {
   public final int type;
   public final CollectPresenter presenter;
   public final int position;
   public final RecordBean record;

   public ActionCallback(int type, CollectPresenter presenter, int position) {
      super();
      this.type = type;
      this.presenter = presenter;
      this.position = position;
      // The record itself, for its position may change before the answer comes.
      this.record = type == 2 && presenter.getRecords().size() > position ? presenter.getRecords().get(position) : null;
   }

   @Override
   public void handleResult(BaseBean data, String msg) {
      Intrinsics.checkNotNullParameter(data, "data");
      if (data.getErrorCode() == 0) {
         if (this.type == 1) {
            this.presenter.refresh();
         } else {
            // setContent puts the presenter's own list back into recordList. Otherwise recordList
            // holds the content list from the last page answer.
            this.presenter.getRecords().remove(this.record);
            this.presenter.getRecordList().setContent(this.presenter.getRecords());
         }

         CollectView view = this.presenter.getView();
         if (view != null) {
            view.onActionDone();
         }
      }

   }
}
