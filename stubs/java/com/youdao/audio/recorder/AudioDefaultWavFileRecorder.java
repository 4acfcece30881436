// Stands in for the audio SDK's WAV recorder: reads Android's AudioRecord on its own thread, hands each frame on and writes the frames to a WAV file.
package com.youdao.audio.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.youdao.audio.common.AudioChunkWrapper;
import com.youdao.audio.common.SilenceMode;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class AudioDefaultWavFileRecorder {

    private static final int HEADER_SIZE = 44;

    private final AudioRecordConfig config;
    private final File wavFile;
    private final OnAudioRecordListener listener;

    private AudioRecord audioRecord;
    private RandomAccessFile output;
    private Thread thread;
    private volatile boolean recording;

    /**
     * The only detector setting offered is NO_SILENCE_CONFIG, so no silence detection runs and the
     * silence mode has nothing to act on; recordFileRoot holds files other than the WAV, of which
     * this recorder writes none.
     */
    public AudioDefaultWavFileRecorder(AudioRecordConfig config, File wavFile, long silenceDetectorConfig,
                                       SilenceMode silenceMode, File recordFileRoot, OnAudioRecordListener listener) {
        this.config = config;
        this.wavFile = wavFile;
        this.listener = listener;
    }

    public synchronized void start() {
        if (recording) {
            return;
        }
        if (audioRecord == null) {
            int minimum = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat);
            audioRecord = new AudioRecord(config.audioSource, config.sampleRate, config.channelConfig,
                    config.audioFormat, Math.max(minimum, config.frameSize));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                listener.onError(AudioRecord.ERROR_INVALID_OPERATION);
                return;
            }
            listener.onReady();
        }
        openWav();
        audioRecord.startRecording();
        recording = true;
        listener.onStart();
        thread = new Thread(this::record, "wav-recorder");
        thread.start();
    }

    /**
     * Returns once the last frame has been handed on and the WAV file is complete.
     */
    public void stop() {
        Thread recorder;
        synchronized (this) {
            if (!recording) {
                return;
            }
            recording = false;
            recorder = thread;
            thread = null;
        }
        try {
            recorder.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        closeWav();
        listener.onStop();
    }

    public void release() {
        stop();
        synchronized (this) {
            if (audioRecord == null) {
                return;
            }
            audioRecord.release();
            audioRecord = null;
        }
        listener.onRelease();
    }

    private void record() {
        byte[] buffer = new byte[config.frameSize];
        while (recording) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read < 0) {
                listener.onError(read);
                return;
            }
            if (read == 0) {
                continue;
            }
            byte[] frame = Arrays.copyOf(buffer, read);
            writeWav(frame);
            listener.onAudioFrameRecorded(new AudioChunkWrapper(frame));
        }
    }

    /**
     * A file that can't be written is reported; the frames are still handed on.
     */
    private void openWav() {
        try {
            File folder = wavFile.getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            output = new RandomAccessFile(wavFile, "rw");
            output.setLength(0);
            output.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            output = null;
            listener.onError(AudioRecord.ERROR);
        }
    }

    private void writeWav(byte[] frame) {
        if (output == null) {
            return;
        }
        try {
            output.write(frame);
        } catch (IOException e) {
            closeQuietly();
            listener.onError(AudioRecord.ERROR);
        }
    }

    private void closeWav() {
        if (output == null) {
            return;
        }
        try {
            output.seek(0);
            output.write(header(output.length() - HEADER_SIZE));
        } catch (IOException e) {
            listener.onError(AudioRecord.ERROR);
        }
        closeQuietly();
    }

    private void closeQuietly() {
        try {
            output.close();
        } catch (IOException ignored) {
            // nothing more is written to it
        }
        output = null;
    }

    private byte[] header(long dataSize) {
        int channels = config.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bits = config.audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (36 + dataSize));
        header.put("WAVE".getBytes(StandardCharsets.US_ASCII));
        header.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) channels);
        header.putInt(config.sampleRate).putInt(config.sampleRate * channels * bits / 8);
        header.putShort((short) (channels * bits / 8)).putShort((short) bits);
        header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataSize);
        return header.array();
    }
}
