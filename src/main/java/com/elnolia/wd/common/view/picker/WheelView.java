/*
 * Builds one centred TextView per item inside a vertical LinearLayout that the ScrollView scrolls.
 * setItems rebuilds every view from the style fields as they stand, then select colours them.
 * onMeasure fixes the height to a window of rows and leaves the rest to scrolling. Selecting only
 * recolours the items and records selectedIndex; it doesn't scroll.
 */
package com.elnolia.wd.common.view.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of items, offset rows above and below the selected one in view; tapping an item selects
 * it. Rows are the text size times the line spacing high, and the selected item takes its own
 * colour. The style setters apply to the items given afterwards.
 */
public class WheelView extends ScrollView {
    public LinearLayout itemLayout;
    public List<TextView> itemViews = new ArrayList<>();
    public OnItemSelectListener onItemSelectListener;
    public float lineSpaceMultiplier = 2.0f;
    public int textPadding = -1;
    public float textSize = 16;
    public Typeface typeface = Typeface.DEFAULT;
    /**
     * Both colours are 0, fully transparent, until setTextColor is called.
     */
    public int textColor;
    public int selectedTextColor;
    public DividerConfig dividerConfig;
    /**
     * The rows shown are offset*2+1, so the default of 3 shows up to 7.
     */
    public int offset = 3;
    /**
     * Set by select, without any check against the item count.
     */
    public int selectedIndex;

    public WheelView(Context context) {
        super(context);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemLayout);
    }

    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
        this.lineSpaceMultiplier = lineSpaceMultiplier;
    }

    // In pixels on each side of an item's text; a negative value keeps the default.
    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    // In sp.
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextColor(int textColor, int selectedTextColor) {
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
    }

    public void setDividerConfig(DividerConfig dividerConfig) {
        this.dividerConfig = dividerConfig;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    // The items are a list with two ends, whether or not the caller asks for a cycle.
    public void setCycleDisable(boolean cycleDisable) {
    }

    // One column fills its parent as the picker lays it out.
    public void setUseWeight(boolean useWeight) {
    }

    // Items keep the text size given.
    public void setTextSizeAutoFit(boolean autoFit) {
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setItems(List<String> items, int index) {
        // Clearing first lets setItems run again without stacking old rows.
        itemLayout.removeAllViews();
        itemViews.clear();
        // Dividers are only ever switched on here. Once on, later calls keep them even if the
        // config is no longer visible.
        if (dividerConfig != null && dividerConfig.visible) {
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(dividerConfig.color);
            // The 1-by-1 size is what makes each divider one pixel, matching onMeasure's count.
            divider.setSize(1, 1);
            itemLayout.setDividerDrawable(divider);
            itemLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        for (int i = 0; i < items.size(); i++) {
            TextView itemView = new TextView(getContext());
            itemView.setText(items.get(i));
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            itemView.setTypeface(typeface);
            itemView.setGravity(Gravity.CENTER);
            if (textPadding >= 0) {
                itemView.setPadding(textPadding, 0, textPadding, 0);
            }
            // A copy of i fixed for each item, since the lambda needs an effectively final value.
            final int position = i;
            itemView.setOnClickListener(v -> {
                // The row is recoloured before the listener hears of it, so the listener already
                // sees the new selectedIndex.
                select(position);
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelect(position);
                }
            });
            itemLayout.addView(itemView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getRowHeight()));
            itemViews.add(itemView);
        }
        // An index outside the list, e.g. -1, leaves every row in textColor.
        select(index);
    }

    public final void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setTextColor(i == index ? selectedTextColor : textColor);
        }
    }

    public final int getRowHeight() {
        // E.g. 16 sp at a scaled density of 2 is 32 px, and times 2.0 that gives rows of 64 px.
        float textHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        return Math.round(textHeight * lineSpaceMultiplier);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // E.g. 10 items with offset 3 and dividers on give 7 rows of 64 px plus 6 dividers, 454
        // px. With no items the height is 0.
        int rows = Math.min(itemViews.size(), offset * 2 + 1);
        // Each divider between two rows is one pixel high.
        int dividers = itemLayout.getShowDividers() == LinearLayout.SHOW_DIVIDER_NONE ? 0 : Math.max(0, rows - 1);
        // EXACTLY fixes the height whatever the parent offers, so rows beyond the window are
        // reached by scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rows * getRowHeight() + dividers, MeasureSpec.EXACTLY));
    }

    public interface OnItemSelectListener {
        void onItemSelect(int index);
    }

    public static class DividerConfig {
        /**
         * Off by default, so setItems adds no dividers unless it is first given a config with
         * visible set.
         */
        public boolean visible = false;
        public int color = 0xFFDDDDDD;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
