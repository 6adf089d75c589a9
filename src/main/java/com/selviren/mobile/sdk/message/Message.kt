package com.selviren.mobile.sdk.message

/**
 * Holds the action and payload of a message.
 */
data class Message(
    val action: String,
    val payload: Map<String, String> = mapOf()
)
