/*
 * Wraps a response whose "data" array becomes the item list, which defaults to empty.
 */
package com.lanvetro.mobile.service.retro.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CustomerProductListItemResult : Serializable {

    @SerializedName("data")
    var customerProductListItems: List<CustomerProductListItem> = emptyList()

}
