/*
 * A minimal queue contract: offer, poll (which may throw), clear and an emptiness check.
 */
package app.queue;

public interface SimpleQueue<T> {

  boolean offer(T t);

  T poll() throws Exception;

  void clear();

  boolean isEmpty();
}
