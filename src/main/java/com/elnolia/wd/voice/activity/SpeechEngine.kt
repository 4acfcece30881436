/*
 * Captures one phrase from the microphone as a WAV payload. init opens an AudioRecord and starts a
 * worker thread. record fills a buffer until stop clears the flag or the length cap is reached,
 * then releases the microphone and passes wav's header-plus-samples output, base64-encoded, to the
 * listener. The listener is read only once, at the end, so it must be set before recording ends.
 */
package com.elnolia.wd.voice.activity

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Base64
import audio.AudioConfig
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Records one phrase from the microphone, 16-bit mono at AudioConfig.RATE, until stop() or 15 s of
 * audio, and hands it to the listener as base64 WAV, from the recording thread.
 */
object SpeechEngine {
    private const val MAX_SECONDS = 15

    private var listener: ((String) -> Unit)? = null

    @Volatile
    private var recording = false

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /**
     * Starts recording; throws when the microphone can't be opened.
     */
    fun init() {
        val bufferSize = AudioRecord.getMinBufferSize(AudioConfig.RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, AudioConfig.RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release()
            throw IllegalStateException("the microphone can't be opened")
        }
        audioRecord.startRecording()
        recording = true
        Thread({ record(audioRecord, bufferSize) }, "speech-engine").start()
    }

    fun stop() {
        recording = false
    }

    private fun record(audioRecord: AudioRecord, bufferSize: Int) {
        val pcm = ByteArrayOutputStream()
        val buffer = ByteArray(bufferSize)
        // Two bytes per sample and one channel: e.g. at 16000 Hz, 16000 × 2 × 15 = 480,000 bytes.
        val maxBytes = AudioConfig.RATE * 2 * MAX_SECONDS
        while (recording && pcm.size() < maxBytes) {
            // Each read is capped at the bytes left, so pcm never grows past maxBytes.
            val read = audioRecord.read(buffer, 0, minOf(buffer.size, maxBytes - pcm.size()))
            // A negative count is an AudioRecord error code. Recording ends, and whatever was read
            // is still delivered.
            if (read < 0) {
                break
            }
            pcm.write(buffer, 0, read)
        }
        audioRecord.stop()
        audioRecord.release()
        // This line is also reached with no samples, which gives a header-only WAV of 44 bytes.
        listener?.invoke(Base64.encodeToString(wav(pcm.toByteArray()), Base64.NO_WRAP))
    }

    // a 44-byte PCM WAV header before the samples
    private fun wav(pcm: ByteArray): ByteArray {
        // E.g. 480,000 sample bytes give a 480,044-byte buffer whose RIFF size field reads
        // 480,036.
        val wav = ByteBuffer.allocate(44 + pcm.size).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVE".toByteArray())
        wav.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(AudioConfig.RATE).putInt(AudioConfig.RATE * 2).putShort(2).putShort(16)
        wav.put("data".toByteArray()).putInt(pcm.size).put(pcm)
        return wav.array()
    }
}
