// Stands in for the audio SDK's recorder settings: AudioRecord's source, channel mask, sample rate and encoding, and the bytes per frame handed on.
package com.youdao.audio.recorder;

public class AudioRecordConfig {

    final int audioSource;
    final int channelConfig;
    final int sampleRate;
    final int audioFormat;
    final int frameSize;

    public AudioRecordConfig(int audioSource, int channelConfig, int sampleRate, int audioFormat, int frameSize) {
        this.audioSource = audioSource;
        this.channelConfig = channelConfig;
        this.sampleRate = sampleRate;
        this.audioFormat = audioFormat;
        this.frameSize = frameSize;
    }
}
