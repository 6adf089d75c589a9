/*
 * Holds one semantics element's id and the configuration built from two flags and a builder
 * lambda. Ids come from a process-wide atomic counter, and equality and hashing both use id and
 * configuration.
 */
package app.semantics

import java.util.concurrent.atomic.AtomicInteger

internal class SemanticsModifier(
    override val id: Int,
    mergeDescendants: Boolean,
    clearAndSetSemantics: Boolean,
    properties: SemanticsPropertyBuilder.() -> Unit
) : SemanticsElement {

    companion object {
        private var idCounter = AtomicInteger(0)

        /**
         * Increments before returning, so the first id is 1, and concurrent callers get distinct
         * values.
         */
        fun nextId(): Int {
            return idCounter.addAndGet(1)
        }
    }

    /**
     * The builder lambda runs after both flags are set, with this configuration as its receiver.
     */
    override val properties: SemanticsConfiguration = SemanticsConfiguration().apply {
        this.mergeDescendants = mergeDescendants
        this.clearAndSetSemantics = clearAndSetSemantics
        properties()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SemanticsModifier) return false

        if (id != other.id) return false
        if (properties != other.properties) return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal modifiers hash alike.
     */
    override fun hashCode(): Int {
        var result = properties.hashCode()
        result = 31 * result + id
        return result
    }
}
