/*
 * Builds four user-related network calls: fetching user info and config, uploading the push client
 * ID, and registering a device by its Android ID. MainPresenter enqueues each call and handles its
 * result.
 */
package com.elnolia.wd.main.model;

import android.content.Context;

import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.UserConfig;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.mvp.BaseModel;

import app.net.ServiceRegistry;

import network.Call;

/**
 * Thin wrappers over the ServiceRegistry singleton. The returned Call is not started here; callers
 * enqueue it.
 */
public final class MainModel extends BaseModel {

	public MainModel(Context context) {
		super(context);
	}

	public final Call<UserData> getUserInfo() {
		return ServiceRegistry.Companion.getInstance().getUserInfo();
	}

	public final Call<BaseBean> uploadPushCid(String pushCid) {
		return ServiceRegistry.Companion.getInstance().uploadPushCid(pushCid);
	}

	public final Call<UserConfig> getUserConfig() {
		return ServiceRegistry.Companion.getInstance().getUserConfig();
	}

	/**
	 * The Android ID is passed through unchanged as the registration identifier.
	 */
	public final Call<UserData> register(String androidId) {
		return ServiceRegistry.Companion.getInstance().register(androidId);
	}
}
