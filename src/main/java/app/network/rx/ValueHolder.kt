/*
 * Boxes one immutable value of any type, nullable types included, in a single object.
 */
package app.network.rx

class ValueHolder<T>(val value: T)
