/*
 * Two compile-time constants with no behaviour. RATE is in hertz, so 16000 samples each second.
 */
package audio;

/**
 * The speech settings of the voice translation: the sample rate the phrase is recorded and sent
 * at, and the voice its translation is read aloud in.
 */
public final class AudioConfig {
    public static final int RATE = 16000;

    public static final int VOICE = 0;
}
