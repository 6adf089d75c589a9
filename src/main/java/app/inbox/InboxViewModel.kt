/*
 * Exposes inbox screen state to the UI and acts as the swipe callback for the inbox list. Loading
 * goes through InboxRepository, and the outcome is reported either as a message list or as an
 * ObservableState. Taps are routed to openMessage, urlEvent, openUrl or a GO_HOME state, while
 * unreadCount tracks the badge locally alongside the repository's stored count.
 */
package app.inbox

import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.rx.BaseViewModel
import app.recycler.SwipeableAdapter
import app.ui.OneShot
import com.lanvetro.app.Analytics
import com.lanvetro.app.home.profile.inbox.ObservableState
import com.lanvetro.mobile.service.retro.model.inbox.InboxActions
import com.lanvetro.mobile.service.retro.model.inbox.Message
import timber.log.Timber
class InboxViewModel(private val repository: InboxRepository) : BaseViewModel(), SwipeableAdapter.Callback<Message> {

    val observableState = MutableLiveData<ObservableState>()
    val openMessage = MutableLiveData<Message>()
    val urlEvent = MutableLiveData<OneShot<String>>()
    val unreadCount = MutableLiveData<Int>(0)
    val openUrl = MutableLiveData<String>()

    /**
     * Every read of this property starts a new load and returns a new LiveData. An empty inbox
     * sets SHOW_NO_MESSAGES and leaves the returned LiveData without a value.
     */
    val inboxLiveData: LiveData<List<Message>> get() {
        val liveData = MutableLiveData<List<Message>>()
        disposables.add(repository.loadInbox()
                .subscribe({
                    if(it.messages.isEmpty()){
                        observableState.postValue(ObservableState.SHOW_NO_MESSAGES)
                    } else {
                        liveData.postValue(it.messages)
                        unreadCount.value = it.unreadMessageCount
                    }
                }, {
                    observableState.postValue(ObservableState.SHOW_ERROR)
                    Timber.e(it)
                }))
        return liveData
    }

    fun trackLoad(messages: List<Message>){
        var readCount = 0
        messages.forEach { if (it.read) { readCount += 1 } }
        repository.trackEvent(Analytics.InboxInteractionsEvent.LOAD, readCount, unreadCount.value, null, null, null)
    }
    
    /**
     * Deleting an unread message lowers both the screen count and the stored count. The empty
     * check runs after deleteMessage has removed the item from repository.messages.
     */
    override fun onItemRemoved(item: Message) {
        if (!item.read) {
            unreadCount.value = unreadCount.value!!.minus(1)
            repository.decrementUnreadCount()
        }
        repository.deleteMessage(item)

        if(repository.messages.isEmpty()) observableState.value = ObservableState.SHOW_NO_MESSAGES
        repository.trackEvent(Analytics.InboxInteractionsEvent.DELETE,null, null,"unread", item.title, null)
    }

    /**
     * The read state is handled first, so the count drops even when routing returns early. Routing
     * example: a message with rawMessage opens directly. With a url and action URL, a valid url
     * sets openUrl and an invalid one goes through urlEvent. With a url but no action, the app
     * goes home. A non-empty body with no url opens the message.
     */
    override fun onItemRestored(item: Message) {

        if (!item.read) {
            repository.markAsRead(item)
            unreadCount.value = unreadCount.value!!.minus(1)
        }

        if (item.gcmPushInboxItem.rawMessage != null){
            openMessage.value = item
            return
        }

        val action = item.gcmPushInboxItem.action
        if (item.body.isEmpty() || !item.gcmPushInboxItem.url.isNullOrEmpty()) {
            if (action.isNullOrEmpty() || action == InboxActions.OPEN_APP.name) {
                observableState.value = ObservableState.GO_HOME
            } else {
                if (item.gcmPushInboxItem.url.isNullOrEmpty() || !URLUtil.isValidUrl(item.gcmPushInboxItem.url)
                        || action != InboxActions.URL.name) {
                    urlEvent.value = OneShot(item.gcmPushInboxItem.url.orEmpty())
                } else {
                    openUrl.value = item.gcmPushInboxItem.url
                }
            }
        } else {
            openMessage.value = item
        }
    }
}
