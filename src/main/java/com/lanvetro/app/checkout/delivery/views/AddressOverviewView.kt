package com.lanvetro.app.checkout.delivery.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.ViewAddressOverviewBinding
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.CustomerAddress
import com.lanvetro.mobile.service.retro.model.basket.Basket

/**
 * The delivery address chosen in checkout, with the phone number to deliver with and a button to
 * change the address (or the pick-up point, for click & collect).
 */
class AddressOverviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val binding: ViewAddressOverviewBinding = ViewAddressOverviewBinding.inflate(LayoutInflater.from(context), this, true)

    private var addressId = ""
    private var changeListener: ChangeListener? = null

    val phoneNumber: String
        get() = binding.phoneInput.text?.toString().orEmpty()

    init {
        binding.addressOverviewChangeButton.setOnClickListener { changeListener?.onChangeClicked(addressId) }
    }

    fun setChangeListener(listener: ChangeListener) {
        changeListener = listener
    }

    /** Shows [address]; a click & collect point is titled with its [supplier]. */
    fun setAddress(address: CustomerAddress, basket: Basket?, customer: Customer?, isClickAndCollect: Boolean, supplier: String?) {
        addressId = address.address_id
        val name = if (isClickAndCollect) supplier else listOfNotNull(address.first_name, address.last_name).joinToString(" ")
        binding.addressOverviewText.text = listOf(name, address.address1, address.address2, address.city, address.postal_code)
            .filterNot { it.isNullOrBlank() }.joinToString("\n")
        val phone = address.phone ?: basket?.phoneFromShippingAddress
        if (phoneNumber.isEmpty() && phone != null) binding.phoneInput.setText(phone)
    }

    interface ChangeListener {
        fun onChangeClicked(addressId: String)
    }
}
