package app.encode;

/**
 * An {@link Encoder} that never handles any data; it and its factory are shared single instances.
 *
 * @param <R> The type of the data passed in.
 */
public class NoOpEncoder<R> implements Encoder<R> {
  public static final NoOpEncoder<?> INSTANCE = new NoOpEncoder<>();
  public static final EncoderFactory<?> FACTORY = new NoOpEncoderFactory<>();

  /**
   * One factory serves every R; the cast holds because the factory stores nothing typed by R.
   */
  @SuppressWarnings("unchecked")
  public static <R> EncoderFactory<R> getFactory() {
    return (EncoderFactory<R>) FACTORY;
  }

  @Override
  public boolean canHandle(Object data, Options options) {
    // Always false, for any data or options, including null.
    return false;
  }

  public static class NoOpEncoderFactory<R> implements EncoderFactory<R> {
    @Override
    public Encoder<R> build(com.bumptech.glide.load.md key, boolean isMemoryCacheable) {
      // Returns the same shared instance regardless of key or cacheability flag.
      return (Encoder<R>) INSTANCE;
    }
  }
}
