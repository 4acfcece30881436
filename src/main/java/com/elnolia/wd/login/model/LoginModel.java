/*
 * Supplies each login request that LoginPresenter makes: sending the SMS code, checking it,
 * exchanging the one-tap token, fetching the Alipay auth info and sending third-party auth codes.
 */
package com.elnolia.wd.login.model;

import android.content.Context;

import com.elnolia.wd.common.bean.AliBeanP;
import com.elnolia.wd.common.bean.BaseBean;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.mvp.BaseModel;

import app.net.ServiceRegistry;

import network.Call;

/**
 * Thin wrappers over the ServiceRegistry singleton. The returned Call is not started here; callers
 * enqueue it.
 */
public final class LoginModel extends BaseModel {

	public LoginModel(Context context) {
		super(context);
	}

	public final Call<BaseBean> getSmsCode(String phone) {
		return ServiceRegistry.Companion.getInstance().getSmsCode(phone);
	}

	public final Call<UserData> checkVerificationCode(String phone, String code) {
		return ServiceRegistry.Companion.getInstance().checkVerificationCode(phone, code);
	}

	/**
	 * Trades the one-tap login token for the user, the same UserData that a code check returns.
	 */
	public final Call<UserData> getPhoneCode(String accessToken) {
		return ServiceRegistry.Companion.getInstance().getPhoneCode(accessToken);
	}

	public final Call<AliBeanP> getAliAuthUrl() {
		return ServiceRegistry.Companion.getInstance().getAliAuthUrl();
	}

	/**
	 * type picks the third-party platform, and loginByOpenId passes it through unchanged.
	 */
	public final Call<UserData> thirdPartyAuth(int type, String code) {
		return ServiceRegistry.Companion.getInstance().thirdPartyAuth(type, code);
	}
}
