/*
 * Shows a bottom-sheet dialog that displays agreement text, turns the first and last 《…》 titles in
 * it into blue clickable links, and reports the user's choice through a callback. initView
 * inflates the layout and caches the three text views, and initListener wires the buttons.
 * setContentText stores the text and rebuilds the spans through refreshContent. At click time each
 * link span reads the shared content field again to recover its title, then openAgreement maps
 * that title to a web page.
 */
package com.elnolia.wd.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.R;

import app.core.AnalyticsManager;
import kotlin.text.StringsKt;
import app.ui.BaseDialog;

public final class PrivateAgreementDialog extends BaseDialog {

    /**
     * Spanned copy of contentText built by refreshContent. The link spans search it again on every
     * click, so it must match what contentView displays.
     */
    public SpannableString content;

    /**
     * Null until initView finds it; while null, refreshContent builds the spans but shows nothing.
     */
    public TextView contentView;

    public AnsenTextView cancelView;

    public AnsenTextView confirmView;

    /**
     * Optional; when null, both buttons only dismiss the dialog.
     */
    public AgreementCallback callback;

    /**
     * Raw text, empty until setContentText, so an early refreshContent builds an empty string.
     */
    public String contentText = "";

    // Opens the agreement named by the first 《…》 title in the content
    public ClickableSpan linkSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Uses the same bounds refreshContent used: the first 《 through the first 》, with +1
            // making the end exclusive. For "请阅读《用户协议》和《隐私政策》" start is 3 and end is 9, giving
            // "《用户协议》".
            int start = StringsKt.indexOf(String.valueOf(content), "《", 0, false);
            int end = StringsKt.indexOf(String.valueOf(content), "》", 0, false) + 1;
            CharSequence subSequence = content;
            String title;
            // When content is still null the title falls back to empty, which openAgreement
            // ignores.
            if (subSequence == null || (title = subSequence.subSequence(start, end).toString()) == null) {
                title = "";
            }
            openAgreement(title);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Removes the default link underline; the colour comes from the separate
            // ForegroundColorSpan.
            ds.setUnderlineText(false);
        }
    };

    // Opens the agreement named by the last 《…》 title in the content
    public ClickableSpan lastLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Searches backward from the last index for the final 《 and 》; in the same example
            // start is 10 and end is 16, giving "《隐私政策》". With only one title in the text, this
            // span and linkSpan cover the same range.
            int start = StringsKt.lastIndexOf(String.valueOf(content), "《", StringsKt.getLastIndex(String.valueOf(content)), false);
            int end = StringsKt.lastIndexOf(String.valueOf(content), "》", StringsKt.getLastIndex(String.valueOf(content)), false) + 1;
            CharSequence subSequence = content;
            String title;
            if (subSequence == null || (title = subSequence.subSequence(start, end).toString()) == null) {
                title = "";
            }
            openAgreement(title);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    /**
     * Receives the user's answer; the matching method runs before the dialog dismisses.
     */
    public interface AgreementCallback {
        void cancel();

        void confirm();
    }

    public PrivateAgreementDialog(Context context) {
        super(context, R.style.Animation_Bottom_Dialog);
    }

    /**
     * Used by the cancel button's listener. It records the click with the tracker, calls cancel if
     * a callback is set, then dismisses either way.
     */
    public static final void onCancelClick(PrivateAgreementDialog dialog, View view) {
        Tracker.onClick(view);
        AgreementCallback callback = dialog.callback;
        if (callback != null) {
            callback.cancel();
        }
        dialog.dismiss();
    }

    /**
     * Same order as onCancelClick, but it calls confirm.
     */
    public static final void onConfirmClick(PrivateAgreementDialog dialog, View view) {
        Tracker.onClick(view);
        AgreementCallback callback = dialog.callback;
        if (callback != null) {
            callback.confirm();
        }
        dialog.dismiss();
    }

    /**
     * Rebuilds the spans at once; if contentView is still null, the new text is built but not
     * displayed.
     */
    public final void setContentText(String content) {
        contentText = content;
        refreshContent();
    }

    public final void setCallback(AgreementCallback callBack) {
        callback = callBack;
    }

    /**
     * Rebuilds content from contentText with four spans: a click span and a blue colour span over
     * the first 《…》 range, then the same pair over the last. Click spans use EXCLUSIVE_INCLUSIVE
     * and colour spans use EXCLUSIVE_EXCLUSIVE.
     */
    public final void refreshContent() {
        SpannableString spannableString = new SpannableString(contentText);
        content = spannableString;
        try {
            // setSpan throws on an out-of-range index, such as when a bracket is missing. The catch
            // then skips the remaining spans, and the text is still shown without them.
            spannableString.setSpan(linkSpan, StringsKt.indexOf(String.valueOf(spannableString), "《", 0, false), StringsKt.indexOf(String.valueOf(content), "》", 0, false) + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (content != null) {
                content.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), StringsKt.indexOf(String.valueOf(content), "《", 0, false), StringsKt.indexOf(String.valueOf(content), "》", 0, false) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (content != null) {
                content.setSpan(lastLinkSpan, StringsKt.lastIndexOf(String.valueOf(content), "《", StringsKt.getLastIndex(String.valueOf(content)), false), StringsKt.lastIndexOf(String.valueOf(content), "》", StringsKt.getLastIndex(String.valueOf(content)), false) + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (content != null) {
                content.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), StringsKt.lastIndexOf(String.valueOf(content), "《", StringsKt.getLastIndex(String.valueOf(content)), false), StringsKt.lastIndexOf(String.valueOf(content), "》", StringsKt.getLastIndex(String.valueOf(content)), false) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
        // LinkMovementMethod routes taps inside the TextView to ClickableSpan.onClick; without it
        // the titles render blue but do nothing.
        if (contentView != null) {
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    @Override
    public void initView() {
        Window window = getWindow();
        if (window != null) {
            // A full-width sheet at the bottom, sized to its content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        // Back press and taps outside close the dialog without going through onCancelClick.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_private_agreement);
        // initListener attaches listeners only to the views found here, so a layout without these
        // ids leaves the buttons inert.
        this.contentView = findViewById(R.id.tv_content);
        this.cancelView = findViewById(R.id.tv_cancel);
        this.confirmView = findViewById(R.id.tv_confirm);
    }

    @Override
    public void initListener() {
        if (cancelView != null) {
            cancelView.setOnClickListener(v -> onCancelClick(this, v));
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(v -> onConfirmClick(this, v));
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Matches the exact bracketed title. Both privacy titles fall out of the switch to the shared
     * privacy page, and any other title, including the empty fallback, opens nothing.
     */
    public final void openAgreement(String title) {
        switch (title) {
            case "《用户协议》":
                AnalyticsManager.getInstance().getJumpHandler()
                        .gotoWebActivity("http://download.example/app/agreements/user.html?title=\"用户协议\"");
                return;
            case "《自动续订协议》":
                AnalyticsManager.getInstance().getJumpHandler()
                        .gotoWebActivity("http://download.example/app/agreements/auto-renewal.html?title=\"自动续订协议\"");
                return;
            case "《会员服务协议》":
                AnalyticsManager.getInstance().getJumpHandler()
                        .gotoWebActivity("http://download.example/app/agreements/membership.html?title=\"会员协议\"");
                return;
            case "《隐私协议》":
                break;
            case "《隐私政策》":
                break;
            default:
                return;
        }
        AnalyticsManager.getInstance().getJumpHandler()
                .gotoWebActivity("http://download.example/app/agreements/privacy.html?title=\"隐私协议\"");
    }
}
