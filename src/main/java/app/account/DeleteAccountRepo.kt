package app.account

import android.content.Context
import app.di.AppPrefs
import app.service.boopi.BoopiServiceLocator
import app.ui.CustomerRepository
import io.reactivex.Completable

/**
 * Closing or deleting the account closes it on the server, then ends the customer's session on this device.
 */
class DeleteAccountRepo(private val context: Context) {

    fun closeAccount(): Completable = BoopiServiceLocator.getFacade(context).closeAccount(AppPrefs.forContext(context).customerId)
        .andThen(Completable.fromAction { CustomerRepository.getInstance().logout(context) })
}
