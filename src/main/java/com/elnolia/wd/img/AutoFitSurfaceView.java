/*
 * A SurfaceView that sizes itself to a chosen aspect ratio by growing one measured side so the
 * view covers the space its parent offers. setAspectRatio stores width/height, fixes the surface
 * buffer to that size and requests a new layout. onMeasure then reads the stored ratio, inverting
 * it when the offered space is portrait or square. Until a ratio is set, the offered size is used
 * as is.
 */
package com.elnolia.wd.img;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import kotlin.math.MathKt;

public final class AutoFitSurfaceView extends SurfaceView {
    public static final String TAG = AutoFitSurfaceView.class.getSimpleName();

    public float aspectRatio;

    public AutoFitSurfaceView(Context context) {
        this(context, null, 0);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public final void setAspectRatio(int width, int height) {
        // Both sides must be positive, so the stored ratio is never zero; zero is kept as the "no
        // ratio yet" marker that onMeasure checks.
        if (!(width > 0 && height > 0)) {
            throw new IllegalArgumentException("Size cannot be negative");
        }
        this.aspectRatio = (float) width / height;
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Zero means setAspectRatio has not run yet, so the spec sizes pass through unchanged.
        if (this.aspectRatio == 0.0f) {
            setMeasuredDimension(width, height);
            return;
        }
        float ratio = this.aspectRatio;
        // Ratio 4:3 gives 1.333; on a portrait 1080x1920 spec it becomes 0.75, so scaledWidth =
        // 1440 and the width grows to 1440 while the height stays 1920.
        if (width <= height) {
            ratio = 1.0f / ratio;
        }
        float scaledWidth = height * ratio;
        if (width < scaledWidth) {
            width = MathKt.roundToInt(scaledWidth);
        } else {
            // Width already covers height * ratio, so height grows instead: a landscape 1920x1080
            // spec with 4:3 gives scaledWidth 1440, which is less than 1920, so height becomes
            // 1920 / 1.333 = 1440.
            height = MathKt.roundToInt(width / ratio);
        }
        Log.d(TAG, "Measured dimensions set: " + width + " x " + height);
        setMeasuredDimension(width, height);
    }
}
