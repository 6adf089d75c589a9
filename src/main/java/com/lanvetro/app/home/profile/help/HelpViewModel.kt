/*
 * Loads help content and exposes it as LiveData states: loading first, then either success with
 * the parsed assets or an error. The error carries a retry lambda that repeats the load with the
 * same resolved id.
 */
package com.lanvetro.app.home.profile.help

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvetro.mobile.service.retro.model.HelpAssetsList
import com.google.gson.GsonBuilder
import app.help.HelpRepo
import app.network.rx.BaseViewModel

class HelpViewModel(private val repo: HelpRepo) : BaseViewModel() {

    private val mutableState: MutableLiveData<ViewState> = MutableLiveData()
    val state: LiveData<ViewState> = mutableState
    /**
     * Set on the first successful load. After that, the timeout callback no longer posts an error.
     */
    var loaded = false


    sealed class ViewState {
        class SuccessState(val assets: HelpAssetsList) : ViewState()
        class ErrorState(val throwable: Throwable, val onRetry: () -> Unit) : ViewState()
        object LoadingState : ViewState()
    }

    fun getHelpContent(helpId: String) {
        // An empty id falls back to the default help assets key.
        val id = helpId.ifEmpty {
            "mobile-help-assets"
        }
        // postValue lets the states be posted from any thread, including the subscription
        // callbacks.
        mutableState.postValue(ViewState.LoadingState)
        disposables.add(
            repo.loadContent(id)
                .doOnTimeout {
                    if (!loaded) {
                        mutableState.postValue(ViewState.ErrorState(Throwable()) { getHelpContent(id) })
                    }
                }
                .subscribe(
                    { result ->
                        loaded = true
                        val gson = GsonBuilder().create()
                        // The JSON text has &amp; entities turned into & before Gson maps it into
                        // HelpAssetsList.
                        val helpAssets: HelpAssetsList = gson.fromJson(result.c_JSONData?.replace("&amp;", "&"),
                            HelpAssetsList::class.java)
                        mutableState.postValue(ViewState.SuccessState(helpAssets))
                    },
                    { mutableState.postValue(ViewState.ErrorState(it) { getHelpContent(id) }) }
                )
        )
    }
}
