package com.lanvetro.app.views.contentslot

import java.io.Serializable
import java.util.Date

class ContentSlot(
    @JvmField var id: String,
    val slotIds: List<String>
) : Serializable {

    constructor() : this("", emptyList())

    var dateToExpireFromDisk: Date? = null

    /**
     * Read-only access to id for callers that use the getter form.
     */
    fun getId(): String = id
}
