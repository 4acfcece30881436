/*
 * A modal dialog asking the user to bind a phone number. It cannot be dismissed by touching
 * outside. The close control only dismisses it, while confirm dismisses it and opens the login
 * flow tagged with this dialog as its source.
 */
package com.elnolia.wd.main.dialog;

import android.content.Context;
import android.view.View;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.main.R;

import app.core.AnalyticsManager;
import app.ui.BaseDialog;

public final class BindingPhoneDialog extends BaseDialog {

	public AnsenTextView tvConfirm;
	public View vClose;

	public static final void onCloseClick(BindingPhoneDialog bindingPhoneDialog, View view) {
		Tracker.onClick(view);
		bindingPhoneDialog.dismiss();
	}

	public static final void onConfirmClick(BindingPhoneDialog bindingPhoneDialog, View view) {
		Tracker.onClick(view);
		bindingPhoneDialog.dismiss();
		AnalyticsManager.getInstance().getJumpHandler().gotoLogin("from_binding_phone_dialog");
	}

	public BindingPhoneDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	public void initView() {
		// Tapping outside is disabled, so the dialog closes only through the close view or the
		// confirm button.
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_binding_phone);
		this.vClose = findViewById(R.id.v_close);
		this.tvConfirm = (AnsenTextView) findViewById(R.id.tv_confirm);
	}

	@Override
	public void initListener() {
		// Each listener is attached only if its view was found in the layout.
		if (this.vClose != null) {
			this.vClose.setOnClickListener(view -> {
				onCloseClick(this, view);
			});
		}
		if (this.tvConfirm != null) {
			this.tvConfirm.setOnClickListener(view -> {
				onConfirmClick(this, view);
			});
		}
	}

	@Override
	public void initData() {
	}
}
