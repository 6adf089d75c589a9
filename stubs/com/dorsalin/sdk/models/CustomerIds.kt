// Stand-in for the renamed marketing SDK's customer ids (no registry serves it).
package com.dorsalin.sdk.models

class CustomerIds {
    val ids = HashMap<String, String?>()

    fun withId(key: String, value: String?): CustomerIds = apply { ids[key] = value }
}
