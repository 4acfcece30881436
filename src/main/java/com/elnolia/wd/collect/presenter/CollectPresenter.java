/*
 * Keeps the paged record list behind a CollectView. refresh and loadNextPage request pages through
 * CollectModel and share listCallback, which stores each answer as recordList and merges its
 * content into records. handleAction sends an action request that ActionCallback answers. records
 * is the one list that grows across pages and that ActionCallback edits, while recordList carries
 * the latest page number and page count.
 */
package com.elnolia.wd.collect.presenter;

import android.content.Context;

import com.elnolia.wd.collect.model.CollectModel;
import com.elnolia.wd.common.bean.RecordBean;
import com.elnolia.wd.common.bean.RecordListP;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.common.util.ToastUtil;

import fh.CollectView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import network.Call;

import app.net.BaseObserver;

public final class CollectPresenter extends BasePresenter<CollectModel, CollectView> {
   public final List<RecordBean> records = new ArrayList<>();
   public RecordListP recordList;
   /**
    * One observer is reused by every page request, whether from refresh or loadNextPage.
    */
   public final BaseObserver<RecordListP> listCallback;

   public CollectPresenter(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.recordList = new RecordListP(this.records, 0, 0);
      this.listCallback = new BaseObserver<RecordListP>() {
         @Override
         public void handleResult(RecordListP data, String msg) {
            Intrinsics.checkNotNullParameter(data, "data");
            if (data.getErrorCode() == 0) {
               // recordList is replaced first. The page check below then reads the answer's page
               // number, and loadNextPage later counts on from it.
               CollectPresenter.this.setRecordList(data);
               // Page 0 means a fresh start, so records is cleared before adding; later pages
               // append. Example: a page-0 answer with 10 items leaves 10 records, and a following
               // page-1 answer with 10 more leaves 20.
               if (CollectPresenter.this.getRecordList().getPageNumber() == 0) {
                  CollectPresenter.this.getRecords().clear();
               }

               if (!data.getContent().isEmpty()) {
                  CollectPresenter.this.getRecords().addAll(data.getContent());
               }

               CollectView view = CollectPresenter.this.getView();
               if (view != null) {
                  // Only successful answers reach the view. A failed request ends without
                  // onListLoaded.
                  view.onListLoaded();
               }
            }

         }
      };
   }

   public void refresh() {
      // The shown records are cleared at once, before the new page arrives. recordList is rebuilt
      // around the same list.
      this.records.clear();
      this.recordList = new RecordListP(this.records, 0, 0);
      CollectModel model = this.getModel();
      if (model != null) {
         // The page asked for is the page number of the newly built recordList. Nothing is
         // requested when there is no model or the call is null.
         Call call = model.fetchRecordList(this.recordList.getPageNumber());
         if (call != null) {
            call.subscribe(this.listCallback);
         }
      }

   }

   public void loadNextPage() {
      // Example: with pageNumber 2 and totalPages 3, 3 >= 3, so the toast reports the last page
      // and onListLoaded fires as after a load. With pageNumber 1, page 2 is requested.
      if (this.recordList.getPageNumber() + 1 >= this.recordList.getTotalPages()) {
         ToastUtil.INSTANCE.showToast("已经是最后一页");
         CollectView view = this.getView();
         if (view != null) {
            view.onListLoaded();
         }

      } else {
         CollectModel model = this.getModel();
         if (model != null) {
            RecordListP list = this.recordList;
            // The page number moves on only with the page's answer, so a failed page is asked for
            // again.
            Call call = model.fetchRecordList(list.getPageNumber() + 1);
            if (call != null) {
               call.subscribe(this.listCallback);
            }
         }

      }
   }

   /**
    * position is a list position. It is resolved to a record id only for type 2 and only when it is
    * in range. Otherwise an empty id is sent.
    */
   public void handleAction(int type, int position) {
      String recordId = "";
      if (type == 2 && this.records.size() > position) {
         recordId = String.valueOf(this.records.get(position).getId());
      }

      CollectModel model = this.getModel();
      if (model != null) {
         Call call = model.deleteRecord(type, recordId);
         if (call != null) {
            // The position goes to the callback so that it captures the same record that supplied
            // recordId.
            call.subscribe(new ActionCallback(type, this, position));
         }
      }

   }

   public final void setRecordList(RecordListP recordList) {
      Intrinsics.checkNotNullParameter(recordList, "<set-?>");
      this.recordList = recordList;
   }

   public final RecordListP getRecordList() {
      return this.recordList;
   }

   public final List<RecordBean> getRecords() {
      return this.records;
   }

   @Override
   public CollectModel createModel() {
      return new CollectModel(this.getContext());
   }
}
