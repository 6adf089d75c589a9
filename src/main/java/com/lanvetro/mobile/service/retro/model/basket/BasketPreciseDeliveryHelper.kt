/*
 * Reads and writes a basket shipment's DPD delivery date, kept as a yyyy-MM-dd string, and can
 * send the changed shipment to the server. Setting the date formats it into that field and, when
 * asked, sends the shipment and saves the returned basket in AppStateStore.
 */
package com.lanvetro.mobile.service.retro.model.basket

import android.annotation.SuppressLint
import android.content.Context

import app.checkout.AppStateStore

import app.error.handling.ErrorHandler

import app.service.boopi.BoopiServiceLocator

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class BasketPreciseDeliveryHelper {
    companion object {

        /**
         * Does nothing without a basket and shipment; on failure shows an error dialog whose retry
         * calls this again with the same basket.
         */
        private fun updateLiveShipment(context: Context, basket: Basket?) {
            if (basket != null && basket.shipment != null) {
                BoopiServiceLocator.getFacade(context).updateShipment(
                    context,
                    basket.basket_id,
                    basket.shipment!!.shipment_id,
                    basket.shipment!!
                )
                    .subscribe({ newBasket -> AppStateStore.getInstance().saveBasket(context, newBasket)}, {error->
                        ErrorHandler.showErrorDialog(context, error, onRetry = {updateLiveShipment(context, basket)})
                    })
            }
        }

        /**
         * Returns null when the basket, shipment or stored string is missing, or when the string
         * does not parse.
         */
        @SuppressLint("SimpleDateFormat")
        fun getDPDDeliveryDate(basket: Basket?): Date? {
            return try {
                SimpleDateFormat("yyyy-MM-dd").parse(basket?.shipment?.c_dpdDeliveryDate ?: return null)
            } catch (e : ParseException) {
                null
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun getDPDDeliveryDateFormatted(basket: Basket?): String? {
            if (basket?.shipment?.c_dpdDeliveryDate == null) {
                return null
            }
            val dateFormat = SimpleDateFormat("EEEE, d MMMM yyyy")
            // Yields an empty string, not null, when a stored value fails to parse; day and month
            // names follow the default locale.
            return getDPDDeliveryDate(basket)?.let { dateFormat.format(it) } ?: ""
        }

        fun getDPDDeliveryString(basket: Basket?): String? {
            return basket?.shipment?.c_dpdDeliveryDate
        }

        /**
         * Uses the same pattern that getDPDDeliveryDate parses, so the stored value reads back; a
         * null basket or shipment leaves nothing to set or send.
         */
        @SuppressLint("SimpleDateFormat")
        fun setDPDDeliveryDate(context: Context, basket: Basket?, date: Date, updateLive : Boolean) {
            basket?.shipment?.c_dpdDeliveryDate = SimpleDateFormat("yyyy-MM-dd").format(date)
            if (updateLive)
                updateLiveShipment(context, basket)
        }
    }
}
