package app.cache.pool;

import android.graphics.Bitmap;

/** A {@link BitmapPool} that keeps nothing: put bitmaps are recycled and every get creates a new one. */
@SuppressWarnings("unused")
public class SimpleBitmapPool implements BitmapPool
{

	public SimpleBitmapPool()
	{
	}

	@Override
	public void put(Bitmap bitmap)
	{
		// The bitmap is recycled at once, so the caller must not touch it after putting it.
		bitmap.recycle();
	}

	@Override
	public Bitmap get(int width, int height, Bitmap.Config config)
	{
		return Bitmap.createBitmap(width, height, config);
	}

	@Override
	public Bitmap getDirty(int width, int height, Bitmap.Config config)
	{
		// Every bitmap is freshly created, so getDirty is identical to get.
		return get(width, height, config);
	}

	@SuppressWarnings("WeakerAccess")
	@Override
	public void clearMemory()
	{
		// do nothing.

	}

	@SuppressWarnings({"unused", "deprecation"})
	@Override
	public void trimMemory(int level)
	{
		// do nothing.

	}
}
