/*
 * Plain data holder for one region of an OCR result, as listed by OCRTranslateResult.getRegions.
 * It stores the context and tranContent strings, the line height and line count, and a bounding
 * box. The setters do no checks, so the strings and the box stay null and the counts stay 0 until
 * they are set.
 */
package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.ydonlinetranslate.other.BoundingBox;

public class Region {
    private String context;
    private int lineheight;
    private int linesCount;
    private String tranContent;
    private BoundingBox boundingBox;

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public String getContext() {
        return context;
    }

    public int getLineheight() {
        return lineheight;
    }

    public int getLinesCount() {
        return linesCount;
    }

    public String getTranContent() {
        return tranContent;
    }

    public void setBoundingBox(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setLineheight(int lineheight) {
        this.lineheight = lineheight;
    }

    public void setLinesCount(int linesCount) {
        this.linesCount = linesCount;
    }

    public void setTranContent(String tranContent) {
        this.tranContent = tranContent;
    }
}
