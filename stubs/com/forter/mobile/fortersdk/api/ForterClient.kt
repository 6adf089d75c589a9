// Stand-in for the Forter fraud-check SDK client (no registry serves it): records the session and events in memory.
package com.forter.mobile.fortersdk.api

import android.app.Application
import com.forter.mobile.fortersdk.models.NavigationType
import com.forter.mobile.fortersdk.models.TrackType

/**
 * Sends nothing to Forter, unlike the SDK; init, the tracking calls and setAccountUID only update
 * the fields here.
 */
class ForterClient private constructor() {
    var siteId: String? = null
        private set
    var mobileUid: String? = null
        private set
    var accountUid: String? = null
        private set
    val events = mutableListOf<Pair<String, String>>()

    fun init(application: Application, siteId: String?, mobileUid: String): Boolean {
        this.siteId = siteId
        this.mobileUid = mobileUid
        return siteId != null
    }

    fun trackNavigation(type: NavigationType, screenName: String): Boolean = events.add(type.name to screenName)

    fun trackAction(type: TrackType, value: String): Boolean = events.add(type.name to value)

    fun setAccountUID(accountUid: String?): Boolean {
        this.accountUid = accountUid
        return true
    }

    companion object {
        private val instance = ForterClient()

        @JvmStatic
        fun getInstance(): ForterClient = instance
    }
}
