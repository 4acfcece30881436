// Stands in for the audio SDK's recorder callback; onAudioFrameRecorded comes on the recorder's thread.
package com.youdao.audio.recorder;

import com.youdao.audio.common.AudioChunkWrapper;

public interface OnAudioRecordListener {

    void onReady();

    void onStart();

    void onSilence(long silenceTime);

    void onError(int errorCode);

    void onAudioFrameRecorded(AudioChunkWrapper audioChunkWrapper);

    void onStop();

    void onRelease();
}
