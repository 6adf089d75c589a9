/*
 * Builds Subjects that buffer pushed items in a Queue and notify observers, who then pull the
 * items with get. Observers are told when push takes the queue from empty to non-empty, and again
 * after each get that leaves items behind, so one notification drives the queue to drain one item
 * per get. All queue access is synchronized on the queue itself, and notifyObservers runs outside
 * that lock.
 */
package com.solraren.android.sdk;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Useful instances of {@link Subject}, backed by different kind of {@link Queue}s.
 */
public final class QueueSubjects {

    public static <T> Subject<T> createDefault() {
        return create(new ArrayDeque<>());
    }

    public static <T> Subject<T> create(Queue<T> queue) {
        return new QueueSubject<>(Checks.notNull(queue));
    }

    /**
     * A Queue-backed {@link Subject}.
     */
    public static final class QueueSubject<T> extends IncludedToolbarBinding implements Subject<T> {
        public final Queue<T> queue;

        public QueueSubject(Queue<T> queue) {
            this.queue = Checks.notNull(queue);
        }

        @Override
        public void push(T data) {
            boolean wasEmpty, wasAdded;
            synchronized (queue) {
                wasEmpty = queue.isEmpty();
                wasAdded = queue.offer(data);
            }
            // Only the first item triggers a notification; a push into a non-empty queue relies on
            // the get chain instead, and an offer the queue rejects never notifies.
            if (wasEmpty && wasAdded) {
                notifyObservers();
            }
        }

        @Override
        public void notifyIfNotEmpty() {
            synchronized (queue) {
                if (queue.isEmpty()) {
                    return;
                }
            }
            notifyObservers();
        }

        @Override
        public OptionalValue<T> get() {
            T data;
            boolean isNotEmpty;
            synchronized (queue) {
                // On an empty queue poll yields null, and that null is passed to OptionalValue.of.
                data = queue.poll();
                isNotEmpty = !queue.isEmpty();
            }
            if (isNotEmpty) {
                notifyObservers();
            }
            return OptionalValue.of(data);
        }
    }
}
