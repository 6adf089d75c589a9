// Stand-in for the renamed marketing SDK facade (no registry serves it): keeps the configuration, customer and events in memory.
package com.dorsalin.sdk

import android.content.Context
import android.content.Intent
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.PropertiesList

object Dorsalin {
    var configuration: DorsalinConfiguration? = null
        private set
    var customerIds: CustomerIds? = null
        private set
    val events = mutableListOf<Pair<String?, PropertiesList>>()

    fun init(context: Context, configuration: DorsalinConfiguration) {
        this.configuration = configuration
    }

    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        this.customerIds = customerIds
    }

    fun trackEvent(properties: PropertiesList, timestamp: Double? = null, eventType: String?) {
        events += eventType to properties
    }

    /** True when the intent carries a campaign link (a VIEW intent with data); it is recorded as a "campaign_click". */
    fun handleCampaignIntent(intent: Intent?, appContext: Context): Boolean {
        val data = intent?.takeIf { it.action == Intent.ACTION_VIEW }?.data ?: return false
        events += "campaign_click" to PropertiesList(mapOf("url" to data.toString()))
        return true
    }
}
