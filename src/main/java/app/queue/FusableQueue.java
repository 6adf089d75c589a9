/*
 * A SimpleQueue that adds requestFusion, which takes an int and returns an int.
 */
package app.queue;

public interface FusableQueue<T> extends SimpleQueue<T> {

  int requestFusion(int i);
}
