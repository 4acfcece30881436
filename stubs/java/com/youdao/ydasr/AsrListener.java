// Stands in for the speech recognition SDK's callback; AsrManager calls it on the main thread.
package com.youdao.ydasr;

import com.youdao.ydasr.asrengine.model.AsrResult;
import com.youdao.ydasr.asrengine.model.AsrResultCode;

public interface AsrListener {

    void onAsrStart();

    void onAsrVolumeChange(float volume);

    void onAsrRestart();

    void onAsrNext(AsrResult result, boolean isSentenceEnd);

    void onAsrError(AsrResultCode error);

    void onAsrSilentStart();

    void onAsrSilentEnd();

    void onAsrStop();

    void onAsrReconnecting();

    void onBluetoothAudioConnected();

    void onBluetoothAudioDisconnected();
}
