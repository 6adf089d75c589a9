package app.account

import android.content.Context
import app.ui.CustomerRepository
import io.reactivex.Completable

/**
 * Closing or deleting the account ends the customer's session on this device.
 */
class DeleteAccountRepo(private val context: Context) {

    fun closeAccount(): Completable = Completable.fromAction { CustomerRepository.getInstance().logout(context) }
}
