/*
 * Wraps a non-null receiver in a ValueHolder; the Any bound rules out nullable types.
 */
package app.network.rx

fun <T: Any> T.wrapValue(): ValueHolder<T> = ValueHolder(this)
