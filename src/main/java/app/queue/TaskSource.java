package app.queue;

import tm.e_2;

/**
 * Exposes the underlying e_2 that this object was built on.
 */
public interface TaskSource<T> {

  e_2<T> getSource();
}
