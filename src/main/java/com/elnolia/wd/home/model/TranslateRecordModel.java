/*
 * Builds the record screen's history requests, each returned as an unstarted Call from the shared
 * service for TranslateRecordPresenter to subscribe to.
 */
package com.elnolia.wd.home.model;

import android.content.Context;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RecordListP;
import com.elnolia.wd.common.mvp.BaseModel;

import app.net.ModelHolder;
import network.Call;

/**
 * The translation history: its pages and its delete calls.
 */
public final class TranslateRecordModel extends BaseModel {
    public TranslateRecordModel(Context context) {
        super(context);
    }

    public Call<RecordListP> fetchRecordList(int page) {
        return ModelHolder.INSTANCE.provideService().getHistoryList(page);
    }

    /**
     * TranslateRecordPresenter sends type 1 with an empty id to delete everything, and type 2 with
     * one record's id.
     */
    public Call<BaseBean> deleteRecord(int type, String id) {
        return ModelHolder.INSTANCE.provideService().deleteHistory(type, id);
    }
}
