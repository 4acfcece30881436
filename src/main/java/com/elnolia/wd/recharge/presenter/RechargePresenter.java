/*
 * Presenter behind the recharge screen that loads products, creates orders and reports payment
 * results through RechargeModel, and updates a RechargeView and analytics. loadProducts fills the
 * privileges, reviews and products lists and rechargeInfo, then calls onProductsLoaded so the view
 * can read them through the getters. pay is guarded by the paying flag; it shows loading and
 * enqueues the order call with a PayCallback. submitPayResult sends a payment outcome; on success
 * it stores the response in the app config, notifies the view and updates the analytics profile.
 */
package com.elnolia.wd.recharge.presenter;

import android.content.Context;

import com.elnolia.wd.common.bean.EvaluateBean;
import com.elnolia.wd.common.bean.PaymentChannel;
import com.elnolia.wd.common.bean.Payments;
import com.elnolia.wd.common.bean.PaymentsP;
import com.elnolia.wd.common.bean.PrivilegeBean;
import com.elnolia.wd.common.bean.RechargeBean;
import com.elnolia.wd.common.bean.RechargeP;
import com.elnolia.wd.common.bean.RechargetResultP;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.recharge.model.RechargeModel;

import callback.LoadingCallback;

import app.core.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import contract.RechargeView;

import api.ResultCallback;

import network.Call;

/**
 * 描述: 充值，购买
 */
public final class RechargePresenter extends BasePresenter<RechargeModel, RechargeView> {

    public RechargePresenter(Context context) {
        super(context);

    }

    @Override
    public RechargeModel createModel() {
        return new RechargeModel(getContext());
    }

    public void pay(long productId, final String sceneId, final RechargeBean rechargeBean, final String from, final String payType) {
        // A call made while paying is true is dropped without feedback, so a repeated tap does not
        // start a second order request.
        if (paying) {
            return;
        }

        // The flag is set before the request goes out. setPaying(false), which PayCallback calls
        // on error or a non-zero code, is what lets the next pay through.
        paying = true;
        LoadingCallback loadingView = getView();
        if (loadingView != null) {
            loadingView.showLoading();
        }

        RechargeModel model = getModel();
        if (model == null) {
            return;
        }

        Call<PaymentsP> call = model.createOrder(productId, sceneId, from, payType);
        if (call == null) {
            return;
        }
        // The callback gets this presenter so it can reset the flag, hide loading and reach
        // getJump. rechargeBean and sceneId are used only for its analytics event.
        call.enqueue(new PayCallback(rechargeBean, sceneId, payType, this));

    }

    public void loadProducts(String from) {
        RechargeModel model = getModel();
        if (model == null) {
            return;
        }

        Call<RechargeP> call = model.loadProducts(from);
        if (call == null) {
            return;
        }

        // Loading is hidden in both callbacks whatever the outcome; the error path also reports
        // products_fail with a fixed reason.
        call.enqueue(new ResultCallback<RechargeP>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LoadingCallback loadingView = getView();
                if (loadingView != null) {
                    loadingView.hideLoading();
                }

                try {
                    AnalyticsManager.getInstance().reportEvent("products_fail", new JSONObject()
                            .put("fail_reson", "服务器错误"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onSuccess(RechargeP data, String msg) {
                LoadingCallback loadingView = getView();
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                // On error code zero the response is kept as rechargeInfo, and its non-empty lists
                // are appended to the presenter's lists rather than replacing them.
                if (data.getErrorCode() == 0) {
                    rechargeInfo = data;

                    if (!data.getPrivileges().isEmpty()) {
                        privileges.addAll(data.getPrivileges());
                    }

                    if (!data.getReviews().isEmpty()) {
                        reviews.addAll(data.getReviews());
                    }

                    if (!data.getProducts().isEmpty()) {
                        products.addAll(data.getProducts());
                    }

                    // The view is notified only after rechargeInfo and all three lists are
                    // updated, so onProductsLoaded sees the new data.
                    RechargeView view = getView();
                    if (view != null) {
                        view.onProductsLoaded();
                    }
                } else {
                    // A non-zero code toasts the server message, reports products_fail with that
                    // same message, and leaves the view unnotified.
                    ToastUtil.INSTANCE.showToast(data.getErrorMsg());
                    try {
                        AnalyticsManager.getInstance().reportEvent("products_fail", new JSONObject()
                                .put("fail_reson",data.getErrorMsg()));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });

    }

    /**
     * result and memo are captured by the callback and passed back unchanged to onPaySuccess.
     */
    public void submitPayResult(RechargetResultP payResult, final String result, final String memo) {
        RechargeModel model = getModel();
        if (model == null) {
            return;
        }

        Call<Payments> call = model.submitPayResult(payResult, result, memo);
        if (call == null) {
            return;
        }
        call.enqueue(new ResultCallback<Payments>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                try {
                    AnalyticsManager.getInstance().reportEvent("pay_fail_android", new JSONObject()
                            .put("fail_reason", "接口上报失败"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onSuccess(Payments data, String msg) {
                if (data.getErrorCode() == 0) {
                    // The Payments response is stored before the view is notified, so it is
                    // already in place when onPaySuccess runs.
                    AnalyticsManager.getInstance().getAppConfig().payments = data;
                    RechargeView view = getView();
                    if (view != null) {
                        view.onPaySuccess(result, memo);
                    }
                    // Both values go to the analytics profile as strings through String.valueOf; a
                    // discount of 8 becomes "8".
                    JSONObject paramsProject = new JSONObject();
                    try {
                        paramsProject.put("contract_status", String.valueOf(data.getContract_status()));
                        paramsProject.put("discount", String.valueOf(data.getDiscount()));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    AnalyticsManager.getInstance().setProfile(paramsProject);
                } else {
                    // This failure branch hides loading, which the success branch does not. It and
                    // onError report pay_fail_android with the same fixed reason, so analytics
                    // cannot tell the two cases apart.
                    ToastUtil.INSTANCE.showToast(data.getErrorMsg());
                    LoadingCallback loadingView = getView();
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    try {
                        AnalyticsManager.getInstance().reportEvent("pay_fail_android", new JSONObject()
                                .put("fail_reason", "接口上报失败"));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });

    }

    public List<PrivilegeBean> getPrivileges() {
        return privileges;
    }

    public List<EvaluateBean> getReviews() {
        return reviews;
    }

    public RechargeP getRechargeInfo() {
        return rechargeInfo;
    }

    public void setRechargeInfo(RechargeP rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    public List<RechargeBean> getProducts() {
        return products;
    }

    public List<PaymentChannel> getPaymentChannels() {
        return paymentChannels;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * PayCallback calls this to release the pay guard; passing false lets the next pay call
     * through.
     */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void selectPage(int pageId) {
        RechargeView view = getView();
        if (view != null) {
            view.selectPage(pageId);
        }
    }

    public List<PrivilegeBean> privileges = new ArrayList<>();
    public List<EvaluateBean> reviews = new ArrayList<>();
    public List<RechargeBean> products = new ArrayList<>();
    public List<PaymentChannel> paymentChannels = new ArrayList<>();
    public String comeFrom = "";
    /**
     * Null until a successful loadProducts, unless setRechargeInfo sets it.
     */
    public RechargeP rechargeInfo;
    public boolean paying;

}
