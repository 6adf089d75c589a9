package com.lanvetro.app.views

/**
 * How a page indicator dot is drawn: the current page, another page, or a small dot at the edge
 * of the visible window.
 */
enum class State {
    ACTIVE,
    INACTIVE,
    SMALL
}
