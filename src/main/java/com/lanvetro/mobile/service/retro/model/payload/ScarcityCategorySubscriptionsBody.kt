/*
 * Request body holding a single category id, with no SerializedName annotation.
 */
package com.lanvetro.mobile.service.retro.model.payload

data class ScarcityCategorySubscriptionsBody(val category_id : String)
