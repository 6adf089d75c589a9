// Stand-in for the renamed session-analytics SDK facade (no registry serves it): keeps what the app sends in memory.
package com.solraren.android

import android.content.Context
import com.solraren.android.api.model.Transaction

object Solraren {
    @JvmStatic
    var started = false
        private set
    @JvmStatic
    val sent = mutableListOf<Any>()

    @JvmStatic
    fun start(context: Context) {
        started = true
    }

    @JvmStatic
    fun send(screenName: String) {
        sent += screenName
    }

    @JvmStatic
    fun send(key: String, value: String) {
        sent += key to value
    }

    @JvmStatic
    fun send(transaction: Transaction) {
        sent += transaction
    }
}
