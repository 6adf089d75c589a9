package com.lanvetro.app.utils

/** The call-to-action types the shoppable video page sends; [type] is the value in its message. */
enum class CtaType(val type: String) {
    GOTO("goto"),
    ADDTOCART("addtocart")
}
