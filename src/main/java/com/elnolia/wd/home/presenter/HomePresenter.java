/*
 * Loads the first history page for the Home tab into a list that the view reads back through
 * getRecords. loadRecords asks HomeModel for page 0, and its observer replaces the list's contents
 * and then picks the empty or filled view.
 */
package com.elnolia.wd.home.presenter;

import android.content.Context;

import com.elnolia.wd.common.bean.RecordBean;
import com.elnolia.wd.common.bean.RecordListP;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.home.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

import app.net.BaseObserver;
import contract.HomeView;
import network.Call;

/**
 * Holds the recent records that the Home tab lists.
 */
public final class HomePresenter extends BasePresenter<HomeModel, HomeView> {
    /**
     * The view shares this list, and it stays the same object for the presenter's life. It is
     * cleared and refilled rather than replaced, so a reference the view keeps stays current.
     */
    public final List<RecordBean> records = new ArrayList<>();

    public HomePresenter(Context context) {
        super(context);
    }

    public final List<RecordBean> getRecords() {
        return records;
    }

    /**
     * Replaces the records with the first history page; an empty page shows the empty view.
     */
    public void loadRecords() {
        HomeModel model = getModel();
        // With no model, nothing is fetched and the view keeps what it already shows.
        if (model == null) {
            return;
        }
        Call<RecordListP> call = model.fetchRecordList(0);
        if (call != null) {
            call.subscribe(new BaseObserver<RecordListP>() {
                @Override
                public void handleResult(RecordListP data, String msg) {
                    // A non-zero code leaves both the old records and the view untouched.
                    if (data.getErrorCode() != 0) {
                        return;
                    }
                    records.clear();
                    records.addAll(data.getContent());
                    HomeView view = getView();
                    if (view != null) {
                        // E.g. a page with 3 records calls showRecords, and a page with none calls
                        // showEmptyView.
                        if (records.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.showRecords();
                        }
                    }
                }
            });
        }
    }

    @Override
    public HomeModel createModel() {
        return new HomeModel(getContext());
    }
}
