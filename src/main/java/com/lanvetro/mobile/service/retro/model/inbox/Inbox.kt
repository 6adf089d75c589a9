package com.lanvetro.mobile.service.retro.model.inbox

/**
 * A customer's inbox, newest message first.
 */
class Inbox(var messages: MutableList<Message> = ArrayList()) {

    val unreadMessageCount: Int
        get() = messages.count { !it.read }

    /**
     * Drops messages with neither a title nor a body.
     */
    fun filterEmptyMessages() {
        messages.removeAll { it.title.isEmpty() && it.body.isEmpty() }
    }
}
