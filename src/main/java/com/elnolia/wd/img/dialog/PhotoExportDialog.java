/*
 * A dialog that offers copy, save and share. Each choice dismisses the dialog and then passes one
 * code to a single callback: 0 for copy, 1 for save, 2 for share. initView inflates the layout and
 * stores the views. initListener relies on those fields, so any view missing from the layout is
 * left without a listener. Tapping v_all or touching outside the window only closes the dialog and
 * never calls the callback.
 */
package com.elnolia.wd.img.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.img.R;

import kotlin.Unit;

import app.ui.BaseDialog;

public final class PhotoExportDialog extends BaseDialog {
    public View allView;
    public TextView copyView;
    public TextView saveView;
    public TextView shareView;
    /**
     * Receives the chosen action code; while null, choices only close the dialog.
     */
    public Function1<? super Integer, Unit> photoExportCallback;

    public PhotoExportDialog(Context context) {
        super(context, R.style.dialog);
    }

    public static final void onOutsideClick(PhotoExportDialog photoExportDialog, View view) {
        Tracker.onClick(view);
        photoExportDialog.dismiss();
    }

    public static final void onSaveClick(PhotoExportDialog photoExportDialog, View view) {
        Tracker.onClick(view);
        // Dismissal comes first, so the callback runs with the dialog already closed.
        photoExportDialog.dismiss();
        if (photoExportDialog.photoExportCallback != null) {
            photoExportDialog.photoExportCallback.invoke(1);
        }
    }

    public static final void onShareClick(PhotoExportDialog photoExportDialog, View view) {
        Tracker.onClick(view);
        photoExportDialog.dismiss();
        if (photoExportDialog.photoExportCallback != null) {
            photoExportDialog.photoExportCallback.invoke(2);
        }
    }

    public static final void onCopyClick(PhotoExportDialog photoExportDialog, View view) {
        Tracker.onClick(view);
        photoExportDialog.dismiss();
        if (photoExportDialog.photoExportCallback != null) {
            photoExportDialog.photoExportCallback.invoke(0);
        }
    }

    /**
     * May be set or replaced any time before a click; passing null turns choices into plain
     * dismissals.
     */
    public final void setPhotoExportCallback(Function1<? super Integer, Unit> onClick) {
        this.photoExportCallback = onClick;
    }

    @Override
    public void initView() {
        // Outside touches cancel the dialog with no callback, just like a tap on v_all.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_photo_export);
        this.copyView = (TextView) findViewById(R.id.tv_copy);
        this.saveView = (TextView) findViewById(R.id.tv_save);
        this.shareView = (TextView) findViewById(R.id.tv_share);
        this.allView = findViewById(R.id.v_all);
    }

    @Override
    public void initListener() {
        TextView textView = this.copyView;
        if (textView != null) {
            textView.setOnClickListener(v -> onCopyClick(this, v));
        }
        TextView textView2 = this.saveView;
        if (textView2 != null) {
            textView2.setOnClickListener(v -> onSaveClick(this, v));
        }
        TextView textView3 = this.shareView;
        if (textView3 != null) {
            textView3.setOnClickListener(v -> onShareClick(this, v));
        }
        View view = this.allView;
        if (view != null) {
            view.setOnClickListener(v -> onOutsideClick(this, v));
        }
    }
}
