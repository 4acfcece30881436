// Stand-in for the com.ansen.shape view library (not served): a plain EditText; its shape attributes are not drawn.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AnsenEditText extends EditText {

    public AnsenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
