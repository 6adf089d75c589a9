package app.cache.pool;

/** Describes how to measure and create arrays of one type. */
@SuppressWarnings("javadoc")
public interface ArrayPool<T> {

  int getLength(T array);

  T newArray(int len);

  /**
   * Bytes per element: 1 for byte arrays, 4 for int arrays.
   */
  int getElementSize();

  String getTag();
}
