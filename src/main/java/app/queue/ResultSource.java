package app.queue;

import io.reactivex.Observable;
/**
 * Exposes the Observable delegate held by this object.
 */
public interface ResultSource<T> {

  Observable<T> getDelegate();
}
