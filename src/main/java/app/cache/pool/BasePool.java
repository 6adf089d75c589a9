/*
 * Recycles Poolable objects: get reuses a queued object or calls create, and offer keeps at most
 * 20, dropping any extra.
 */
package app.cache.pool;

import java.util.Queue;
import com.bumptech.glide.util.Util;

public abstract class BasePool<T extends Poolable>
{
	public final Queue<T> queue;

	public BasePool()
	{
		queue = Util.createQueue(20);
	}

	public T get()
	{
		T result = queue.poll();
		if (result == null)
		{
			result = create();
		}
		return result;
	}

	public void offer(T value)
	{
		if (queue.size() < 20)
		{
			queue.offer(value);
		}
	}

	public abstract T create();
}
