/*
 * Presenter for refunds that drives RefundModel and reports to a RefundView. submitRefund enqueues
 * the given JSON body; on error code zero it calls onRefundSuccess, and otherwise it toasts the
 * server's message. loadRefund enqueues the fetch and copies the returned user orders into
 * refundList before calling onRefundListLoaded, so the view reads the list through getRefundList
 * after that callback. Each method returns early when there is no model or no call.
 */
package com.elnolia.wd.me.presenter;

import android.content.Context;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.RefundBean;
import com.elnolia.wd.common.bean.RefundP;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.me.model.RefundModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import api.ResultCallback;

import network.Call;

import refund.RefundView;

/**
 * 描述: 退款申请
 */
public final class RefundPresenter extends BasePresenter<RefundModel, RefundView> {

    public RefundPresenter(Context context) {
        super(context);

    }

    @Override
    public RefundModel createModel() {
        return new RefundModel(getContext());
    }


    /**
     * The JSON body goes to the model as it is; none of its fields are checked here.
     */
    public void submitRefund(JSONObject jsonObject){
        RefundModel model = getModel();
        if (model == null) {
            return;
        }
        Call<BaseBean> call = model.submitRefund(jsonObject);
        if (call == null) {
            return;
        }
        call.enqueue(new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String msg) {
                // Only a zero error code counts as success; any other code shows getErrorMsg as a
                // toast and leaves the view unnotified.
                if (baseBean.getErrorCode() == 0) {
                    RefundView view = getView();
                    if (view != null) {
                        view.onRefundSuccess();
                    }
                } else {
                    ToastUtil.INSTANCE.showToast(baseBean.getErrorMsg());
                }
            }
        });
    }

    public void loadRefund(String from) {
        RefundModel model = getModel();
        if (model == null) {
            return;
        }

        Call<RefundP> call = model.loadRefund(from);
        if (call == null) {
            return;
        }

        call.enqueue(new ResultCallback<RefundP>() {
            @Override
            public void onSuccess(RefundP data, String msg) {
                if (data.getErrorCode() == 0) {
                    // The order list replaces the earlier entries, an empty one too.
                    refundList.clear();
                    refundList.addAll(data.getUserOrder());

                    RefundView view = getView();
                    if (view != null) {
                        // The view is notified on every zero error code.
                        view.onRefundListLoaded();
                    }
                }
            }
        });

    }

    public final List<RefundBean> getRefundList() {
        return refundList;
    }
    /**
     * The callback refills this list and the view reads it through getRefundList. Because it is
     * final and never reassigned, a reference the view holds stays valid across reloads.
     */
    public final List<RefundBean> refundList = new ArrayList<>();
}
