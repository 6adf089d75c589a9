/*
 * Minimal object-pool contract: take an instance out, hand one back.
 */
package app.util2;

public interface Pool<T> {

    T acquire();

    boolean release(T instance);
}
