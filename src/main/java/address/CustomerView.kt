package address

import app.callback2.Callback2
import com.lanvetro.mobile.service.retro.model.Customer

/**
 * View contract for showing a loaded customer or the error that stopped loading.
 */
interface CustomerView : Callback2 {
    fun showCustomer(customer: Customer)
    fun showError(throwable: Throwable)
}
