package app.queue;

import org.reactivestreams.Subscription;
/**
 * Joins FusableQueue with Subscription and declares no members of its own.
 */
public interface FusableSubscriber<T> extends FusableQueue<T>, Subscription {
}
