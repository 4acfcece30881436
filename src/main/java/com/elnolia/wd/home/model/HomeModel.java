/*
 * Builds the Home tab's history request: fetchRecordList returns the page's Call from the shared
 * service without starting it, and HomePresenter only ever asks for page 0.
 */
package com.elnolia.wd.home.model;

import android.content.Context;

import com.elnolia.wd.common.bean.RecordListP;
import com.elnolia.wd.common.mvp.BaseModel;

import app.net.ModelHolder;
import network.Call;

/**
 * The first page of the translation history, for the Home tab.
 */
public final class HomeModel extends BaseModel {
    public HomeModel(Context context) {
        super(context);
    }

    public Call<RecordListP> fetchRecordList(int page) {
        return ModelHolder.INSTANCE.provideService().getHistoryList(page);
    }
}
