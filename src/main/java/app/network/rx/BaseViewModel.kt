/*
 * Gives each view model one shared disposable container, whose subscriptions are disposed when the
 * view model is cleared.
 */
package app.network.rx

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
open class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    public override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
