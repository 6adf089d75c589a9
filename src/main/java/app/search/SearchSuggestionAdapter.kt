/*
 * Feeds a RecyclerView of text rows from one of two sources: category suggestions for a typed
 * term, or a list of history strings. setSuggestions and setHistory each clear the other source
 * and refresh the whole list, so at most one source is shown at a time. Binding builds each row's
 * text and click listener. A history click hands the string to onSuggestionClick, while a category
 * click logs a screen view and then passes the term, category name and id to onCategorySelected.
 */
package app.search

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.shop.search.SearchSuggestionModel
import com.lanvetro.mobile.service.retro.model.StringEntity
import com.lanvetro.mobile.service.retro.model.results.SearchSuggestionsResult
import com.gpshopper.boohooman.R
import app.recycler.GenericViewHolder
import app.ui.StringUtils

/**
 * Both callbacks are optional; when a callback is null, clicks on the matching rows do nothing.
 */
class SearchSuggestionAdapter(val onCategorySelected: ((String, String, String) -> Unit)?,
                              private val onSuggestionClick: ((CharSequence) -> Unit)?) : RecyclerView.Adapter<GenericViewHolder<*>>()
{
    // private data members
    private var searchModel: SearchSuggestionModel? = null
    private var stringItems: List<String>? = null

    // mutators
    fun setSuggestions(suggestionModel: SearchSuggestionModel)
    {
        // Clearing the history first keeps onBindViewHolder and getItemCount from mixing the two
        // sources.
        stringItems = null
        searchModel = suggestionModel
        notifyDataSetChanged()
    }

    fun setHistory(history: List<StringEntity>)
    {
        searchModel = null
        stringItems = history.map { it.string }  // to List<String>
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<*>
    {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_search_suggestion, parent, false)
        // The cast requires the root view of row_search_suggestion to be an AppCompatTextView, and
        // onBindViewHolder casts it again.
        return GenericViewHolder(v as AppCompatTextView)
    }

    override fun onBindViewHolder(holder: GenericViewHolder<*>, position: Int)
    {
        val tv = holder.view as AppCompatTextView
        // Suggestions take precedence when set. With neither source set, nothing is bound, and
        // getItemCount returns zero so no rows are requested.
        if (searchModel != null)
            setSuggestionView(tv, searchModel!!, position)   // let the compiler know we've already null-checked
        else if (stringItems != null)
            bindHistoryItem(tv, stringItems!![position])
    }

    /**
     * After setHistory with three entries, searchModel is null, so the count is 3. After
     * setSuggestions with a null category list, the count falls through to the cleared history and
     * is 0.
     */
    override fun getItemCount(): Int = searchModel?.categories?.size ?: (stringItems?.size ?: 0)

    /** Build the text for a category suggestion row for the user.
     *
     *  @param context used to load the format string and the font.
     *  @param submittedTerm what the user typed in.
     *  @param category the category whose name is shown after the term.
     *  @return a Spannable suitable for showing the user.
     */
    private fun buildCategorySpannable(context: Context,
                                       submittedTerm: String,
                                       category: SearchSuggestionsResult.Categories): Spannable
            = SpannableString(String.format(context.getString(R.string.search_term_in_category_zero),
                                                submittedTerm, category.name)).also {
                    // The font span covers only the first submittedTerm.length characters, for
                    // example 0 to 3 for "red". It marks the term only when the format string puts
                    // the term first.
                    it.setSpan(StringUtils.appFont(context),
                               0,
                               submittedTerm.length,
                               Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

    private fun bindHistoryItem(view: AppCompatTextView, cachedSuggestion: String)
    {
        view.text = cachedSuggestion
        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // item's click target.
        view.setOnClickListener { onSuggestionClicked(cachedSuggestion, it) }
    }

    fun setSuggestionView(view: AppCompatTextView, searchSuggestion: SearchSuggestionModel, position: Int)
    {
        val context = view.context
        val category = searchSuggestion.categories[position]

        view.text = buildCategorySpannable(context, searchSuggestion.searchTerm, category)
        view.setOnClickListener { onCategoryClicked(searchSuggestion, position, this, it) }
    }

    private fun onSuggestionClicked(cachedSuggestion: String, view: View)
    {
        onSuggestionClick?.invoke(cachedSuggestion)
    }

    private fun onCategoryClicked(searchSuggestionModel: SearchSuggestionModel, position: Int,
                                  adapter: SearchSuggestionAdapter, view: View)
    {
        Analytics.trackScreen(ScreenValue.PLP_SEARCH_RESULTS)

        val name = searchSuggestionModel.categories[position].name
        // A category missing its name or id is still logged as a screen view, but it is never
        // reported to onCategorySelected.
        if (name != null)
        {
            val category = searchSuggestionModel.categories[position].id
            if (category != null)
            {
                adapter.onCategorySelected?.invoke(searchSuggestionModel.searchTerm, name, category)
            }
        }
    }
}
