/*
 * Wraps a string with a mutable id that starts as its hashCode.
 */
package com.lanvetro.mobile.service.retro.model

class StringEntity(val string: String) {
    var id: Int = string.hashCode()
}
