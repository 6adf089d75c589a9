/*
 * Lets the user enter a store-credit amount, apply it through a PriceCalculator and remove it,
 * using the view_store_credit layout inflated by data binding. show() must run first: it stores
 * the calculator used by applyStoreCredit and clearStoreCredit, binds it as selectedOption, shows
 * the view and wires the buttons and input watcher. Applying reads the amount from the binding's
 * password variable, shows the converted, formatted value in amountEntered and empties the input.
 */
package com.lanvetro.app.checkout.payment.views.storecredit

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ViewStoreCreditBinding
import app.pricing.PriceCalculator
import app.ui.PriceFormatter
import app.ui.alignToEnd
import com.gpshopper.boohooman.R
import java.math.BigDecimal
import java.math.RoundingMode

class StoreCreditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: ViewStoreCreditBinding
    /**
     * Null until show(); while null, applyStoreCredit does nothing and clearStoreCredit only
     * clears amountEntered.
     */
    var callback: PriceCalculator? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_store_credit, this, true)
    }

    fun applyStoreCredit() {
        if (callback != null) {
            val text = binding.password!!
            // Truncated to two decimals, so "12.349" becomes 12.34; text that isn't a number makes
            // the BigDecimal constructor throw NumberFormatException.
            val value = BigDecimal(text).setScale(2, RoundingMode.DOWN)
            // If convertAmount yields null, the display and the input stay as they are.
            callback?.convertAmount(value, context)?.let { code ->
                val formatString = PriceFormatter.formatPriceWithCurrency(context, code.toDouble(), callback!!.getCurrencyCode())
                binding.amountEntered = formatString
                binding.password = null
                binding.executePendingBindings()
            }
        }
    }

    fun show(callback: PriceCalculator) {
        this.callback = callback
        binding.selectedOption = callback
        visibility = View.VISIBLE
        setClickListeners()
        binding.storeCreditAmountInput.alignToEnd()
        addAmountTextWatcher()
        binding.executePendingBindings()
    }

    fun addAmountTextWatcher() {
        binding.storeCreditAmountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                var amount = 0.0
                try {
                    s?.let {
                        amount = if (it.isEmpty()) {
                            0.0
                        } else {
                            s.toString().toDouble()
                        }
                        // rememberMe is true only for a positive amount: "" gives false, "0.5"
                        // gives true.
                        binding.rememberMe = amount > 0
                    }
                } catch (e: Exception) {
                    binding.rememberMe = false
                }
                binding.rememberMe?.let {  }
            }
        })
    }

    fun clearStoreCredit() {
        callback?.reset()
        binding.amountEntered = null
        binding.executePendingBindings()
    }

    fun setClickListeners() {
        binding.applyButton.setOnClickListener { applyStoreCredit() }
        binding.removeButton.setOnClickListener { clearStoreCredit() }
        binding.executePendingBindings()
    }

}
