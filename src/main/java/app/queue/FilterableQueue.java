/*
 * An RxJava Predicate whose test method declares no checked exception.
 */
package app.queue;

import io.reactivex.functions.Predicate;
public interface FilterableQueue<T> extends Predicate<T> {
  boolean test(T t);
}
