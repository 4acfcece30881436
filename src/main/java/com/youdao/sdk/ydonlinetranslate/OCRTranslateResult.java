/*
 * Holds an OCR translation response: the raw JSON text given to the constructor, plus fields
 * filled in through setters, such as the language pair, orientation, text angle, image size and
 * the list of regions. Nothing here parses the JSON, so whoever decodes it must call the setters.
 */
package com.youdao.sdk.ydonlinetranslate;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻译返回的结果
 */
public class OCRTranslateResult {

    /**
     * Starts as an empty list rather than null, so callers can iterate before any region is set;
     * setRegions replaces the list object itself.
     */
    private List<Region> regions = new ArrayList<Region>();
    /**
     * Defaults to 0, which success() reads as success until another code is set.
     */
    private int errorCode;
    private String from;
    private String to;
    private String orientation;
    private int textAngle;
    private String renderImage;
    /**
     * Unlike regions, this stays null until setImageSize is called.
     */
    private List<Long> imageSize;
    private String json;

    public OCRTranslateResult(String json) {
        this.json = json;
    }

    /**
     * 查询是否成功
     */
    public boolean success() {

        // Zero is the only success code; any other value, including a negative one, means failure.
        if (this.errorCode == 0) {
            return true;
        } else {
            return false;
        }

    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public int getTextAngle() {
        return textAngle;
    }

    public void setTextAngle(int textAngle) {
        this.textAngle = textAngle;
    }

    public String getRenderImage() {
        return renderImage;
    }

    public void setRenderImage(String renderImage) {
        this.renderImage = renderImage;
    }

    public List<Long> getImageSize() {
        return imageSize;
    }

    public void setImageSize(List<Long> imageSize) {
        this.imageSize = imageSize;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
