package com.selviren.mobile.sdk.message

import com.selviren.mobile.sdk.logging.loge
import com.selviren.mobile.sdk.internal.util.EventSerializer

/**
 * Component to read parameters received through messages
 */

/**
 * Gets "action" from the payload map
 */
val Map<String, String>.action: String? get() = this["action"]

/**
 * Gets the "isPublic" flag from the payload map
 */
val Map<String, String>.isPublic: Boolean
    get() {
        // A missing flag counts as not public. toBoolean() gives true only for "true" in any
        // letter case, so "1" or "yes" read as false.
        val isPublicText = this["isPublic"] ?: return false
        return isPublicText.toBoolean()
    }

/**
 * Gets the "isFatal" flag flag for error
 */
val Map<String, String>.isFatal: Boolean
    get() {
        // Unlike the other flags, a missing isFatal counts as fatal. Only an explicit non-"true"
        // value makes the error non-fatal.
        val isFatalText = this["isFatal"] ?: return true
        return isFatalText.toBoolean()
    }

/**
 * Gets "error" from the payload map
 */
val Map<String, String>.error: String?
    get() {
        return this["error"]
    }

/**
 * Gets "message" from the payload map
 */
val Map<String, String>.errorMessage: String?
    get() {
        return this["message"]
    }

/**
 * Gets the "approved" flag from the payload map
 */
val Map<String, String>.approved: Boolean?
    get() {
        // Null means the key was absent, which callers can tell apart from an explicit false.
        val approvedText = this["approved"] ?: return null
        return approvedText.toBoolean()
    }

/**
 * Gets the "finalizeRequired" flag from the payload map
 */
val Map<String, String>.finalizeRequired: Boolean?
    get() {
        val finalizeRequiredText = this["finalizeRequired"] ?: return null
        return finalizeRequiredText.toBoolean()
    }

/**
 * Gets the "showForm" flag from the payload map
 */
val Map<String, String>.showForm: Boolean?
    get() {
        val showFormText = this["showForm"] ?: return null
        return showFormText.toBoolean()
    }

/**
 * Gets the authorizationToken from the payload map
 */
val Map<String, String>.authorizationToken: String?
    get() {
        val authorizationToken = this["authorizationToken"]
        // An empty token is treated the same as a missing one.
        if (authorizationToken.isNullOrEmpty()) return null
        return authorizationToken
    }

/**
 * Get the invalidField blob from the payload map and map it into an array of strings
 */
val Map<String, String>.invalidFields: List<String>?
    get() {
        val invalidFieldsBlob = this["invalidFields"]
        // Any parse failure is logged and turned into null rather than thrown, for example a value
        // that is not a JSON string array.
        if (invalidFieldsBlob != null) try {
            val fieldsArray = EventSerializer.getGson().fromJson(invalidFieldsBlob, Array<String>::class.java)
            return fieldsArray.toList()
        } catch (t: Throwable) {
            loge("Failed to parse invalid field")
            return null
        }
        return null
    }
