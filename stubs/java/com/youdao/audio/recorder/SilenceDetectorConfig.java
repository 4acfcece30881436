// Stands in for the audio SDK's silence detector settings.
package com.youdao.audio.recorder;

public class SilenceDetectorConfig {

    /**
     * No silence detection: every frame is handed on.
     */
    public static final long NO_SILENCE_CONFIG = 0L;
}
