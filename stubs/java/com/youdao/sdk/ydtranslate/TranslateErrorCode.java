// Stands in for the translation SDK's error codes: the failures the stand-in engines report.
package com.youdao.sdk.ydtranslate;

public enum TranslateErrorCode {

    CONTEXT_ERROR(1, "翻译服务未初始化"),
    TRANS_LANGUAGE_ERROR(2, "不支持的翻译语言"),
    INPUT_PARAM_ILLEGAL(3, "无法读取输入内容"),
    RECOGNIZE_ERROR(4, "未识别到内容");

    private final int code;
    private final String message;

    TranslateErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
