/*
 * createGlideEngine builds one instance on its first call and returns that instance afterwards.
 * loadImage starts a Glide request whose lifetime follows the given context.
 */
package com.elnolia.wd.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images from a URL into a view through Glide.
 */
public final class GlideEngine {
    private static GlideEngine instance;

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
