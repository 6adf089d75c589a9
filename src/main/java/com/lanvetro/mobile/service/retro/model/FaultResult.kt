/*
 * Error body of a failed call; the defaults give a Fault and Arguments object when none is passed.
 */
package com.lanvetro.mobile.service.retro.model

import com.lanvetro.mobile.service.retro.model.results.ApiResult

/**
 * The API's error body: {"fault": {"type": ..., "message": ..., "arguments": {...}}}.
 */
class FaultResult(val fault: Fault = Fault()) : ApiResult() {

    /**
     * The message first, else the type, else an empty string.
     */
    val displayMessage: String
        get() = fault.message ?: fault.type ?: ""

    class Fault(val type: String? = null, val message: String? = null, val arguments: Arguments = Arguments())

    class Arguments(val statusCode: String? = null)

    override fun toString() = "${fault.type}: ${fault.message}"
}
