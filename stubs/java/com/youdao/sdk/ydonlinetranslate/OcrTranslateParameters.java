// Stands in for the translation SDK's picture request parameters: the language pair.
package com.youdao.sdk.ydonlinetranslate;

import language.Language;

public class OcrTranslateParameters {

    private final Language from;
    private final Language to;

    private OcrTranslateParameters(Builder builder) {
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

        public Builder from(Language from) {
            this.from = from;
            return this;
        }

        public Builder to(Language to) {
            this.to = to;
            return this;
        }

        public OcrTranslateParameters build() {
            return new OcrTranslateParameters(this);
        }
    }
}
