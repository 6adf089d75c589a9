package com.lanvetro.mobile.service.retro.model.results

/**
 * Categories suggested for a search term as it is typed.
 */
class SearchSuggestionsResult(val categories: List<Categories>? = null) : ApiResult() {
    class Categories(val id: String? = null, val name: String? = null)
}
