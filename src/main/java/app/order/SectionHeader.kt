/*
 * Wraps one header string in a type of its own.
 */
package app.order

class SectionHeader(val header: String) {}
