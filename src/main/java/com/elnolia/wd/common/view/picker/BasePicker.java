/*
 * Holds the shared wheel-picker styling as public fields with defaults, and builds views from
 * them. createWheelView passes every styling field to a new WheelView, and createLabelView makes a
 * wrap-content label using labelColor and textSize. The setters only change fields, so a value
 * reaches a view only when one of these factory methods reads it.
 */
package com.elnolia.wd.common.view.picker;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;

/**
 * 滚轮选择器基类
 */
public abstract class BasePicker extends popup.BasePopup<View> {
    public float lineSpacing = 2.0f;
    public Typeface typeface = Typeface.DEFAULT;
    public int textPadding = -1;
    public int textSize = 16;
    public int normalTextColor = 0xFFBBBBBB;
    public int selectedTextColor = 0xFF0288CE;
    public int labelColor = 0xFF0288CE;
    public int offset = 3;
    public boolean cycleDisabled = true;
    public boolean useWeight = true;
    public boolean autoFitText = true;
    public WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    public BasePicker(Activity activity) {
        super(activity);
    }

    /**
     * If dividerConfig was set to null, a fresh config is created first. Setting a colour also
     * makes the divider visible, so a hidden divider shows again after this call.
     */
    public void setDividerColor(@ColorInt int color) {
        if (dividerConfig == null)
            dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setVisible(true);
        dividerConfig.setColor(color);
    }

    public final void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    /**
     * Stored inverted: setCyclic(true) sets cycleDisabled to false, and createWheelView later
     * passes cycleDisabled as is.
     */
    public void setCyclic(boolean cyclic) {
        this.cycleDisabled = !cyclic;
    }

    /**
     * Reads the fields at call time, so setters must run before this to affect the returned wheel.
     * textPadding, offset and the flags are passed through without any checks.
     */
    public WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setLineSpaceMultiplier(lineSpacing);
        wheelView.setTextPadding(textPadding);
        wheelView.setTextSize(textSize);
        wheelView.setTypeface(typeface);
        wheelView.setTextColor(normalTextColor, selectedTextColor);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setOffset(offset);
        wheelView.setCycleDisable(cycleDisabled);
        wheelView.setUseWeight(useWeight);
        wheelView.setTextSizeAutoFit(autoFitText);
        return wheelView;
    }

    /**
     * Uses the same textSize as the wheel so the label matches its text, but uses labelColor
     * rather than the wheel's colours.
     */
    public TextView createLabelView() {
        TextView labelView = new TextView(activity);
        labelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        labelView.setTextColor(labelColor);
        labelView.setTextSize(textSize);

        return labelView;
    }
}
