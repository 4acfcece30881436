// Stands in for the speech recognition SDK's session settings: the pause that ends a sentence.
package com.youdao.ydasr;

public class ASRParams {

    private final int sentenceTimeout;

    private ASRParams(Builder builder) {
        this.sentenceTimeout = builder.sentenceTimeout;
    }

    /**
     * Milliseconds of silence after speech that end a sentence.
     */
    public int getSentenceTimeout() {
        return sentenceTimeout;
    }

    /**
     * transPattern, the start and end timeouts, connectTimeout and isWaitServerDisconnect are
     * settings of the online service; the stand-in recogniser has no connection and keeps none of
     * them.
     */
    public static class Builder {

        private int sentenceTimeout;

        public Builder transPattern(String transPattern) {
            return this;
        }

        public Builder timeoutStart(int timeoutStart) {
            return this;
        }

        public Builder timeoutEnd(int timeoutEnd) {
            return this;
        }

        public Builder sentenceTimeout(int sentenceTimeout) {
            this.sentenceTimeout = sentenceTimeout;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            return this;
        }

        public Builder isWaitServerDisconnect(boolean waitServerDisconnect) {
            return this;
        }

        public ASRParams build() {
            return new ASRParams(this);
        }
    }
}
