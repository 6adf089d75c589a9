/*
 * View contract for a screen that shows a loaded customer or the error that stopped it loading.
 */
package address

import app.callback2.LoadingView
import com.lanvetro.mobile.service.retro.model.Customer

interface CustomerView : LoadingView {
    fun showCustomer(customer: Customer)
    fun showError(throwable: Throwable)
}
