// Stand-in for the com.ansen.shape view library (not served): a plain ImageView; its shape attributes are not drawn.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnsenImageView extends ImageView {

    public AnsenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
