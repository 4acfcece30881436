/*
 * Pages through the translation history and deletes records for the record screen. loadFirstPage
 * and loadNextPage both go through loadPage, whose answer replaces pageInfo and resets or grows
 * the shared records list before the view is told. operateRecord deletes through the model and, on
 * success, either reloads page 0 or removes one entry. loadNextPage counts from pageInfo's page
 * number, so pages must be loaded in order starting at page 0.
 */
package com.elnolia.wd.home.presenter;

import android.content.Context;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RecordBean;
import com.elnolia.wd.common.bean.RecordListP;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.home.model.TranslateRecordModel;

import java.util.ArrayList;
import java.util.List;

import app.net.BaseObserver;
import contract.TranslateRecordView;
import network.Call;

/**
 * Holds the history pages loaded so far in one list, and the last page's numbers.
 */
public final class TranslateRecordPresenter extends BasePresenter<TranslateRecordModel, TranslateRecordView> {
    public final List<RecordBean> records = new ArrayList<>();
    /**
     * Until page 0 arrives, both numbers are 0, so loadNextPage fetches nothing: 0 + 1 >= 0.
     */
    public RecordListP pageInfo = new RecordListP(records, 0, 0);

    public TranslateRecordPresenter(Context context) {
        super(context);
    }

    public final List<RecordBean> getRecords() {
        return records;
    }

    public final RecordListP getPageInfo() {
        return pageInfo;
    }

    public void loadFirstPage() {
        loadPage(0);
    }

    /**
     * Past the last page nothing is fetched: the view is told again, so the load-more ends.
     */
    public void loadNextPage() {
        // E.g. on page 2 of 3 pages, 2 + 1 >= 3, so no request goes out.
        if (pageInfo.getPageNumber() + 1 >= pageInfo.getTotalPages()) {
            TranslateRecordView view = getView();
            if (view != null) {
                view.appendRecords();
            }
            return;
        }
        loadPage(pageInfo.getPageNumber() + 1);
    }

    // Page 0 replaces the list; a later page is appended to it.
    private void loadPage(int page) {
        TranslateRecordModel model = getModel();
        if (model == null) {
            return;
        }
        Call<RecordListP> call = model.fetchRecordList(page);
        if (call != null) {
            call.subscribe(new BaseObserver<RecordListP>() {
                @Override
                public void handleResult(RecordListP data, String msg) {
                    if (data.getErrorCode() != 0) {
                        return;
                    }
                    // pageInfo is replaced only on success, so after a failed load the next
                    // loadNextPage asks for the same page again.
                    pageInfo = data;
                    // Page 0 clears the list first, so a reload after a delete-all keeps no stale
                    // rows.
                    if (data.getPageNumber() == 0) {
                        records.clear();
                    }
                    records.addAll(data.getContent());
                    TranslateRecordView view = getView();
                    if (view != null) {
                        if (data.getPageNumber() == 0) {
                            view.showRecords();
                        } else {
                            view.appendRecords();
                        }
                    }
                }
            });
        }
    }

    /**
     * Type 1 deletes every record and reloads; type 2 deletes the record at the position.
     */
    public void operateRecord(final int type, final int position) {
        String id = "";
        // For type 1, or for a position past the end, the bounds check leaves the id empty and the
        // record null.
        if (type == 2 && records.size() > position) {
            id = String.valueOf(records.get(position).getId());
        }
        // Removed as itself on success: another delete may move it before this answer comes.
        final RecordBean record = type == 2 && records.size() > position ? records.get(position) : null;
        TranslateRecordModel model = getModel();
        if (model == null) {
            return;
        }
        Call<BaseBean> call = model.deleteRecord(type, id);
        if (call != null) {
            call.subscribe(new BaseObserver<BaseBean>() {
                @Override
                public void handleResult(BaseBean data, String msg) {
                    if (data.getErrorCode() != 0) {
                        return;
                    }
                    // Reloading page 0 both empties the list and resets pageInfo for later
                    // loadNextPage calls.
                    if (type == 1) {
                        loadFirstPage();
                        return;
                    }
                    records.remove(record);
                    TranslateRecordView view = getView();
                    if (view != null) {
                        view.showRecords();
                    }
                }
            });
        }
    }

    @Override
    public TranslateRecordModel createModel() {
        return new TranslateRecordModel(getContext());
    }
}
