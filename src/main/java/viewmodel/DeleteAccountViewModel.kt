package viewmodel

import androidx.lifecycle.MutableLiveData
import app.account.DeleteAccountRepo
import app.network.rx.BaseViewModel
import app.ui.OneShot
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.deleteaccount.State

/**
 * Account closure screen: the closure content first, the deletion content after the profile link.
 * A confirmed closure or deletion is remembered in the settings, so the next start shows its prompt.
 */
class DeleteAccountViewModel(private val settingsRepo: SettingsRepo, private val repo: DeleteAccountRepo) : BaseViewModel() {

    val state = MutableLiveData<OneShot<State>>()
    val loading = MutableLiveData(false)
    private var deleteMode = false

    fun isDeleteMode(): Boolean = deleteMode

    fun load() {
        deleteMode = false
        loading.value = false
        state.value = OneShot(State.SHOW_CLOSE)
    }

    fun onProfileLinkClicked() {
        deleteMode = true
        state.value = OneShot(State.SHOW_DELETE)
    }

    fun onClose() {
        deleteMode = false
        state.value = OneShot(State.SHOW_CLOSE)
    }

    fun onDeleteConfirmed(delete: Boolean) {
        loading.value = true
        disposables.add(repo.closeAccount().subscribe({
            if (delete) settingsRepo.setBooleanPref(true) else settingsRepo.setAutoFlag(true)
            state.value = OneShot(State.SHOW_COMPLETED)
        }, {
            loading.value = false
            state.value = OneShot(State.SHOW_ERROR)
        }))
    }

    fun updateLoading(isLoading: Boolean) {
        loading.value = isLoading
    }
}
