// Stands in for the translation SDK's speech request parameters: the language pair.
package com.youdao.sdk.ydonlinetranslate;

import language.Language;

public class SpeechTranslateParameters {

    private final Language from;
    private final Language to;

    private SpeechTranslateParameters(Builder builder) {
        this.from = builder.from;
        this.to = builder.to;
    }

    public Language getFrom() {
        return from;
    }

    public Language getTo() {
        return to;
    }

    /**
     * source, rate, voice and timeout are settings of the online service; the stand-in engine reads
     * the audio's format from its WAV header and answers at once, so it keeps none of them.
     */
    public static class Builder {

        private Language from;
        private Language to;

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

        public Builder rate(int rate) {
            return this;
        }

        public Builder voice(int voice) {
            return this;
        }

        public Builder timeout(int timeout) {
            return this;
        }

        public SpeechTranslateParameters build() {
            return new SpeechTranslateParameters(this);
        }
    }
}
