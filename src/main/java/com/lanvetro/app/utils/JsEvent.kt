package com.lanvetro.app.utils

/** A message the shoppable video page posts to the app; [data] is itself a JSON string. */
data class JsEvent(val data: String?)
