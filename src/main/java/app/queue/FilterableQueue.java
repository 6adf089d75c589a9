package app.queue;

import tm.f_2;

/**
 * A queue whose elements can each be checked with test.
 */
public interface FilterableQueue<T> extends f_2<T> {
  boolean test(T t);
}
