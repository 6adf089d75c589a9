/*
 * Groups any number of StateHolder instances, of mixed value types, into one set.
 */
package app.theme

open class StateFieldSet(vararg val stateFields: StateHolder<*>) {

}
