// Stand-in for the renamed payments SDK's error type (no registry serves it).
package com.selviren.mobile.sdk.api.payments

class KlarnaPaymentsSDKError(val name: String, val message: String, val isFatal: Boolean)
