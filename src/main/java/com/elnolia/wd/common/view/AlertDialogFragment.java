/*
 * The public fields, filled by Builder or set directly, are read only when onCreateDialog builds
 * the AlertDialog, so they must be set before the dialog is shown. Tap handling is attached once
 * the dialog shows. It replaces the buttons' default behaviour with dismissing the fragment, then
 * calling the listener.
 */
package com.elnolia.wd.common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A two-button dialog; the listener gets the button that was tapped.
 */
public class AlertDialogFragment extends DialogFragment {
    public String title;
    public String content;
    public String positive;
    public String negative;
    public AlertDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positive, null)
                .setNegativeButton(negative, null)
                .create();
        // getButton returns null until the dialog is shown, so the click listeners are set from
        // the show listener.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                // Dismisses through the fragment rather than the dialog, so the fragment is
                // removed together with its dialog. The listener runs after that.
                dismiss();
                // With no listener, a tap just closes the dialog.
                if (listener != null) {
                    listener.onConfirm(v);
                }
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onCancel(v);
                }
            });
        });
        return dialog;
    }

    public interface AlertDialogListener {
        void onCancel(View view);

        void onConfirm(View view);
    }

    public static class Builder {
        /**
         * Each Builder wraps one fragment, and build returns that same instance every time.
         * Setters called after build still change it until it is shown.
         */
        private final AlertDialogFragment fragment = new AlertDialogFragment();

        public Builder setTitle(String title) {
            fragment.title = title;
            return this;
        }

        public Builder setContent(String content) {
            fragment.content = content;
            return this;
        }

        public Builder setPositive(String positive) {
            fragment.positive = positive;
            return this;
        }

        public Builder setNegative(String negative) {
            fragment.negative = negative;
            return this;
        }

        public Builder setListener(AlertDialogListener listener) {
            fragment.listener = listener;
            return this;
        }

        public AlertDialogFragment build() {
            return fragment;
        }
    }
}
