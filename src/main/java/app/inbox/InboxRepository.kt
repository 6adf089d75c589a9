/*
 * Loads the customer's inbox through the API or InboxCache, keeps the current message list, and
 * sends read and delete actions to the server while keeping the unread count stored in AppPrefs in
 * step. Fetched inboxes pass through onInboxLoaded, which filters, caches and compares unread
 * counts before returning. Server calls for read and delete are fire-and-forget on the io
 * scheduler, and their errors are only logged.
 */
package app.inbox

import android.content.Context
import app.di.AppPrefs
import app.di.CountryCache
import com.lanvetro.app.Analytics
import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.inbox.Inbox
import com.lanvetro.mobile.service.retro.model.inbox.Message
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
class InboxRepository(
        private val context : Context,
        private val prefs: AppPrefs,
        private val api: BoopiFacade) {

    companion object {

        /**
         * Example: with a stored count of 2 and a fetched count of 3, RECEIVED is logged with the
         * first message's title and then 3 is saved; a fetched count of 2 or less logs nothing.
         * The old count must be read before saveUnreadCount overwrites it.
         */
        fun onInboxLoaded(repo: InboxRepository, result: Inbox): Inbox {
            result.filterEmptyMessages()
            InboxCache.store(result)
            repo.messages = result.messages

            val count = result.unreadMessageCount
            if (count > repo.getUnreadCount()) {
                repo.trackEvent(Analytics.InboxInteractionsEvent.RECEIVED, null, null, null, repo.messages.first().title, null)
            }
            repo.saveUnreadCount(count)

            return result
        }

        fun onDeleteError(e: Throwable) {
            Timber.e(e)
        }

        fun onReadError(e: Throwable) {
            Timber.e(e)
        }
    }

    var messages: MutableList<Message> = ArrayList()

    fun loadInbox(): Single<Inbox> {

        val cachedInbox = InboxCache.getInbox()
        if (cachedInbox == null) {
            return api.fetchInbox(prefs.customerId)
                    .map { InboxRepository.onInboxLoaded(this, it) }
        } else {
            // A cache hit still resets messages, so this list matches the inbox the caller
            // receives.
            messages = cachedInbox.messages
            return Single.just(cachedInbox)
        }

    }

    fun getUnreadCount() = prefs.getUnreadMessageCount()

    /**
     * Local state changes at once: the cache entry and the stored count do not wait for the server
     * call, whose result is ignored beyond logging.
     */
    fun markAsRead(message: Message) {
        InboxCache.markMessageRead(message)
        api.markMessageRead(prefs.customerId, message)
                .doOnError { onReadError(it) }
                .subscribeOn(Schedulers.io())
                .subscribe()
        decrementUnreadCount()
    }

    fun decrementUnreadCount() {
        val appPrefs = AppPrefs.forContext(context)
        // No lower bound is applied, so repeated calls can take the stored count below zero.
        appPrefs.setUnreadMessageCount(appPrefs.getUnreadMessageCount() - 1)
    }

    fun deleteMessage(message: Message) {
        InboxCache.removeMessage(message)
        messages.remove(message)

        api.markMessageDeleted(prefs.customerId, message)
                .doOnError { onDeleteError(it) }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    fun saveUnreadCount(count: Int) {
        prefs.setUnreadMessageCount(count)
    }

    /**
     * Each event forwards only its own fields: LOAD sends the counts, DELETE and VIEW send the
     * state and title, CTA sends the title and the string resource named by action, and RECEIVED
     * sends the title. CTA without an action and RECEIVED without a title log nothing, and other
     * events are ignored.
     */
    fun trackEvent(event: Analytics.InboxInteractionsEvent, read: Int?, unread: Int?, state: String?, title: String?, action: Int?) {
        if(event == Analytics.InboxInteractionsEvent.LOAD) {
            Analytics.create(context).logInboxInteraction(event, read, unread, null, null, null)
        } else if (event == Analytics.InboxInteractionsEvent.DELETE) {
                Analytics.create(context).logInboxInteraction(event, null, null, state, title, null)
        } else if (event == Analytics.InboxInteractionsEvent.VIEW) {
                Analytics.create(context).logInboxInteraction(event, null, null, state, title, null)
        } else if (event == Analytics.InboxInteractionsEvent.CTA) {
                action?.let { Analytics.create(context).logInboxInteraction(event, null, null, null, title, context.getString(it)) }
        } else if (event == Analytics.InboxInteractionsEvent.RECEIVED) {
                if (title != null) {
                    Analytics.create(context).logInboxInteraction(event, null, null, null, title, null)
                }
        }
    }

    fun hasSession(): Boolean {
        val token = prefs.userToken
        return !token.isNullOrEmpty()
    }

}
