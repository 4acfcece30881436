// Stands in for the audio SDK's frame holder: the bytes of one recorded frame.
package com.youdao.audio.common;

public class AudioChunkWrapper {

    private final byte[] bytes;

    public AudioChunkWrapper(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toBytes() {
        return bytes;
    }
}
