/*
 * Backs a card-entry form. Four text streams validate each field as the user types, and each
 * validate method returns a Boolean and, unless showError is false, writes null or a message into
 * the matching error LiveData. submitCard sends the entered card to repo.addCard and reports
 * progress through state, which starts at Idle, moves to Loading and ends at Success or Error.
 */
package app.payment

import androidx.lifecycle.MutableLiveData
import app.network.rx.BaseViewModel
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.PaymentInputValidator
import com.lanvetro.app.views.LanvetroValidationEditText
import com.lanvetro.mobile.service.retro.model.CardBody
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.gpshopper.boohooman.R
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CardPaymentViewModel(val repo: CardPaymentRepo) : BaseViewModel() {

    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        object Success : ViewState()

        /**
         * onCardError fills only throwable, so onRetry stays null on this path.
         */
        data class Error(
                val throwable: Throwable? = null,
                val onRetry: (() -> Unit)? = null
        ) : ViewState()
    }

    val state = MutableLiveData<ViewState>(ViewState.Idle)

    /**
     * Each error field holds null while its input is valid, otherwise a localized message from
     * repo.getString.
     */
    val cardNumberError = MutableLiveData<String>()
    val cardNameError = MutableLiveData<String>()
    val expiryError = MutableLiveData<String>()
    val securityCodeError = MutableLiveData<String>()

    private fun onCardSaved(instruement: PaymentInstrument) {
        // postValue lets the result arrive from whatever thread addCard completes on; the saved
        // instrument is not kept.
        state.postValue(ViewState.Success)
    }

    private fun onCardError(it: Throwable) {
        state.postValue(ViewState.Error(it))
    }

    fun submitCard(cardHolderName: String, cardNumber: String, expiryMonth: String, expiryYear: String, securityCode: String?) {
        // The subscription goes into the inherited disposables rather than being returned to the
        // caller.
        state.postValue(ViewState.Loading)
        val cardBody = CardBody(cardHolderName, cardNumber, expiryMonth, expiryYear, securityCode)
        disposables.add(
                repo.addCard(cardBody)
                        .subscribe(::onCardSaved, ::onCardError)
        )
    }

    /**
     * Validation, and so the error update, runs on every keystroke before debounce; only the
     * Boolean waits until 300 ms pass without new text, e.g. three keystrokes 100 ms apart yield
     * one Boolean 300 ms after the last. textChanges also emits the current text on subscribe, so
     * an empty field shows the required message at once.
     */
    fun cardNameChanges(cardNameEditText: LanvetroValidationEditText) =
        RxTextView.textChanges(cardNameEditText)
                .map { validateCardNameText(it) }
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())

    fun cardNumberChanges(cardNumberEditText: LanvetroValidationEditText) =
        RxTextView.textChanges(cardNumberEditText)
                .map { validateCardNumberText(it) }
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())

    fun expiryDateChanges(expiryDateEditText: LanvetroValidationEditText) =
        RxTextView.textChanges(expiryDateEditText)
                .map { validateExpiryText(it) }
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())

    /**
     * The card number is read from its EditText on each security-code change, so editing the card
     * number alone does not re-run this check.
     */
    fun securityCodeChanges(securityCodeEditText: LanvetroValidationEditText, cardNumberEditText: LanvetroValidationEditText) =
        RxTextView.textChanges(securityCodeEditText)
                .map { validateSecurityCodeText(cardNumberEditText, it) }
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())


    private fun validateCardNameText(cardName: CharSequence) =
            validateCardName(cardName.toString())

    private fun validateCardNumberText(cardNumber: CharSequence) =
            validateCardNumber(cardNumber.toString())

    private fun validateExpiryText(expiryDate: CharSequence) =
            validateExpiry(expiryDate.toString())

    private fun validateSecurityCodeText(cardNumberEditText: LanvetroValidationEditText, securityCode: CharSequence) =
            validateSecurityCode(securityCode.toString(), cardNumberEditText.text.toString())

    /**
     * Setting value needs the main thread; showError = false checks validity without touching the
     * shown error. A rejected non-empty number gets the invalid-number message, an empty one the
     * required-field message.
     */
    fun validateCardNumber(cardNumber: String, showError: Boolean = true): Boolean {
        val valid = PaymentInputValidator.validCardNumber(cardNumber)
        if (showError) {
            cardNumberError.value = when {
                valid -> null
                cardNumber.isNotEmpty() -> repo.getString(R.string.Please_enter_a_valid_card_number)
                else -> repo.getString(R.string.field_is_required)
            }
        }
        return valid
    }

    fun validateExpiry(expiryDate: String, showError: Boolean = true): Boolean {
        val valid = PaymentInputValidator.validExpiry(expiryDate)
        if (showError) {
            expiryError.value = when {
                valid -> null
                expiryDate.isEmpty() -> repo.getString(R.string.field_is_required)
                else -> repo.getString(R.string.invalid_expiry_date)
            }
        }
        return valid
    }

    fun validateCardName(name: String, showError: Boolean = true): Boolean {
        // Any non-empty name passes, including one of only spaces.
        val valid = name.isNotEmpty()
        if (showError) {
            cardNameError.value = when {
                valid -> null
                else -> repo.getString(R.string.field_is_required)
            }
        }
        return valid
    }

    fun validateSecurityCode(securityCode: String, cardNumber: String, showError: Boolean = true): Boolean {
        // The validator receives the card number as well, so the same code can pass or fail
        // depending on the card.
        val valid = PaymentInputValidator.validSecurityCode(securityCode, cardNumber)
        if (showError) {
            securityCodeError.value = when {
                valid -> null
                securityCode.isEmpty() -> repo.getString(R.string.field_is_required)
                else -> repo.getString(R.string.card_payment_wrong_security_code)
            }
        }
        return valid
    }
}
