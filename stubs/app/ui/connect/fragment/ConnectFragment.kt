// Stand-in for the student-discount connect SDK's screen (no registry serves it): no connect service is reached here,
// so it shows nothing and answers a failure for the "slug" and "country" it is given.
package app.ui.connect.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import result.ConnectResult
import viewmodel.ConnectViewModel

class ConnectFragment : Fragment() {
    private val viewModel by activityViewModels<ConnectViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val slug = arguments?.getString("slug")
        val country = arguments?.getString("country")
        viewModel.resultLiveData.value = ConnectResult(2, "Connect is not available for $slug in $country")
    }
}
