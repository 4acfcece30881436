// Stand-in for the BubbleSeekBar library (not served): an Android SeekBar that steps through sections of a float range; no bubble is drawn.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.SeekBar;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The range and its sections come from the layout attributes bsb_min, bsb_max (floats) and
 * bsb_section_count (an integer); the thumb stops on section marks only. The float progress is
 * rounded to one decimal place, as the library reports it. The current section's text, if one was
 * customised, is the bar's content description.
 */
public class BubbleSeekBar extends SeekBar {

    private float min = 0f;
    private float max = 100f;
    private SparseArray<String> sectionTexts = new SparseArray<>();
    private OnProgressChangedListener onProgressChangedListener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int sectionCount = 10;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            switch (attrs.getAttributeName(i)) {
                case "bsb_min":
                    min = attrs.getAttributeFloatValue(i, min);
                    break;
                case "bsb_max":
                    max = attrs.getAttributeFloatValue(i, max);
                    break;
                case "bsb_section_count":
                    sectionCount = attrs.getAttributeIntValue(i, sectionCount);
                    break;
                default:
                    break;
            }
        }
        // From here on, getMax() and getProgress() are SeekBar's section count and section index,
        // not the float maximum and rounded float progress that the library's own getters return.
        setMax(Math.max(1, sectionCount));
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showSectionText();
                if (onProgressChangedListener != null) {
                    float progressFloat = getProgressFloat();
                    onProgressChangedListener.onProgressChanged(BubbleSeekBar.this, Math.round(progressFloat), progressFloat, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onProgressChangedListener != null) {
                    float progressFloat = getProgressFloat();
                    onProgressChangedListener.getProgressOnActionUp(BubbleSeekBar.this, Math.round(progressFloat), progressFloat);
                    onProgressChangedListener.getProgressOnFinally(BubbleSeekBar.this, Math.round(progressFloat), progressFloat, true);
                }
            }
        });
    }

    /**
     * Moves the thumb to the section mark nearest to the value.
     */
    public void setProgress(float progress) {
        setProgress(Math.round((progress - min) / (max - min) * getMax()));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        onProgressChangedListener = listener;
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        sectionTexts = customSectionTextArray.onCustomize(getMax(), new SparseArray<>());
        showSectionText();
    }

    /**
     * Private here, while the library's getProgressFloat is public, so code outside can read only
     * the section index through getProgress().
     */
    private float getProgressFloat() {
        float value = min + (max - min) * getProgress() / getMax();
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    private void showSectionText() {
        String text = sectionTexts.get(getProgress());
        if (text != null) {
            setContentDescription(text);
        }
    }

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public interface OnProgressChangedListener {

        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
