/*
 * Builds the pre-authorization request body for a Forter fraud check from a basket, an order
 * response and stored customer and store settings. The secondary constructor fills each field in
 * turn. It uses private builders for cart items, the single payment entry, delivery details and
 * recipient. Through the given Context it reads SecurePrefs, SettingsRepo and AppPrefs. Fields
 * whose source is absent, such as a missing shipping method, shipping address or saved customer,
 * keep their defaults.
 */
package com.lanvetro.mobile.service.retro.model.forter

import app.tracking.ScreenTracker
import android.content.Context
import app.di.AppPrefs
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.lanvetro.mobile.service.retro.model.ShippingMethod
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import java.util.Locale

/**
 * Every property has a default, which gives the no-argument constructor the secondary one
 * delegates to; orderType defaults to ANDROID and authorizationStep to PRE_AUTHORIZATION.
 */
data class ForterFraudCheckBody(
    var accountOwner: AccountOwner = AccountOwner(),
    var additionalIdentifiers: AdditionalIdentifiers = AdditionalIdentifiers(),
    var cartItems: List<CartItem> = emptyList(),
    var checkoutTime: Long = 0,
    var connectionInformation: ConnectionInformation = ConnectionInformation(),
    var orderId: String = "",
    var orderType: String = "ANDROID",
    var payment: List<Payment> = emptyList(),
    var primaryDeliveryDetails: PrimaryDeliveryDetails = PrimaryDeliveryDetails(),
    var primaryRecipient: PrimaryRecipient = PrimaryRecipient(),
    var timeSentToForter: Long = 0,
    var totalAmount: Amount = Amount(),
    val authorizationStep: String = "PRE_AUTHORIZATION"
) {
    constructor(
        basket: Basket,
        context: Context,
        orderResponse: OrderResponse,
        savedCreditCard: Boolean,
        creditCard: CreditCard?
    ) : this() {
        orderId = orderResponse.order_no
        // The two timestamps come from separate clock reads, so they can differ by a millisecond.
        timeSentToForter = System.currentTimeMillis()
        checkoutTime = System.currentTimeMillis()
        connectionInformation = ConnectionInformation(
            sessionId = ScreenTracker.getSessionId(context)
        )
        // Store id with its first letter capitalised
        val storeId =
            getStoreIdFromPrefs(context).run {
                // replaceFirstChar leaves an empty id empty, and turns "abc" into "Abc".
                replaceFirstChar { it.uppercaseChar() }
            }
        // An empty store id keeps the default AdditionalIdentifiers.
        if (storeId.isNotEmpty()) {
            additionalIdentifiers = AdditionalIdentifiers(storeId)
        }

        // The total uses the full order_total, while the payment amount built below subtracts gift
        // certificates.
        totalAmount = Amount(basket.order_total.toString(), basket.currency)

        cartItems = genearateCartItemsArray(basket)
        payment = generatePaymentItemsArray(basket, context, savedCreditCard, creditCard)

        basket.getShippingMethod()?.let {
            primaryDeliveryDetails = buildDeliveryDetails(it, basket.currency)
        }

        // Without a saved customer, accountOwner keeps its default.
        SecurePrefs.getOrCreate(context).getSavedCustomer()?.let {
            with(it) {
                accountOwner = AccountOwner(
                    customer_id,
                    getAccountCreationDateInEpochTime(),
                    email,
                    first_name,
                    last_name
                )
            }
        }
        basket.getShippingAddress()?.let {
            primaryRecipient = buildPrimaryRecipient(context, it)
        }
    }

    private fun buildDeliveryDetails(
        shippingMethod: ShippingMethod,
        currency: String
    ): PrimaryDeliveryDetails {
        val shippingType =
            if (shippingMethod.isClickAndCollection()) "PHYSICAL" else "PHYSICAL"
        val name = shippingMethod.name
        val amount = Amount(shippingMethod.price.toString(), currency)
        return PrimaryDeliveryDetails(
            name,
            amount,
            shippingType
        )
    }

    private fun buildPrimaryRecipient(
        context: Context,
        shippingAddress: OrderAddress
    ): PrimaryRecipient {
        // The recipient email comes from SecurePrefs, not from the shipping address; the non-null
        // assertions throw if the address lacks a first or last name.
        SecurePrefs.getOrCreate(context).getEmail().also {
            val details = PersonalDetails(
                it,
                shippingAddress.first_name!!,
                shippingAddress.last_name!!
            )
            val address = ForterAddress(shippingAddress)
            val phone = listOf(Phone(shippingAddress.phone.toString()))
            return PrimaryRecipient(address, details, phone)
        }
    }

    private fun genearateCartItemsArray(basket: Basket): List<CartItem> =
        mutableListOf<CartItem>().apply {
            basket.product_items?.forEach {
                with(it) {
                    // item_text fills both the first parameter and name.
                    val itemData = BasicItemData(
                        item_text,
                        name = item_text,
                        Amount(price.toString(), basket.currency),
                        product_id,
                        quantity,
                        skuType = isProductTangible(it)
                    )
                    add(CartItem(itemData))
                }
            }
        }

    private fun generatePaymentItemsArray(
        basket: Basket,
        context: Context,
        doNotSaveToken: Boolean,
        creditCard: CreditCard?
    ) =
        Payment(
            amount = Amount(
                basket.getOrderTotalMinusGiftCertificates().toString(),
                basket.currency
            ),
            billingDetails = BillingDetails(basket.billing_address, context)
        ).also {
            // A null card leaves both card fields null; otherwise a true flag stores it as
            // creditCard and false as tokenizedCard.
            creditCard?.let { card ->
                if (doNotSaveToken) {
                    it.creditCard = card
                } else {
                    it.tokenizedCard = card
                }
            }
        }.run {
            // The result is always a one-element list.
            listOf(this)
        }

    private fun getStoreIdFromPrefs(context: Context): String {
        // Uses the lowercased region code for the current store's name when it is non-empty,
        // otherwise the store's storeCode, then returns the siteId of the store details found
        // under that key.
        val siteId: String =
            if (SettingsRepo(context).getRegionCodeForLocale(SettingsRepo(context).currentStore.name) != "") {
                SettingsRepo(context).getRegionCodeForLocale(SettingsRepo(context).currentStore.name)
                    .lowercase(Locale.getDefault())
            } else {
                SettingsRepo(context).currentStore.storeCode
            }
        return AppPrefs.forContext(context).getStoreDetails(siteId).siteId
    }

    private fun isProductTangible(it: ProductItem) =
        if (it.isPremier()) "NON_TANGIBLE" else "TANGIBLE"
}
