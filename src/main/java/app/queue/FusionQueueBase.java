package app.queue;

import xm.b_2;

/**
 * Joins FusableQueue with b_2 and declares no members of its own.
 */
public interface FusionQueueBase<T> extends FusableQueue<T>, b_2 {
}
