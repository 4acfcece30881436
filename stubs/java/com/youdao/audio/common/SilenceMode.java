// Stands in for the audio SDK's silence handling mode: how a recorder with silence detection treats silent frames.
package com.youdao.audio.common;

public enum SilenceMode {
    SILENCE_MODE_WITHOUT_SILENCE_FRAME
}
