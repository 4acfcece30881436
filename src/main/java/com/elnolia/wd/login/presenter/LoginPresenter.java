/*
 * Drives the login screen. Every method gets a Call from LoginModel and enqueues it, and does
 * nothing without a model. The three login methods share LoginResultCallback, which checks the
 * error code, saves the user through AnalyticsManager and then hands the view to each method's own
 * onLogin. requestAliAuth is a separate step: it fetches auth info, runs Alipay with it, and the
 * answer reaches the rest of the app only as an EventBus event.
 */
package com.elnolia.wd.login.presenter;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.AuthTask;
import com.elnolia.wd.common.bean.AliBeanP;
import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.common.util.ToastUtil;
import com.elnolia.wd.login.model.LoginModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import api.ResultCallback;

import app.core.AnalyticsManager;

import contract.LoginView;

import event.Event;

import network.Call;

/**
 * Sends the SMS code and logs in by SMS code, one-tap token, or Alipay / WeChat auth code. A login
 * saves the user the backend answers, then tells the view.
 */
public final class LoginPresenter extends BasePresenter<LoginModel, LoginView> {

	public LoginPresenter(Context context) {
		super(context);
	}

	@Override
	public LoginModel createModel() {
		return new LoginModel(getContext());
	}

	public void sendCode(String phone) {
		LoginModel model = getModel();
		if (model == null) {
			return;
		}
		Call<BaseBean> call = model.getSmsCode(phone);
		call.enqueue(new ResultCallback<BaseBean>(getView()) {
			@Override
			public void onSuccess(BaseBean data, String msg) {
				// A non-zero code shows the backend's message, and the view is not told that the
				// code was sent.
				if (data.getErrorCode() != 0) {
					ToastUtil.INSTANCE.showToast(data.getErrorMsg());
					return;
				}
				LoginView view = getView();
				if (view != null) {
					view.onSendCodeSuccess();
				}
			}
		});
	}

	public void loginByCode(String phone, String code) {
		LoginModel model = getModel();
		if (model == null) {
			return;
		}
		model.checkVerificationCode(phone, code).enqueue(new LoginResultCallback() {
			@Override
			public void onLogin(LoginView view, UserData data) {
				view.onCodeLoginSuccess(data);
			}
		});
	}

	public void loginByToken(String token) {
		LoginModel model = getModel();
		if (model == null) {
			return;
		}
		model.getPhoneCode(token).enqueue(new LoginResultCallback() {
			@Override
			public void onLogin(LoginView view, UserData data) {
				view.onOneKeyLoginSuccess(data);
			}
		});
	}

	/**
	 * type 2 is Alipay.
	 */
	public void loginByOpenId(int type, String code) {
		LoginModel model = getModel();
		if (model == null) {
			return;
		}
		model.thirdPartyAuth(type, code).enqueue(new LoginResultCallback() {
			@Override
			public void onLogin(LoginView view, UserData data) {
				// Every type ends in onAliLoginSuccess, whatever platform the type names.
				view.onAliLoginSuccess(data);
			}
		});
	}

	/**
	 * Gets the auth info from the backend and asks Alipay with it on a worker thread; Alipay's answer
	 * is posted as Event(100, result map).
	 */
	public void requestAliAuth() {
		LoginModel model = getModel();
		if (model == null) {
			return;
		}
		model.getAliAuthUrl().enqueue(new ResultCallback<AliBeanP>(getView()) {
			@Override
			public void onError(Throwable e) {
				// Loading is hidden here and on an error code, but not on success, so it stays up
				// while Alipay runs.
				super.onError(e);
				hideLoading();
			}

			@Override
			public void onSuccess(AliBeanP data, String msg) {
				if (data.getErrorCode() != 0) {
					hideLoading();
					ToastUtil.INSTANCE.showToast(data.getErrorMsg());
					return;
				}
				// The presenter must have been created with an Activity, which AuthTask needs; any
				// other Context fails this cast.
				Activity activity = (Activity) getContext();
				// authV2 blocks until Alipay answers, so it runs on its own thread, and the event
				// is posted from that thread.
				new Thread(() -> {
					Map<String, String> result = new AuthTask(activity).authV2(data.getAuthInfo(), true);
					EventBus.getDefault().post(new Event<>(100, result));
				}).start();
			}
		});
	}

	private void hideLoading() {
		LoginView view = getView();
		if (view != null) {
			view.hideLoading();
		}
	}

	/**
	 * A login answer: the user is saved and the view told, or the backend's message is shown.
	 */
	private abstract class LoginResultCallback extends ResultCallback<UserData> {

		LoginResultCallback() {
			// ResultCallback gets the view that is current when the call is made. onSuccess reads
			// getView() again before telling the view.
			super(getView());
		}

		public abstract void onLogin(LoginView view, UserData data);

		@Override
		public void onSuccess(UserData data, String msg) {
			if (data.getErrorCode() != 0) {
				ToastUtil.INSTANCE.showToast(data.getErrorMsg());
				return;
			}
			// The user is saved even when the view has gone. The view is told only after the save.
			AnalyticsManager.getInstance().saveUserData(data);
			LoginView view = getView();
			if (view != null) {
				onLogin(view, data);
			}
		}
	}
}
