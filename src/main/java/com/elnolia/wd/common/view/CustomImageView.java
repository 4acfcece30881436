/*
 * Adds nothing to AppCompatImageView and has only the constructor taking attributes, the one
 * layout inflation calls.
 */
package com.elnolia.wd.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image views of the account screens.
 */
public class CustomImageView extends AppCompatImageView {
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
