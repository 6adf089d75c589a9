package com.lanvetro.app

/** Navigation targets handed between screens that are started without arguments. */
object NavIntents {
    /** The product the premier checkout screen opens on. */
    @JvmStatic
    var pendingSku: String? = null
}
