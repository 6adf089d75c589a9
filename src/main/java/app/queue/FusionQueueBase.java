package app.queue;

import io.reactivex.disposables.Disposable;
/**
 * Joins FusableQueue with Disposable and declares no members of its own.
 */
public interface FusionQueueBase<T> extends FusableQueue<T>, Disposable {
}
