package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.communication.CommunicationMessage

/**
 * MessageQueueControllerPayload encapsulates the data necessary for tracking
 * events associated with the MessageQueueController.
 *
 */
internal data class MessageQueueControllerPayload(
    val queueReceiverName: String?,
    val queueIsReady: Boolean?,
    val missingQueueName: String?
) : Payload {

    /**
     * fromQueueInfo never fills missingQueueName, and a null info gives all-null fields. In toMap,
     * queueIsReady becomes "true", "false" or null.
     */
    companion object {
        /**
         * Creates a MessageQueueControllerPayload from a CommunicationMessage.
         *
         * @param info CommunicationMessage containing information about the message queue.
         * @return A MessageQueueControllerPayload instance containing the information from the CommunicationMessage.
         */
        fun fromQueueInfo(info: CommunicationMessage?): MessageQueueControllerPayload = MessageQueueControllerPayload(
            queueReceiverName = info?.getReceiverName(),
            queueIsReady = info?.isReady(),
            missingQueueName = null
        )
    }

    /**
     * The type of the payload, which is "messageQueueController".
     */
    override val type: String = "messageQueueController"

    /**
     * Converts the MessageQueueControllerPayload instance into a map of String keys and optional String values.
     *
     * @return A map representation of the MessageQueueControllerPayload with the properties as keys and their corresponding values.
     */
    override fun toMap(): Map<String, String?> = mutableMapOf(
        "queueReceiverName" to queueReceiverName,
        "queueIsReady" to queueIsReady?.toString(),
        "missingQueueName" to missingQueueName
    )
}
