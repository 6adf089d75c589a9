/*
 * A category as an ApiResult; name defaults to empty, id and parent_category_id to null.
 */
package com.lanvetro.mobile.service.retro.model

import com.lanvetro.mobile.service.retro.model.results.ApiResult
import java.io.Serializable

class Category(
    var id: String? = null,
    var name: String = "",
    var parent_category_id: String? = null
) : ApiResult(), Serializable
