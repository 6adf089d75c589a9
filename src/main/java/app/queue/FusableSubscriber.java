package app.queue;

import fs.c_2;

/**
 * Joins FusableQueue with c_2 and declares no members of its own.
 */
public interface FusableSubscriber<T> extends FusableQueue<T>, c_2 {
}
