/*
 * Fraud-check reply; only the exact action "approve" counts as success.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class ForterResponse(val status: String, val action: String) {
    fun isForterCheckSuccessful(): Boolean {
        return action == "approve"
    }
}
