package inbox

import android.content.Context
import app.inbox.InboxCache

/**
 * Starts each app session with an empty in-memory inbox, so messages are loaded afresh.
 */
class InboxManager private constructor() {

    fun initialize(context: Context) {
        InboxCache.clear()
    }

    companion object {
        private val instance = InboxManager()

        fun getInstance() = instance
    }
}
