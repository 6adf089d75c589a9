package com.lanvetro.app.views.contentslot

import java.io.Serializable
import java.util.Date

class ContentSlot(
    private var id: String,
    val slotIds: List<String>
) : Serializable {

    constructor() : this("", emptyList())

    var dateToExpireFromDisk: Date? = null

    /**
     * Read-only access to id, which stays private to the class.
     */
    fun getId(): String = id
}
