// Stands in for the translation SDK's online speech request: "hears" a phrase computed from how long the WAV holds sound, translates it with the text stand-in, answers from a worker thread.
package com.youdao.sdk.ydonlinetranslate.other;

import android.content.Context;
import android.util.Base64;

import com.youdao.sdk.ydonlinetranslate.SpeechTranslateParameters;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import language.Language;

public class SpeechTranslateRequest {

    /**
     * A 100 ms window of 16-bit samples whose RMS is above this counts as sound (about -30 dBFS).
     */
    private static final double SOUND_LEVEL = 1000;

    public static void send(String speech, TranslateListener listener, SpeechTranslateParameters parameters,
                            Context context, String guid) {
        new Thread(() -> {
            String to = TranslateRequest.codeOf(parameters.getTo());
            if (Language.AUTO.getCode().equals(to)) {
                listener.onError(TranslateErrorCode.TRANS_LANGUAGE_ERROR, guid);
                return;
            }
            byte[] wav;
            try {
                wav = Base64.decode(speech, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                wav = new byte[0];
            }
            int soundWindows = soundWindows(wav);
            if (soundWindows < 0) {
                listener.onError(TranslateErrorCode.INPUT_PARAM_ILLEGAL, guid);
                return;
            }
            if (soundWindows == 0) {
                listener.onError(TranslateErrorCode.RECOGNIZE_ERROR, guid);
                return;
            }
            String from = TranslateRequest.sourceLanguage(TranslateRequest.codeOf(parameters.getFrom()), to);
            String heard = heard(soundWindows, from);
            listener.onResult(TranslateRequest.translate(heard, from, to), heard, guid);
        }, "speech-translate-request").start();
    }

    /**
     * What the stand-in recogniser hears in the given number of 100 ms windows of sound: "语音N秒"
     * (N whole seconds, at least 1), or its English words for any language but Chinese.
     */
    public static String heard(int soundWindows, String language) {
        String phrase = "语音" + Math.max(1, Math.round(soundWindows / 10f)) + "秒";
        if (Language.CHINESE.getCode().equals(language)) {
            return phrase;
        }
        return TranslateRequest.translateText(phrase, Language.CHINESE.getCode(), Language.ENGLISH.getCode());
    }

    /**
     * Whether 16-bit little-endian samples in pcm[offset, offset + length) are louder than
     * silence.
     */
    public static boolean isSound(byte[] pcm, int offset, int length) {
        ByteBuffer samples = ByteBuffer.wrap(pcm, offset, length).order(ByteOrder.LITTLE_ENDIAN);
        int count = length / 2;
        if (count == 0) {
            return false;
        }
        double sum = 0;
        for (int i = 0; i < count; i++) {
            double sample = samples.getShort();
            sum += sample * sample;
        }
        return Math.sqrt(sum / count) > SOUND_LEVEL;
    }

    /**
     * The number of 100 ms windows with sound in a 16-bit PCM WAV file, or -1 when the bytes are
     * not one.
     */
    private static int soundWindows(byte[] wav) {
        if (wav.length < 12 || !"RIFF".equals(chunkId(wav, 0)) || !"WAVE".equals(chunkId(wav, 8))) {
            return -1;
        }
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int channels = 0;
        int sampleRate = 0;
        int bits = 0;
        int position = 12;
        while (position + 8 <= wav.length) {
            String id = chunkId(wav, position);
            int size = header.getInt(position + 4);
            if ("fmt ".equals(id) && position + 24 <= wav.length) {
                channels = header.getShort(position + 10);
                sampleRate = header.getInt(position + 12);
                bits = header.getShort(position + 22);
            } else if ("data".equals(id)) {
                if (bits != 16 || channels <= 0 || sampleRate <= 0) {
                    return -1;
                }
                int start = position + 8;
                // a recorder that was cut off may leave the size unwritten: the data runs to the end
                int end = size <= 0 || size > wav.length - start ? wav.length : start + size;
                int window = sampleRate / 10 * channels * 2;
                int windows = 0;
                for (int offset = start; offset < end; offset += window) {
                    if (isSound(wav, offset, Math.min(window, end - offset))) {
                        windows++;
                    }
                }
                return windows;
            }
            if (size < 0 || size > wav.length - position - 8) {
                return -1;
            }
            position += 8 + size + (size & 1);
        }
        return -1;
    }

    private static String chunkId(byte[] bytes, int offset) {
        return new String(bytes, offset, 4, StandardCharsets.US_ASCII);
    }
}
