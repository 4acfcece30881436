// Stands in for the speech recognition SDK's error codes: the failure the stand-in recogniser reports.
package com.youdao.ydasr.asrengine.model;

public enum AsrResultCode {

    LANGUAGE_ERROR("asr_language_error");

    private final String code;

    AsrResultCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
