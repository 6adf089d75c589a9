package app.network.rx

import androidx.lifecycle.ViewModel
import xm.a_2

open class BaseViewModel : ViewModel() {
    val disposables = a_2()

    /**
     * onCleared runs when the ViewModel is discarded, so disposables.d() runs once per ViewModel.
     */
    public override fun onCleared() {
        super.onCleared()
        disposables.d()
    }
}
