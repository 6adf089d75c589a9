/*
 * Fragment base that refreshes the host's options menu on attach and hides the keyboard when its
 * view is destroyed.
 */
package app.base

import android.content.Context
import androidx.fragment.app.Fragment
import app.ui.HtmlUtils

open class BaseFragment : Fragment(), ViewAttachable {

    private var attached: Boolean = false
    /**
     * True only between onAttach and onDetach, and only while the fragment has a view.
     */
    override val isViewAttached: Boolean
        get() = attached && view != null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
        activity?.invalidateOptionsMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        HtmlUtils.hideKeyboardForActivity(activity)
    }

    override fun onDetach() {
        super.onDetach()
        attached = false
    }

}
