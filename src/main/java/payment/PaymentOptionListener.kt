/*
 * Receives a row tap, and the container of the expanded row with its tag.
 */
package payment

import android.widget.FrameLayout

interface PaymentOptionListener {
    fun onOptionSelected(option: PaymentOptionItem, position: Int)
    fun onContainerReady(container: FrameLayout, tag: String)
}
