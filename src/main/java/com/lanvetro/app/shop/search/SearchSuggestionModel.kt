package com.lanvetro.app.shop.search

import com.lanvetro.mobile.service.retro.model.results.SearchSuggestionsResult

/** Categories suggested for the term the user is typing. */
class SearchSuggestionModel(val searchTerm: String, val categories: List<SearchSuggestionsResult.Categories>)
