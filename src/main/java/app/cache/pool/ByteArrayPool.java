/*
 * Supplies length, allocation and a tag for byte arrays; each element is one byte, so the length
 * equals the byte count.
 */
package app.cache.pool;

/** An {@link app.cache.pool.ArrayPool} implementation for byte arrays. */
public final class ByteArrayPool implements ArrayPool<byte[]> {
  @Override
  public int getLength(byte[] array) {
    return array.length;
  }

  @Override
  public byte[] newArray(int length) {
    return new byte[length];
  }

  @Override
  public int getElementSize() {
    return 1;
  }

  @Override
  public String getTag() {
    return "ByteArrayPool";
  }
}
