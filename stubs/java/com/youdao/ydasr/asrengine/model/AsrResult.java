// Stands in for the speech recognition SDK's result: one recognised sentence and its translation.
package com.youdao.ydasr.asrengine.model;

public class AsrResult {

    private final Sentence result;

    public AsrResult(Sentence result) {
        this.result = result;
    }

    public Sentence getResult() {
        return result;
    }

    public static class Sentence {

        private final String context;
        private final String tranContent;

        public Sentence(String context, String tranContent) {
            this.context = context;
            this.tranContent = tranContent;
        }

        public String getContext() {
            return context;
        }

        public String getTranContent() {
            return tranContent;
        }
    }
}
