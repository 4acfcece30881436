// Stands in for the speech recognition SDK's manager: splits 16 kHz 16-bit mono PCM into sentences at pauses, "hears" a phrase computed from each sentence's length of sound, translates it with the text stand-in, and calls its listener on the main thread.
package com.youdao.ydasr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.youdao.sdk.ydonlinetranslate.other.SpeechTranslateRequest;
import com.youdao.sdk.ydonlinetranslate.other.TranslateRequest;
import com.youdao.ydasr.asrengine.model.AsrResult;
import com.youdao.ydasr.asrengine.model.AsrResultCode;

import language.Language;

public class AsrManager implements DefaultLifecycleObserver {

    /**
     * 100 ms of 16 kHz 16-bit mono samples.
     */
    private static final int WINDOW_BYTES = 16000 / 10 * 2;

    private final ASRParams params;
    private final AsrListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Whether the audio sent to the online service carries a WAV header; the stand-in recognises
     * the audio here and sends nothing, so it only keeps the setting.
     */
    private boolean addWavHead;

    // set and read on the main thread
    private String from;
    private String to;
    private boolean started;

    // the audio state, filled on the recorder's thread
    private final byte[] window = new byte[WINDOW_BYTES];
    private int windowFill;
    private int soundWindows;
    private int silentWindows;

    private AsrManager(ASRParams params, AsrListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public static AsrManager getInstance(Context context, String appKey, ASRParams params, AsrListener listener) {
        return new AsrManager(params, listener);
    }

    public boolean getAddWavHead() {
        return addWavHead;
    }

    public void setAddWavHead(boolean addWavHead) {
        this.addWavHead = addWavHead;
    }

    public void setASRLanguage(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public void startConnect() {
        if (!targetSupported()) {
            mainHandler.post(() -> listener.onAsrError(AsrResultCode.LANGUAGE_ERROR));
            return;
        }
        started = true;
        mainHandler.post(listener::onAsrStart);
    }

    /**
     * Audio may come before startConnect; a sentence that ends is handed to the main thread, where
     * the languages are set by then.
     */
    public synchronized void insertAudioBytes(byte[] audio) {
        int offset = 0;
        while (offset < audio.length) {
            int count = Math.min(WINDOW_BYTES - windowFill, audio.length - offset);
            System.arraycopy(audio, offset, window, windowFill, count);
            windowFill += count;
            offset += count;
            if (windowFill == WINDOW_BYTES) {
                windowFill = 0;
                countWindow(SpeechTranslateRequest.isSound(window, 0, WINDOW_BYTES));
            }
        }
    }

    /**
     * Ends the session: a sentence still open is recognised first.
     */
    public void stop() {
        int pending;
        synchronized (this) {
            pending = soundWindows;
            soundWindows = 0;
            silentWindows = 0;
            windowFill = 0;
        }
        if (!started) {
            return;
        }
        started = false;
        if (pending > 0) {
            deliver(pending);
        }
        listener.onAsrStop();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        stop();
        owner.getLifecycle().removeObserver(this);
    }

    private void countWindow(boolean sound) {
        if (sound) {
            soundWindows++;
            silentWindows = 0;
            return;
        }
        if (soundWindows == 0) {
            return;
        }
        silentWindows++;
        if (silentWindows * 100 >= params.getSentenceTimeout()) {
            int sentence = soundWindows;
            soundWindows = 0;
            silentWindows = 0;
            mainHandler.post(() -> deliver(sentence));
        }
    }

    private void deliver(int sentenceWindows) {
        if (!targetSupported()) {
            return;
        }
        String source = TranslateRequest.sourceLanguage(from, to);
        String heard = SpeechTranslateRequest.heard(sentenceWindows, source);
        AsrResult.Sentence sentence = new AsrResult.Sentence(heard, TranslateRequest.translateText(heard, source, to));
        listener.onAsrNext(new AsrResult(sentence), true);
    }

    private boolean targetSupported() {
        return to != null && !Language.AUTO.getCode().equals(to);
    }
}
