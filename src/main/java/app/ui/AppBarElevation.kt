package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Lifts app bars off the content only while the content under them is scrolled away from the top. */
object AppBarElevation {
    private const val ELEVATION_DP = 4f

    private fun update(scrolled: View, vararg bars: View) {
        val elevation = if (scrolled.canScrollVertically(-1)) ELEVATION_DP * scrolled.resources.displayMetrics.density else 0f
        bars.forEach { it.elevation = elevation }
    }

    @JvmStatic
    fun bindScrollElevation(scrollView: View, appBar: View) {
        scrollView.setOnScrollChangeListener { _, _, _, _, _ -> update(scrollView, appBar) }
        update(scrollView, appBar)
    }

    @JvmStatic
    fun bindRecyclerElevation(recyclerView: RecyclerView, vararg bars: View) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = update(recyclerView, *bars)
        })
        update(recyclerView, *bars)
    }

    /** An app bar with no scrolling content under it stays flat. */
    @JvmStatic
    fun flattenIfNeeded(appBar: View) {
        appBar.stateListAnimator = null
        appBar.elevation = 0f
    }
}
