/*
 * Wraps an unsuccessful Retrofit response in an exception and converts it to a FaultResult through
 * BoopiFacade. The fault's type name is then mapped to an ErrorType so callers can branch on
 * specific failures. Every property is computed once at construction, in declaration order, from
 * that fault and the response's HTTP status.
 */
package com.lanvetro.app.utils

import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.FaultResult
import com.lanvetro.mobile.service.retro.model.results.ApiResult
import retrofit2.Response

/**
 * A wrapped exception of the fault object coming from the api.
 */
class LanvetroException(response: Response<out ApiResult>) : RuntimeException() {

    enum class ErrorType {
        GENERAL_ERROR,
        REGISTER_USER_EXISTS_ALREADY,
        COUPON_NOT_VALID,
        CREDENTIALS_ARE_WRONG,
        LOGIN_OUT_OF_CRITERIA,
        PASSWORD_OUT_OF_CRITERIA,
        BAG_NOT_RECOVERED_FROM_3DS,
        PRODUCT_ITEM_NOT_AVAILABLE,
        HOOK_STATUS,
        MIGRATION_FAIL
    }

    /**
     * Must stay above lanvetroMessage; property initializers run in declaration order, and
     * displayMessage reads fault.
     */
    private val fault: FaultResult = BoopiFacade.toFault(response)
    /**
     * The getter reads the fault on each access, while lanvetroMessage captures the value once at
     * construction.
     */
    val displayMessage: String
        get() = this.fault.displayMessage
    val lanvetroMessage = displayMessage
    /**
     * HTTP status code of the wrapped response.
     */
    val errorCode = response.code()
    /**
     * Matching is exact and case-sensitive, and any unlisted type name falls back to
     * GENERAL_ERROR. For example, "InvalidCouponCodeException" gives COUPON_NOT_VALID.
     */
    val type: ErrorType = when (fault.fault.type) {
        "InvalidPasswordException" -> ErrorType.PASSWORD_OUT_OF_CRITERIA
        "InvalidCouponCodeException" -> ErrorType.COUPON_NOT_VALID
        "AuthenticationFailedException" -> ErrorType.CREDENTIALS_ARE_WRONG
        "LoginAlreadyInUseException" -> ErrorType.REGISTER_USER_EXISTS_ALREADY
        "HookStatusException" -> {
            // A HookStatusException is split by its statusCode argument: "PASSWORD_MIGRATION_FAIL"
            // gives MIGRATION_FAIL, and any other code gives HOOK_STATUS.
            if (fault.fault.arguments.statusCode == "PASSWORD_MIGRATION_FAIL") {
                ErrorType.MIGRATION_FAIL
            } else {
                ErrorType.HOOK_STATUS
            }
        }
        "ProductItemNotAvailableException" -> ErrorType.PRODUCT_ITEM_NOT_AVAILABLE
        "StatusTransitionNotPossibleException" -> ErrorType.BAG_NOT_RECOVERED_FROM_3DS
        "InvalidLoginException" -> ErrorType.LOGIN_OUT_OF_CRITERIA
        else -> ErrorType.GENERAL_ERROR
    }

    /**
     * No message is passed to RuntimeException, so the base part prints as null. The raw string
     * keeps the continuation lines' leading spaces.
     */
    override fun getLocalizedMessage() = """${super.getLocalizedMessage()}
            Type: $type
            LanvetroMessage: $lanvetroMessage
            Fault: $fault"""
}
