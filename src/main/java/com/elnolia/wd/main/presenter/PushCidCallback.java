/*
 * Handles the result of the push client ID upload, where success needs no handling. The view is
 * only passed to the ResultCallback base.
 */
package com.elnolia.wd.main.presenter;

import com.elnolia.wd.common.bean.BaseBean;

import api.ResultCallback;

import callbacks.TouchListener;

public final class PushCidCallback extends ResultCallback<BaseBean> {

	public PushCidCallback(TouchListener touchListener) {
		super(touchListener);
	}

	@Override
	public void onSuccess(BaseBean data, String msg) {
		// the upload result needs no handling
	}
}
