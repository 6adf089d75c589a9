/*
 * Drives the payment-methods screen through a single LiveData of UiState. Each call first posts
 * Loading or Refreshing, then subscribes to the repository. The state is then replaced with
 * Loaded, which carries the customer, or with Error, which carries a retry lambda that repeats the
 * failed call. A successful delete chains into a fresh non-refresh load, so the list shows the
 * removal.
 */
package com.lanvetro.app.home.profile.paymentmethods

import androidx.lifecycle.MutableLiveData
import app.network.rx.BaseViewModel
import app.payment.PaymentInstrumentRepo
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument

class PaymentMethodsViewModel(private val repo: PaymentInstrumentRepo) : BaseViewModel() {
    sealed class UiState {
        object Idle: UiState()
        object Loading: UiState()
        object Refreshing: UiState()
        data class Loaded(val customer: Customer): UiState()
        data class Error(val throwable: Throwable?, val onRetry:()-> Unit):
            UiState()

    }

    /**
     * Starts as Idle so that observers receive a value before any load is requested.
     */
    val state = MutableLiveData<UiState>(UiState.Idle)

    fun deletePaymentInstrument(paymentInstrument: PaymentInstrument) {
        state.value = UiState.Loading
        disposables.add(repo.removeInstrument(paymentInstrument)
            .subscribe(
                { getPaymentCards(false) },
                { state.value = UiState.Error(it) { deletePaymentInstrument(paymentInstrument) } }))
    }

    /**
     * When refresh is true the state shows Refreshing instead of Loading. The retry lambda always
     * reloads with false, so a failed refresh is retried as a full Loading.
     */
    fun getPaymentCards(refresh: Boolean) {
        when (refresh) {
            false -> state.value = UiState.Loading
            true -> state.value = UiState.Refreshing
        }
        disposables.add(repo
            .getPaymentInstruments()
            .subscribe(
                { customer -> state.value = UiState.Loaded(customer) },
                { state.value = UiState.Error(it) { getPaymentCards(false) } }))

    }
}
