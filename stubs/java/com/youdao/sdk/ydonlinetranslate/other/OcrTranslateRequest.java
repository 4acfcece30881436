// Stands in for the translation SDK's online picture request: splits the picture into a grid of regions by its size, "reads" a text for each and translates it with the text stand-in, answers from a worker thread.
package com.youdao.sdk.ydonlinetranslate.other;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.Gson;
import com.youdao.sdk.ydonlinetranslate.OCRTranslateResult;
import com.youdao.sdk.ydonlinetranslate.OcrTranslateListener;
import com.youdao.sdk.ydonlinetranslate.OcrTranslateParameters;
import com.youdao.sdk.ydonlinetranslate.Region;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import language.Language;

public class OcrTranslateRequest {

    /**
     * A region is at least this wide and high; a picture has at most MAX_COLUMNS x MAX_ROWS.
     */
    private static final int REGION_WIDTH = 400;
    private static final int REGION_HEIGHT = 200;
    private static final int MAX_COLUMNS = 2;
    private static final int MAX_ROWS = 5;

    public static void send(String pic, OcrTranslateListener listener, OcrTranslateParameters parameters,
                            Context context, String guid) {
        new Thread(() -> {
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            try {
                byte[] image = Base64.decode(pic, Base64.DEFAULT);
                BitmapFactory.decodeByteArray(image, 0, image.length, size);
            } catch (IllegalArgumentException e) {
                size.outWidth = 0;
            }
            if (size.outWidth <= 0 || size.outHeight <= 0) {
                listener.onError(TranslateErrorCode.INPUT_PARAM_ILLEGAL, guid);
                return;
            }
            String to = TranslateRequest.codeOf(parameters.getTo());
            String from = TranslateRequest.sourceLanguage(TranslateRequest.codeOf(parameters.getFrom()), to);
            int columns = Math.max(1, Math.min(MAX_COLUMNS, size.outWidth / REGION_WIDTH));
            int rows = Math.max(1, Math.min(MAX_ROWS, size.outHeight / REGION_HEIGHT));
            int width = size.outWidth / columns;
            int height = size.outHeight / rows;
            List<Region> regions = new ArrayList<>();
            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    String text = regionText(regions.size() + 1, from);
                    Region region = new Region();
                    region.setBoundingBox(new BoundingBox(column * width, row * height, width, height));
                    region.setContext(text);
                    region.setTranContent(TranslateRequest.translateText(text, from, to));
                    region.setLinesCount(1);
                    region.setLineheight(height);
                    regions.add(region);
                }
            }
            OCRTranslateResult result = new OCRTranslateResult(null);
            result.setFrom(from);
            result.setTo(to);
            result.setImageSize(Arrays.asList((long) size.outWidth, (long) size.outHeight));
            result.setRegions(regions);
            result.setJson(new Gson().toJson(result));
            listener.onResult(result, pic, guid);
        }, "ocr-translate-request").start();
    }

    /**
     * What the stand-in reads in region n: "区域n", or its English words for any language but
     * Chinese.
     */
    private static String regionText(int number, String language) {
        String text = "区域" + number;
        if (Language.CHINESE.getCode().equals(language)) {
            return text;
        }
        return TranslateRequest.translateText(text, Language.CHINESE.getCode(), Language.ENGLISH.getCode());
    }
}
