/*
 * Wraps the rich Data that Message reads through its getters.
 */
package com.lanvetro.mobile.service.retro.model.inbox

data class RawMessage(
    val data: Data
)
