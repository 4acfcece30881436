// Stands in for the translation SDK's text request parameters: the language pair.
package com.youdao.sdk.ydtranslate;

import language.Language;

public class TranslateParameters {

    private final Language from;
    private final Language to;

    private TranslateParameters(Builder builder) {
        this.from = builder.from;
        this.to = builder.to;
    }

    public Language getFrom() {
        return from;
    }

    public Language getTo() {
        return to;
    }

    public static class Builder {

        private Language from;
        private Language to;

        /**
         * Names the calling product to the online service; the stand-in engine has no use for it.
         */
        public Builder source(String source) {
            return this;
        }

        public Builder from(Language from) {
            this.from = from;
            return this;
        }

        public Builder to(Language to) {
            this.to = to;
            return this;
        }

        public TranslateParameters build() {
            return new TranslateParameters(this);
        }
    }
}
