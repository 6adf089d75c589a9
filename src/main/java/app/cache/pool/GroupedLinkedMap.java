/*
 * Maps pooled keys to groups of values kept in a circular doubly linked list around a sentinel
 * head. get moves a group next to head.prev, put links a new group right after head, and
 * removeLast scans from head.next, so groups touched by get are evicted last. Each stored key is
 * owned by the map; a duplicate key passed in is offered back to its pool.
 */
package app.cache.pool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap<K extends Poolable, V>
{
	public final LinkedEntry<K, V> head = new LinkedEntry<>();
	public final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();

	public V get(K key)
	{
		LinkedEntry<K, V> entry = keyToEntry.get(key);
		if (entry == null)
		{
			// A miss still creates an empty group, so get returns null here, and removeLast drops
			// that group later.
			entry = new LinkedEntry<>(key);
			keyToEntry.put(key, entry);
		} else
		{
			// The map keeps its own equal key, so the caller's copy goes back to its pool.
			key.offer();
		}

		makeHead(entry);

		return entry.pop();
	}

	public final void makeHead(LinkedEntry<K, V> entry)
	{
		unlink(entry);
		entry.next = head;
		entry.prev = head.prev;
		link(entry);
	}

	public final void makeTail(LinkedEntry<K, V> entry)
	{
		unlink(entry);
		entry.next = head.next;
		entry.prev = head;
		link(entry);
	}

	@SuppressWarnings("SameParameterValue")
	public void put(K key, V value)
	{
		LinkedEntry<K, V> entry = keyToEntry.get(key);
		if (entry == null)
		{
			entry = new LinkedEntry<>(key);
			makeTail(entry);
			keyToEntry.put(key, entry);
		} else
		{
			key.offer();
		}

		entry.add(value);
	}

	/**
	 * Returns a value from the least recently used non-empty group, or null if every group is empty.
	 */
	public V removeLast()
	{
		for (LinkedEntry<K, V> last = head.next; !last.equals(head); last = last.next)
		{
			final V removed = last.pop();
			if (removed != null)
			{
				return removed;
			} else
			{
				// Empty entries are dropped as they are found.
				unlink(last);
				keyToEntry.remove(last.key);
				last.key.offer();
			}
		}

		return null;
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder("GroupedLinkedMap( ");
		boolean hadAtLeastOneItem = false;
		for (LinkedEntry<K, V> current = head.prev; !current.equals(head); current = current.prev)
		{
			hadAtLeastOneItem = true;
			result.append('{').append(current.key).append(':').append(current.size()).append("}, ");
		}
		if (hadAtLeastOneItem)
		{
			// Drops the trailing ", " after the last group; groups print from head.prev backwards
			// as {key:count}.
			result.delete(result.length() - 2, result.length());
		}

		return result.append(" )").toString();
	}

	public static <K, V> void link(LinkedEntry<K, V> entry)
	{
		entry.prev.next = entry;
		entry.next.prev = entry;
	}

	public static <K, V> void unlink(LinkedEntry<K, V> entry)
	{
		entry.next.prev = entry.prev;
		entry.prev.next = entry.next;
	}

	public static class LinkedEntry<K, V>
	{
		public final K key;
		public List<V> values;
		public LinkedEntry<K, V> next = this;
		public LinkedEntry<K, V> prev = this;

		public LinkedEntry()
		{
			this(null);
		}

		public LinkedEntry(K key)
		{
			this.key = key;
		}

		@SuppressWarnings("unchecked")
		public V pop()
		{
			final int valueCount = size();
			// Values are popped from the list's end, so within a group the value added last comes
			// out first.
			return valueCount > 0 ? values.remove(valueCount - 1) : null;
		}

		public int size()
		{
			return values != null ? values.size() : 0;
		}

		public void add(V value)
		{
			if (values == null)
			{
				values = new ArrayList<>();
			}
			values.add(value);
		}
	}
}
