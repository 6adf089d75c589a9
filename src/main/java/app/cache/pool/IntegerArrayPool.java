/*
 * Supplies length, allocation and a tag for int arrays; each element is four bytes, so a length of
 * 100 means 400 bytes.
 */
package app.cache.pool;

/** An {@link app.cache.pool.ArrayPool} implementation for int arrays. */
public final class IntegerArrayPool implements ArrayPool<int[]> {
  @Override
  public int getLength(int[] array) {
    return array.length;
  }

  @Override
  public int[] newArray(int length) {
    return new int[length];
  }

  @Override
  public int getElementSize() {
    return 4;
  }

  @Override
  public String getTag() {
    return "IntegerArrayPool";
  }
}
