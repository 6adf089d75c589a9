package com.lanvetro.app.startup

/**
 * What Welcome offers for an account: close it, delete it, or nothing.
 */
enum class AccountClosureType {
    NONE,
    CLOSE,
    DELETE
}
