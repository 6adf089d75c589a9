/*
 * Keeps one inbox in memory for 15 minutes so repeated loads can skip the network. Reads through
 * getInbox return null once that window passes, and every store restarts it.
 */
package app.inbox

import com.lanvetro.mobile.service.retro.model.inbox.Inbox
import com.lanvetro.mobile.service.retro.model.inbox.Message
import java.util.concurrent.TimeUnit

object InboxCache {

    val CACHE_DURATION_MS = TimeUnit.MINUTES.toMillis(15)

    private var inbox: Inbox? = null
    private var expiresAt: Long? = null

    /**
     * store sets a fresh expiry, so expiresAt must be nulled after it for the cleared cache to
     * count as empty.
     */
    fun clear() {
        store(null)
        expiresAt = null
    }

    fun removeMessage(message: Message) {
        val inboxMessages = getInbox()?.messages
        inboxMessages?.remove(message)
    }

    fun getInbox(): Inbox? {
        val time = System.currentTimeMillis()
        // An expired inbox is hidden, not discarded; removeMessage and markMessageRead go through
        // this check, so they do nothing once the cache has expired.
        if (expiresAt == null || expiresAt!! <= time) {
            return null
        }
        return inbox
    }

    fun markMessageRead(message: Message) {
        val inbox = InboxCache.getInbox()
        inbox?.messages?.let { messages ->
            // Last message with a matching id; nothing is marked if none matches
            var index = -1
            messages.forEachIndexed { i, item ->
                if (item.id == message.id) {
                    index = i
                }
            }
            if (index >= 0) {
                getInbox()!!.messages[index].read = true
            }
        }
    }

    fun store(inbox: Inbox?) {
        expiresAt = System.currentTimeMillis() + CACHE_DURATION_MS
        this.inbox = inbox
    }
}
