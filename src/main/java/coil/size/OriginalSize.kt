/*
 * Dimensionless size singleton, printed by its qualified name.
 */
package coil.size

import kotlinx.parcelize.Parcelize

@Parcelize
object OriginalSize : Size() {

    override fun toString(): String = "coil.size.OriginalSize"
}
