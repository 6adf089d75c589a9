package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inbox.InboxRepository
import app.premier.PremierRepository
import app.profile.ProfileSessionRepo
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.home.profile.inbox.message.MessageViewModel
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.mobile.service.retro.model.inbox.Message

/**
 * Creates MessageViewModel for a ViewModelProvider, passing the message held by this factory along
 * with its content asset, inbox, profile session, premier and basket repositories.
 */
class MessageViewModelFactory(
    private val contentAssetRepo: ContentAssetRepo,
    private val message: Message?,
    private val inboxRepo: InboxRepository,
    private val profileRepo: ProfileSessionRepo,
    private val premierRepo: PremierRepository,
    private val basketRepo: BasketRepo
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MessageViewModel::class.java)) {
            return MessageViewModel(contentAssetRepo, message, inboxRepo, profileRepo, premierRepo, basketRepo) as T
        }
        // Reached for any class that is neither MessageViewModel nor a supertype of it.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
