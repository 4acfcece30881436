/*
 * Lets the user edit one string passed in by the caller and hand it back as the activity result.
 * Companion.start launches it for a result with the text in the FROM_STRING extra, and initData
 * copies that text into both originalText and the edit field. The title back arrow and the
 * hardware back key compare the field with originalText. They finish at once when nothing changed
 * and otherwise ask for confirmation. The right-hand title action returns the current text with
 * RESULT_OK under the same extra key.
 */
package com.elnolia.wd.img.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ansen.shape.AnsenEditText;
import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.base.BaseActivity;
import com.elnolia.wd.common.view.AlertDialogFragment;
import com.elnolia.wd.img.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EditTextActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    public static final String EXTRA_FROM_STRING = "FROM_STRING";

    /**
     * Views found by id, filled lazily by findViewCached; ids that resolve to no view are not
     * stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Text as received; initData replaces null with empty, so it is never null when compared.
     */
    public String originalText = "";
    /**
     * Built on the first confirmation request and reused on later ones.
     */
    public AlertDialogFragment confirmDialog;

    public static final class Companion {
        public Companion() {
        }

        public final String getExtraKey() {
            return EditTextActivity.getExtraKey();
        }

        /**
         * The caller reads the edited text from the result under the same key, matched by
         * requestCode.
         */
        public final void start(Activity context, String fromString, int requestCode) {
            Intent intent = new Intent(context, EditTextActivity.class);
            intent.putExtra(getExtraKey(), fromString);
            context.startActivityForResult(intent, requestCode);
        }
    }

    public static final void onBackClick(EditTextActivity editTextActivity, View view) {
        Tracker.onClick(view);
        String text = String.valueOf(((AnsenEditText) editTextActivity.findViewCached(R.id.et_from)).getText());
        // Leaving without any change needs no confirmation.
        if (TextUtils.equals(editTextActivity.originalText, text)) {
            editTextActivity.finish();
        } else {
            editTextActivity.showConfirmDialog();
        }
    }

    public static final void onConfirmClick(EditTextActivity editTextActivity, View view) {
        Tracker.onClick(view);
        Intent intent = new Intent();
        // The result always carries the field's current text, even when it is unchanged or empty.
        intent.putExtra(EXTRA_FROM_STRING, String.valueOf(((AnsenEditText) editTextActivity.findViewCached(R.id.et_from)).getText()));
        editTextActivity.setResult(Activity.RESULT_OK, intent);
        editTextActivity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_text;
    }

    @Override
    public void initContent() {
        setTopStartImage(findViewCached(R.id.ll_title), R.mipmap.icon_back);
        setTopCenterText(findViewCached(R.id.ll_title), getString(R.string.string_text_edit_title));
        setTopRightText(findViewCached(R.id.ll_title), getString(R.string.string_confirm));
    }

    public final void showConfirmDialog() {
        AlertDialogFragment dialog = this.confirmDialog;
        if (dialog == null) {
            // On its first use the dialog is built here; its confirm button finishes without
            // calling setResult, so the caller gets the default cancelled result.
            this.confirmDialog = new AlertDialogFragment.Builder().setTitle("确认返回").setContent("点击确定，将不会保存当前修改").setNegative("取消").setPositive("确定").setListener(new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onConfirm(View view) {
                    EditTextActivity.this.finish();
                }

                @Override
                public void onCancel(View view) {
                }
            }).build();
        } else {
            dialog.dismiss();
        }
        if (this.confirmDialog != null) {
            this.confirmDialog.show(getSupportFragmentManager(), "confirm_dialog");
        }
    }

    @Override
    public void initData() {
        String stringExtra = getIntent().getStringExtra(EXTRA_FROM_STRING);
        // A missing extra becomes an empty string, so an untouched empty field counts as
        // unchanged.
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.originalText = stringExtra;
        ((AnsenEditText) findViewCached(R.id.et_from)).setText(this.originalText);
    }

    public static final String getExtraKey() {
        return EXTRA_FROM_STRING;
    }

    @Override
    public void afterCreate() {
        // Either title view may be absent, in which case that action is simply not wired.
        View topStartView = getTopStartView(findViewCached(R.id.ll_title));
        if (topStartView != null) {
            topStartView.setOnClickListener(view -> onBackClick(this, view));
        }
        View topRightView = getTopRightView(findViewCached(R.id.ll_title));
        if (topRightView != null) {
            topRightView.setOnClickListener(view -> onConfirmClick(this, view));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; returning true consumes it without calling super, so
        // the default back handling does not run.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        String text = String.valueOf(((AnsenEditText) findViewCached(R.id.et_from)).getText());
        if (TextUtils.equals(this.originalText, text)) {
            finish();
        } else {
            showConfirmDialog();
        }
        return true;
    }

    /**
     * Returns the cached view or looks it up; a null lookup is not cached, so an absent id is
     * searched again on every call.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View found = findViewById(id);
            if (found != null) {
                map.put(id, found);
                return found;
            }
            return null;
        }
        return view;
    }
}
