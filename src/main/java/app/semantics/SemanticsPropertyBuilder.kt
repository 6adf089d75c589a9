package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey

/**
 * Receiver type of the properties block passed to SemanticsModifier.
 */
internal interface SemanticsPropertyBuilder {
    /**
     * Sets the value of the semantics property [key].
     */
    fun <T> putProperty(key: SemanticsPropertyKey<T>, value: T)
}
