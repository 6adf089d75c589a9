package app.cache.pool;

import android.graphics.Bitmap;

/** A pool of reusable {@link android.graphics.Bitmap}s. */
@SuppressWarnings("javadoc")
public interface BitmapPool {

  /** Hands the given {@link android.graphics.Bitmap} to the pool. */
  void put(Bitmap bitmap);

  /** Returns a {@link android.graphics.Bitmap} of the requested size and config. */
  Bitmap getDirty(int width, int height, Bitmap.Config config);

  /** Returns a {@link android.graphics.Bitmap} of the requested size and config. */
  Bitmap get(int width, int height, Bitmap.Config config);

  /**
   * SimpleBitmapPool keeps no bitmaps, so both its implementations of these calls do nothing.
   */
  void clearMemory();

  @SuppressWarnings("deprecation")
  void trimMemory(int level);
}
