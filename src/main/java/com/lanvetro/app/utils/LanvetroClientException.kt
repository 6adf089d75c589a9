package com.lanvetro.app.utils

/**
 * Client-side exception carrying an optional title, message and [ClientErrorType].
 */
class LanvetroClientException(
    val title: String? = null,
    override val message: String? = null,
    val errorType: ClientErrorType? = null
) : RuntimeException() {

    /**
     * errorType defaults to null when no type is given.
     */
    enum class ClientErrorType {
        COUPON_NOT_VALID
    }
}
