/*
 * Builds an Encoder for a given key and memory-cacheable flag.
 */
package app.encode;

public interface EncoderFactory<DataType> {
    Encoder<DataType> build(com.bumptech.glide.load.md key, boolean isMemoryCacheable);
}
