package app.queue;

import io.reactivex.ObservableSource;
/**
 * Exposes the underlying ObservableSource that this object was built on.
 */
public interface TaskSource<T> {

  ObservableSource<T> getSource();
}
