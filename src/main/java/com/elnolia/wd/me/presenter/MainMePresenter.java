/*
 * Presenter for the mine screen that sends the close-account request. It gets a MainMeModel from
 * createModel, asks it for the call and enqueues it. On error code zero it tells the attached
 * UserDetailView through onWriteOffSuccess. A missing model, call or view ends the flow without
 * any feedback, and a non-zero code gets no reaction here.
 */
package com.elnolia.wd.me.presenter;

import android.content.Context;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.me.model.MainMeModel;

import api.ResultCallback;

import network.Call;

import contract.UserDetailView;

/**
 * 描述: mine
 */
public final class MainMePresenter extends BasePresenter<MainMeModel, UserDetailView> {

    public MainMePresenter(Context context) {
        super(context);

    }

    @Override
    public MainMeModel createModel() {
        return new MainMeModel(getContext());
    }

    public void closeAccount() {
        MainMeModel model = getModel();
        if (model == null) {
            return;
        }

        Call<BaseBean> call = model.closeAccount();
        if (call == null) {
            return;
        }

        call.enqueue(new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data, String msg) {
                if (data.getErrorCode() == 0) {
                    final UserDetailView view = getView();
                    if (view != null) {
                        view.onWriteOffSuccess();
                    }
                }
            }
        });

    }

}
