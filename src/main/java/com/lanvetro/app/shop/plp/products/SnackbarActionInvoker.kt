package com.lanvetro.app.shop.plp.products

internal class SnackbarActionInvoker(
    private val fragment: ProductsFragment
) : () -> Unit? {

    // Runs the pending action held by the view model, if there is one.
    override fun invoke(): Unit? {
        // Yields null and runs nothing when the view model holds no action.
        return fragment.viewModel.snackbarData.getValue()?.invoke()
    }
}
