/*
 * Lets subclasses supply only the content view. show builds a fresh bar and root around
 * createContentView each time it runs, sets them as the dialog's content, and pins the window to
 * the bottom at full width on a transparent background. The title flag and colours are read in
 * show, so set them before calling it. Confirm runs onSubmit before dismiss, so a subclass can
 * still read its content's state while the dialog is up.
 */
package popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog along the bottom of the screen: a bar with cancel, title and confirm above the content
 * that the subclass makes. Confirm calls onSubmit; either button then closes the popup.
 */
public abstract class BasePopup<V extends View> {
    public Activity activity;
    // The screen width, which the content takes.
    public int contentWidth;
    public Dialog dialog;
    public boolean showTitle = false;
    public int titleColor = Color.BLACK;
    public int cancelTextColor = Color.BLACK;

    public BasePopup(Activity activity) {
        this.activity = activity;
        this.contentWidth = activity.getResources().getDisplayMetrics().widthPixels;
        this.dialog = new Dialog(activity);
        // The no-title feature must be requested before any content is set, which is why it is
        // done here and not in show.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract V createContentView();

    public void onSubmit() {
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void show() {
        // 16 dp of padding on every side of both buttons; at density 2.0 that is 32 px.
        int padding = SizeUtils.toPx(activity, 16);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setTextColor(cancelTextColor);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel);
        TextView title = new TextView(activity);
        title.setTextColor(titleColor);
        title.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE, so a hidden title still takes its weighted share of the bar
        // and the confirm button stays at the right edge.
        title.setVisibility(showTitle ? View.VISIBLE : View.INVISIBLE);
        // Width 0 with weight 1 makes the title take all the space left between the two buttons.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView submit = new TextView(activity);
        submit.setText("确定");
        submit.setTextColor(titleColor);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(v -> {
            onSubmit();
            dismiss();
        });
        bar.addView(submit);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(createContentView());
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
