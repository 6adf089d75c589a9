/*
 * Fixed-capacity stack of reusable instances without locking. release pushes onto the end of the
 * array, and acquire pops the most recently released instance or returns null when the pool is
 * empty.
 */
package app.util2;

public class SimplePool<T> implements Pool<T> {
    public final Object[] items;

    public int size;

    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0)
            throw new IllegalArgumentException("The max pool size must be > 0");
        items = new Object[maxPoolSize];
    }

    @Override
    public T acquire() {

        if (size > 0) {

            final int lastPoolIndex = size - 1;

            @SuppressWarnings("unchecked")
            T instance = (T) items[lastPoolIndex];

            // Clears the slot so the pool no longer references an instance it has handed out.
            items[lastPoolIndex] = null;

            size--;

            return instance;
        }

        return null;
    }

    @Override
    public boolean release(T instance) {

        // Releasing an instance already held throws; the check is an identity scan over the held
        // items, so each release costs O(size).
        if (isInPool(instance))
            throw new IllegalStateException("Already in the pool!");

        if (size < items.length) {

            items[size] = instance;

            size++;

            return true;
        }

        // When the pool is full the instance is not stored, and false tells the caller it was
        // dropped.
        return false;
    }

    public final boolean isInPool(T instance) {

        for (int i = 0; i < size; i++)
            if (items[i] == instance)
                return true;

        return false;
    }
}
