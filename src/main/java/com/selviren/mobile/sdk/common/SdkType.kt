/*
 * Defines a closed set of SDK flavors, each identified by an id, a display name and a test flag,
 * and compared by those three values.
 */
package com.selviren.mobile.sdk.common

sealed class SdkType(val id: String, val displayName: String, val isTestEnabled: Boolean) {

    override fun equals(other: Any?): Boolean {
        // Value comparison applies only when other's class is this class or a superclass of it;
        // e.g. PaymentsSdkType(true) equals PaymentsSdkType(true), but compared with
        // CheckoutSdkType(true) it falls back to identity and is false.
        return if (other is SdkType && other.javaClass.isAssignableFrom(javaClass)) {
            id == other.id && displayName == other.displayName && isTestEnabled == other.isTestEnabled
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Combines the same three fields as equals with the usual 31 multiplier, so equal values
        // give equal hashes.
        var result = id.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + isTestEnabled.hashCode()
        return result
    }

    object SdkTypeIds {
        const val PAYMENTS = "payments"
        const val HYBRID = "hybrid"
        const val CHECKOUT = "checkout"
        const val OSM = "osm"
    }

    object SdkDisplayNames {
        const val PAYMENTS_DISPLAY_NAME = "Payment SDK"
        const val HYBRID_DISPLAY_NAME = "Hybrid SDK"
        const val CHECKOUT_DISPLAY_NAME = "Checkout SDK"
        const val OSM_DISPLAY_NAME = "OSM SDK"
    }

    class PaymentsSdkType(isTestEnabled: Boolean) :
        SdkType(SdkTypeIds.PAYMENTS, SdkDisplayNames.PAYMENTS_DISPLAY_NAME, isTestEnabled)

    class CheckoutSdkType(isTestEnabled: Boolean) :
        SdkType(SdkTypeIds.CHECKOUT, SdkDisplayNames.CHECKOUT_DISPLAY_NAME, isTestEnabled)

    class HybridSdkType(isTestEnabled: Boolean) :
        SdkType(SdkTypeIds.HYBRID, SdkDisplayNames.HYBRID_DISPLAY_NAME, isTestEnabled)

    /**
     * A single instance whose test flag is fixed to false.
     */
    object OsmSdkType :
        SdkType(SdkTypeIds.OSM, SdkDisplayNames.OSM_DISPLAY_NAME, false)
}
