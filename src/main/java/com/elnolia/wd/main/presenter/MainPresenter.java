/*
 * Drives the main screen's account setup through MainModel's calls and reports results to the
 * TouchListener view. Registration saves the user and records success or failure events with
 * analytics. Fetching the config stores it globally. Fetching user info counts successful syncs,
 * saves the data, then calls uploadCid, which sends the push client ID only when it differs from
 * the one the server already holds. Each callback reads the view when the response arrives and
 * skips the view step if it is null.
 */
package com.elnolia.wd.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.UserConfig;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.mvp.BasePresenter;
import com.elnolia.wd.common.util.log.KLog;
import com.elnolia.wd.main.model.MainModel;
import com.umeng.analytics.MobclickAgent;

import api.ResultCallback;

import callbacks.TouchListener;

import app.core.AnalyticsManager;

import kotlin.jvm.internal.Intrinsics;

import network.Call;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainPresenter extends BasePresenter<MainModel, TouchListener> {

	/**
	 * Counts successful user-info responses since this presenter was created, starting at 0. Two
	 * successful fetches leave it at 2.
	 */
	public int syncCount;

	public MainPresenter(Context context) {
		super(context);
	}

	@Override
	public MainModel createModel() {
		return new MainModel(getContext());
	}

	public void registerUser() {
		final MainModel model = getModel();
		if (model != null) {
			String androidId = AnalyticsManager.getInstance().getAppConfig().androidId;
			final Call<UserData> call = model.register(androidId);
			if (call != null) {
				call.enqueue(new ResultCallback<UserData>() {

					@Override
					public void onSuccess(UserData data, String msg) {
						try {
							JSONObject json = new JSONObject();
							// Both registration methods go into the event for success and for
							// failure. reg_scene is added only for a successful registration when
							// alipayScene is set.
							json.put("reg_method", AnalyticsManager.getInstance().getAppConfig().androidId);
							json.put("reg_method2", AnalyticsManager.getInstance().getAppConfig().secondRegMethod);
							if (data.getErrorCode() == 0) {
								AnalyticsManager.getInstance().saveUserData(data);
								if (AnalyticsManager.getInstance().getAppConfig().alipayScene) {
									json.put("reg_scene", "reg_alipay");
								}
								AnalyticsManager.getInstance().reportEvent("reg_success", json);
								// The user ID is read from the UserData singleton after
								// saveUserData has run.
								MobclickAgent.onProfileSignIn(String.valueOf(UserData.Companion.getInstance().getUserId()));
								KLog.INSTANCE.d("jdoe", String.valueOf(UserData.Companion.getInstance().getUserId()));
								TouchListener view = MainPresenter.this.getView();
								if (view != null) {
									view.reset();
								}
							} else {
								// A non-zero error code is reported as the failure reason. No
								// onError override is given here, so transport failures use
								// ResultCallback's own handling.
								json.put("reg_fail_reason", data.getErrorCode());
								AnalyticsManager.getInstance().reportEvent("reg_fail", json);
							}
						} catch (JSONException e) {
							// JSONObject.put declares a checked exception, so it is rethrown
							// unchecked from inside the callback.
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}

	public void fetchUserConfig() {
		final MainModel model = getModel();
		if (model != null) {
			final Call<UserConfig> call = model.getUserConfig();
			if (call != null) {
				call.enqueue(new ResultCallback<UserConfig>() {

					@Override
					public void onSuccess(UserConfig data, String msg) {
						// A non-zero error code is ignored, leaving the stored config and the view
						// unchanged.
						if (data.getErrorCode() == 0) {
							AnalyticsManager.getInstance().setUserConfig(data);
							TouchListener view = MainPresenter.this.getView();
							if (view != null) {
								view.release();
							}
						}
					}
				});
			}
		}
	}

	public void fetchUserInfo() {
		final MainModel model = getModel();
		if (model != null) {
			final Call<UserData> call = model.getUserInfo();
			if (call != null) {
				call.enqueue(new ResultCallback<UserData>() {

					@Override
					public void onError(Throwable e) {
						// Network failures and non-zero error codes both end in view.refresh.
						super.onError(e);
						TouchListener view = MainPresenter.this.getView();
						if (view != null) {
							view.refresh();
						}
					}

					@Override
					public void onSuccess(UserData data, String msg) {
						if (data.getErrorCode() == 0) {
							MainPresenter.this.setSyncCount(MainPresenter.this.getSyncCount() + 1);
							AnalyticsManager.getInstance().saveUserData(data);
							TouchListener view = MainPresenter.this.getView();
							if (view != null) {
								view.prepare();
							}
							// The CID upload starts only after the fresh user data is saved, so
							// the comparison in uploadCid uses the CID the server just returned.
							MainPresenter.this.uploadCid();
						} else {
							TouchListener view = MainPresenter.this.getView();
							if (view != null) {
								view.refresh();
							}
						}
					}
				});
			}
		}
	}

	public final void uploadCid() {
		String cid = AnalyticsManager.getInstance().getAppConfig().pushCid;
		// Nothing is sent when there is no local CID or when it already equals the server-side CID
		// from the saved user data.
		if (TextUtils.isEmpty(cid)) {
			KLog.INSTANCE.d("jdoe", "cid==null");
			return;
		}
		if (Intrinsics.areEqual(cid, UserData.Companion.getInstance().getGetuiCid())) {
			KLog.INSTANCE.d("jdoe", "cid==serviceCid");
			return;
		}
		MainModel model = getModel();
		if (model != null) {
			final Call<BaseBean> call = model.uploadPushCid(cid);
			if (call != null) {
				TouchListener view = getView();
				call.enqueue(new PushCidCallback(view));
			}
		}
	}

	public final int getSyncCount() {
		return this.syncCount;
	}

	public final void setSyncCount(int count) {
		this.syncCount = count;
	}
}
