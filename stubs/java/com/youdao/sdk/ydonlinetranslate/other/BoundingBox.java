// Stands in for the translation SDK's text box: where a recognised region lies in the picture, in pixels.
package com.youdao.sdk.ydonlinetranslate.other;

public class BoundingBox {

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public BoundingBox(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
