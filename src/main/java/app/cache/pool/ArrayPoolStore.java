package app.cache.pool;

/** A pool that stores and hands out reusable arrays. */
@SuppressWarnings("javadoc")
public interface ArrayPoolStore {
  <T> void put(T value);

  <T> T get(int size, Class<T> arrayClass);

  <T> T getOrNull(int size, Class<T> arrayClass);

  void clearMemory();

  /**
   * Takes a platform memory trim level, hence the deprecation suppression.
   */
  @SuppressWarnings("deprecation")
  void trimMemory(int level);
}
