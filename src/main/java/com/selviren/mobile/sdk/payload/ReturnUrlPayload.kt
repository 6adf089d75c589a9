package com.selviren.mobile.sdk.payload

/**
 * Responsible for providing all the notable descriptive keys regarding a return URL.
 */
internal data class ReturnUrlPayload(val url: String?): Payload {

    /**
     * Factory method creating a [ReturnUrlPayload] from a nullable URL.
     */
    companion object {
        fun create(url: String?): ReturnUrlPayload {
            return ReturnUrlPayload(url)
        }
    }

    override val viewType = "returnUrl"

    /**
     * @inheritdoc
     */
    override fun toMap(): Map<String, String?> {
        // A null url still yields the "url" key, mapped to a null value.
        return mapOf("url" to url)
    }
}
