package app.encode;

/**
 * @param <DataType> The type of the data passed in.
 */
public interface Encoder<DataType> {
  /**
   * Returns whether the given data was handled.
   *
   * @param data The data to handle.
   * @param options The options passed along with the data.
   */
  boolean canHandle(DataType data, Options options);

  /**
   * Empty marker type; any implementation can be passed as options.
   */
  interface Options {}
}
