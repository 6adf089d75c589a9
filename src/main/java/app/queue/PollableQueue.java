/*
 * A SimpleQueue whose poll, unlike the parent's, declares no checked exception.
 */
package app.queue;

public interface PollableQueue<T> extends SimpleQueue<T> {

  @Override
  T poll();
}
