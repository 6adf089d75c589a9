package com.lanvetro.app.shop.search

import android.content.Context
import android.net.Uri
import app.cache.CacheManager
import app.logging.AppLogger
import app.search.ImageFiles
import app.search.SearchScreenView
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.mobile.service.retro.model.StringEntity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Search screen logic: category suggestions while typing, the search history, submitted queries and
 * visual search from a camera or gallery photo.
 */
class SearchPresenterLogic(private val view: SearchScreenView) {

    enum class SourceOfVeldeNix { CAMERA, GALLERY, OTHER }

    private val disposables = CompositeDisposable()

    /** Starts fetching suggestions for [text]; returns null, fetching nothing, for blank text. */
    fun fetchSuggestions(context: Context, text: String): Disposable? {
        if (text.isBlank()) return null
        return BoopiServiceLocator.getFacade(context).fetchSearchSuggestions(text.trim())
            .subscribe({ view.showSuggestions(SearchSuggestionModel(text.trim(), it.categories.orEmpty())) }, view::showError)
    }

    /** Shows the search history in place of suggestions. */
    fun clearState() {
        disposables.add(CacheManager.getInstance().getStringEntities()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(view::showHistory) { AppLogger.logError(it) })
    }

    /** Stops a history load or visual search still running, so neither reaches a view that is gone. */
    fun dispose() = disposables.clear()

    fun submitSearch(context: Context, query: String) {
        if (query.isNotBlank()) view.showQuery(query.trim())
    }

    /** Not held with the screen's subscriptions, so a search that leaves the screen keeps its entry. */
    fun addToHistory(entity: StringEntity) {
        CacheManager.getInstance().insertEntitiesAsync(entity)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { AppLogger.logError(it) })
    }

    fun processCameraImage(context: Context, path: String) =
        visualSearch(context, Single.fromCallable { ImageFiles.fixImageOrientation(path) }, SourceOfVeldeNix.CAMERA)

    fun processGalleryImage(context: Context, uri: Uri) =
        visualSearch(context, Single.fromCallable { ImageFiles.copyUriToCache(context, uri) }, SourceOfVeldeNix.GALLERY)

    private fun visualSearch(context: Context, image: Single<java.io.File>, source: SourceOfVeldeNix) {
        view.onDismissed()
        disposables.add(image.subscribeOn(Schedulers.io())
            .flatMap { BoopiServiceLocator.getFacade(context).veldeNix(null, Uri.fromFile(it).toString(), it.readBytes()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ models ->
                val results = ArrayList(models.orEmpty().filterNotNull())
                if (results.isEmpty()) view.hideLoading() else view.showVisualResults(results, source)
            }, { view.onFinished(); view.showError(it) }))
    }
}
