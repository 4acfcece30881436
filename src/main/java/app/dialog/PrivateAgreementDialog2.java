/*
 * Shows a bottom-anchored, full-width agreement dialog whose title, body and button text come from
 * a ProtocolDataBean. initView inflates the layout, fills the texts, copies the body into
 * protocolContent and calls applyLinkSpans, which turns each 《…》 title in the body into a colored,
 * clickable span. Tapping a span passes the bracketed title to onLinkClick, which opens a matching
 * web page through the analytics manager's jump handler. The confirm button runs the registered
 * callback and then dismisses; the close view, back press and outside touch dismiss without it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.common.R;
import com.elnolia.wd.common.bean.ProtocolDataBean;

import app.ui.BaseDialog;

import app.core.AnalyticsManager;

import kotlin.text.StringsKt;

public final class PrivateAgreementDialog2 extends BaseDialog {
        //隐私协议弹框
        public ProtocolDataBean protocolDataBean;
        /**
         * Styled copy of protocolContent built by applyLinkSpans; ClickableLink reads its link
         * text back out of this field, so it must hold the same text the spans were set on.
         */
        public SpannableString protocolText;
        public View closeView;
        public TextView titleView;
        public TextView contentView;
        public AnsenTextView confirmButton;
        /**
         * Empty until initView copies the bean's content in; applyLinkSpans reads only this field.
         */
        public String protocolContent;


        public interface PrivateAgreementConfirmCallback {
                void onConfirm();
        }
        /**
         * Optional; when it is null the confirm button still dismisses the dialog.
         */
        public PrivateAgreementConfirmCallback callback;
        public void setConfirmCallback(@NonNull PrivateAgreementConfirmCallback callback) {
                this.callback = callback;
        }
        /**
         * Only stores the bean; no views exist until initView runs.
         */
        public PrivateAgreementDialog2(@NonNull Context context, @NonNull ProtocolDataBean protocolDataBean) {
                super(context,R.style.Animation_Bottom_Dialog);
                this.protocolDataBean = protocolDataBean;
                protocolContent = "";
        }
        @Override
        public void initListener() {
                // Listeners go only on views that initView has already found; a null field, as
                // before initView or when the layout lacks the id, is skipped.
                if (confirmButton != null) {
                        confirmButton.setOnClickListener(v -> {
                                Tracker.onClick(v);
                                // Confirmation is reported only from this button, before
                                // dismissing; close, back press and outside touch never call it.
                                if (callback != null) {
                                        callback.onConfirm();
                                }
                                dismiss();
                        });
                }
                if (closeView != null) {
                        closeView.setOnClickListener(v -> {
                                Tracker.onClick(v);
                                dismiss();
                        });
                }
        }

        @Override
        public void initData() {

        }

        @Override
        public void initView() {
                // Anchors the window at the bottom, spanning the full width and sized to its
                // content; skipped when the dialog has no window.
                Window window = getWindow();
                if (window != null) {
                        window.setGravity(Gravity.BOTTOM);
                        WindowManager.LayoutParams p = window.getAttributes();
                        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(p);
                }
                // Back press and touching outside both dismiss without calling the confirm
                // callback.
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                // Must come before the findViewById calls, which search this layout.
                setContentView(R.layout.dialog_private_agreement_2);
                closeView = findViewById(R.id.v_close);
                titleView = (TextView) findViewById(R.id.tv_title);
                contentView = (TextView) findViewById(R.id.tv_content);
                confirmButton = (AnsenTextView) findViewById(R.id.tv_confirm);
                if (titleView != null) {
                        titleView.setText(protocolDataBean.getProtocolTitle());
                }
                if (confirmButton != null) {
                        confirmButton.setText(protocolDataBean.getProtocolButton());
                }
                // 解析内容
                // Kept in a field because applyLinkSpans builds its spans from protocolContent,
                // not from the bean.
                protocolContent = protocolDataBean.getProtocolContent();
                // Runs last so contentView is already looked up when the spanned text is assigned
                // to it.
                applyLinkSpans();
        }

        /**
         * Marks each 《…》 pair in protocolContent, brackets included, with a ClickableLink and a
         * blue foreground span, then shows the result in contentView. Example: for 阅读《用户协议》和《隐私政策》
         * the first pass covers 2 to 8; the second resumes both searches at 8 and covers 9 to 15;
         * the last 《 is at 9, equal to the start, so the loop stops.
         */
        public void applyLinkSpans() {
                protocolText = new SpannableString(protocolContent);
                // Each pass resumes both searches from the previous end, so pairs are handled left
                // to right.
                int linkTextStartIndex = 0;
                int linkTextEndIndex = 0;
                // Any exception from the searches or setSpan is swallowed, keeping the spans set
                // so far; the text is still shown below.
                try {
                        // Exits after the pass whose opening bracket is the last 《 in the text.
                        do {
                                linkTextStartIndex = StringsKt.indexOf(String.valueOf(protocolText), "《", linkTextEndIndex, false);
                                // Adding 1 makes the end index exclusive just past 》, so the span
                                // includes the closing bracket.
                                linkTextEndIndex = StringsKt.indexOf(String.valueOf(protocolText), "》", linkTextEndIndex, false) + 1;
                                // 设置点击事件
                                if (protocolText != null) {
                                        protocolText.setSpan(new ClickableLink(linkTextStartIndex,linkTextEndIndex), linkTextStartIndex, linkTextEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                if(protocolText != null) {
                                        // 设置文字样式
                                        protocolText.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), linkTextStartIndex, linkTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                        } while(StringsKt.lastIndexOf(String.valueOf(protocolText), "《", StringsKt.getLastIndex(String.valueOf(protocolText)), false) != linkTextStartIndex);
                } catch (Exception e) {
                        // 忽略异常
                }
                // Without LinkMovementMethod the TextView would not deliver taps to the
                // ClickableSpans.
                if (contentView != null) {
                        contentView.setMovementMethod(LinkMovementMethod.getInstance());
                        contentView.setText(protocolText);
                }
        }
        /**
         * Remembers its own range so a tap can recover the exact bracketed title from
         * protocolText.
         */
        public final class ClickableLink extends ClickableSpan {
                public int start;
                public int end;
                public ClickableLink(int start, int end) {
                        this.start = start;
                        this.end = end;
                }
                @Override
                public void onClick(@NonNull View widget) {
                        CharSequence charSequence = protocolText;
                        // The substring includes both brackets, which is the form the cases in
                        // onLinkClick expect.
                        String linkText = charSequence != null ? charSequence.subSequence(start,end).toString() : "";
                        PrivateAgreementDialog2.this.onLinkClick(linkText);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                        // Does not call super, so neither the default underline nor the default
                        // link color is applied; the color comes from the separate
                        // ForegroundColorSpan.
                        ds.setUnderlineText(false); // 移除下划线
                }
        }
        /**
         * Maps a bracketed title to a web page opened through the jump handler; alternate titles
         * for the same agreement share one page, and null does nothing.
         */
        public void onLinkClick(String linkText) {
                //1、《用户协议》
                //2、《自动续订协议》、《自动续费协议》
                //3、《会员服务协议》
                //4、《隐私协议》、《隐私政策》
                if(null != linkText) {
                        switch (linkText) {
                                case "《用户协议》":
                                        AnalyticsManager.getInstance().getJumpHandler().gotoWebActivity("http://download.example/app/product/product-yhxy.html?title=\"用户协议\"");
                                        break;
                                case "《自动续订协议》":
                                case "《自动续费协议》":
                                          AnalyticsManager.getInstance().getJumpHandler().gotoWebActivity("http://download.example/app/product/product-zdxf.html?title=\"自动续订协议\"");
                                        break;
                                case "《会员服务协议》":
                                        AnalyticsManager.getInstance().getJumpHandler().gotoWebActivity("http://download.example/app/product/product-hyxy.html?title=\"会员协议\"");
                                        break;
                                case "《隐私协议》":
                                case "《隐私政策》":
                                        AnalyticsManager.getInstance().getJumpHandler().gotoWebActivity("http://download.example/app/product/product-ysxy.html?title=\"隐私协议\"");
                                        break;
                                // Unlisted titles stay clickable but open nothing.
                                default:
                        }
                }
        }
}
