// Stand-in for the student-discount connect SDK's view model (no registry serves it): carries the flow's result to its activity.
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import result.ConnectResult

class ConnectViewModel : ViewModel() {
    val resultLiveData = MutableLiveData<ConnectResult>()
}
