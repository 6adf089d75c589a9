/*
 * Wraps a single phone number string, which has no default.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class Phone(
    val phone: String
)
