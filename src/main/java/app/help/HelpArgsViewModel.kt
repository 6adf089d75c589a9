package app.help

import androidx.lifecycle.MutableLiveData
import app.network.rx.BaseViewModel
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import io.reactivex.Observable

/**
 * One help page from its nav args: the zero state first, then each help item in the args' order.
 * An item that fails to load is left out.
 */
class HelpArgsViewModel(private val repo: HelpRepo, private val args: GenericHelpFragmentArgs) : BaseViewModel() {

    sealed class HelpState {
        object ZeroState : HelpState()
        class Content(val content: ContentAssetResult) : HelpState()
    }

    val helpState = MutableLiveData<HelpState>()

    fun loadHelp() {
        helpState.value = HelpState.ZeroState
        disposables.add(Observable.fromIterable(args.helpItems.orEmpty().asList())
            .concatMapMaybe { repo.loadContent(it).toMaybe().onErrorComplete() }
            .subscribe { helpState.value = HelpState.Content(it) })
    }
}
