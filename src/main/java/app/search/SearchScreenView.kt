package app.search

import app.callback2.LoadingView
import com.lanvetro.app.shop.search.SearchPresenterLogic
import com.lanvetro.app.shop.search.SearchSuggestionModel
import com.lanvetro.mobile.service.retro.model.StringEntity
import com.lanvetro.mobile.service.retro.model.visual_search.VeldeNixPLPModel
import java.util.ArrayList

/**
 * Display contract for the search screen, covering suggestions, history, errors and visual
 * results. Implementations must also implement LoadingView.
 */
interface SearchScreenView : LoadingView
{
    fun showSuggestions(suggestionModel: SearchSuggestionModel)
    fun showQuery(query: String)
    fun showError(error: Throwable)
    fun showMessage(message: String)
    fun showSearchTerm(searchTerm: String)
    fun showHistory(history: List<StringEntity>)
    fun hideLoading()

    fun showVisualResults(results: ArrayList<VeldeNixPLPModel>,
                          source: SearchPresenterLogic.SourceOfVeldeNix)
}
