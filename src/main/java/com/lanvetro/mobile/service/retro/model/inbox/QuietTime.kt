/*
 * Holds the quiet-time bounds, typed Any so any JSON shape deserializes.
 */
package com.lanvetro.mobile.service.retro.model.inbox

data class QuietTime(
    val end: Any,
    val start: Any
)
