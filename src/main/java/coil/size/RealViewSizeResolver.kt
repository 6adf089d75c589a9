/*
 * Carries a view and whether padding is subtracted, for ViewSizeResolver.
 */
package coil.size

internal data class RealViewSizeResolver<T : android.view.View>(
    override val view: T,
    override val subtractPadding: Boolean,
) : ViewSizeResolver<T>
