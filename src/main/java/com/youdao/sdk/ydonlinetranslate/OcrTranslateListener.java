/*
 * Callbacks for OCR translation; both methods receive the guid of the request so replies can be
 * matched.
 */
package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.ydtranslate.TranslateErrorCode;

/**
 * 查词回调接口
 */
public interface OcrTranslateListener {

    public void onResult(OCRTranslateResult result, String query, String guid);

    public void onError(TranslateErrorCode errorCode, String guid);
}
