// Stand-in for the com.ansen.shape view library (not served): a plain TextView; its shape attributes are not drawn.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnsenTextView extends TextView {

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
