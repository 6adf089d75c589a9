/*
 * Pools bitmaps grouped by width, height and config. Both put and get build a lookup Key from a
 * small KeyPool and hand it to a GroupedLinkedMap, which either keeps the key or returns it to the
 * pool. removeLast evicts from the least recently used group. Keys are mutable and recycled, so
 * one Key object can describe different sizes over time.
 */
package app.cache.pool;

import android.graphics.Bitmap;
import com.bumptech.glide.util.Util;

public class AttributeStrategy implements PoolStrategy
{
	public final KeyPool keyPool = new KeyPool();
	public final GroupedLinkedMap<Key, Bitmap> groupedMap = new GroupedLinkedMap<>();

	@Override
	public void put(Bitmap bitmap)
	{
		// The map may store this key as the group's key, or offer it back to keyPool if an equal
		// key is already stored, so it must not be used here after this call.
		final Key key = keyPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		groupedMap.put(key, bitmap);
	}

	@Override
	public Bitmap get(int width, int height, Bitmap.Config config)
	{
		final Key key = keyPool.get(width, height, config);
		return groupedMap.get(key);
	}

	@Override
	public int getSize(Bitmap bitmap)
	{
		return Util.getBitmapByteSize(bitmap);
	}

	@Override
	public String toString(Bitmap bitmap)
	{
		return keyStringFor(bitmap);
	}

	@Override
	public String toString(int width, int height, Bitmap.Config config)
	{
		return keyString(width, height, config);
	}

	@Override
	public Bitmap removeLast()
	{
		return groupedMap.removeLast();
	}

	@Override
	public String toString()
	{
		return "AttributeStrategy:\n  " + groupedMap;
	}

	public static String keyStringFor(Bitmap bitmap)
	{
		return keyString(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
	}

	public static String keyString(int width, int height, Bitmap.Config config)
	{
		// For width 100, height 50 and ARGB_8888 this gives "[100x50], ARGB_8888".
		return "[" + width + "x" + height + "], " + config;
	}

	@SuppressWarnings("ButNotToString")
	public static class Key implements Poolable
	{
		public final KeyPool pool;
		public int width;
		public int height;
		public Bitmap.Config config;

		public Key(KeyPool pool)
		{
			this.pool = pool;
		}

		@Override
		public boolean equals(Object o)
		{
			if (o instanceof Key)
			{
				final Key other = (Key)o;
				return width == other.width
						&& height == other.height
						&& config == other.config;
			}
			return false;
		}

		@Override
		public int hashCode()
		{
			// Width 2, height 3 and a null config give (2*31+3)*31+0 = 2015. The fields must not
			// change while the key sits in the map.
			int result = width;
			result = 31 * result + height;
			result = 31 * result + (config != null ? config.hashCode() : 0);
			return result;
		}

		@Override
		public String toString()
		{
			return keyString(width, height, config);
		}

		@Override
		public void offer()
		{
			pool.offer(this);
		}

		public void init(int width, int height, Bitmap.Config config)
		{
			this.width = width;
			this.height = height;
			this.config = config;
		}
	}

	public static class KeyPool extends BasePool<Key>
	{
		@Override
		public Key create()
		{
			return new Key(this);
		}

		public Key get(int width, int height, Bitmap.Config config)
		{
			final Key result = get();
			result.init(width, height, config);
			return result;
		}
	}
}
