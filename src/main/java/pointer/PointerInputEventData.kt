/*
 * Holds one pointer's state within an input event and compares by value over all nine fields.
 * equals, hashCode and toString each cover the same fields in the same order, so two instances
 * that compare equal also hash the same. The historical list is stored as passed, not copied, so
 * later changes to that list change both equality and the hash.
 */
package pointer

import geometry.Offset

class PointerInputEventData(id: PointerId, uptime: Long, positionOnScreen: Offset, position: Offset, down: Boolean, type: PointerEventType, issuesEnterExit: Boolean, historical: MutableList<HistoricalChange>, scrollDelta: Offset) {
    val historical: MutableList<HistoricalChange>

    val id: PointerId

    val down: Boolean

    val issuesEnterExit: Boolean

    val position: Offset

    val positionOnScreen: Offset

    val scrollDelta: Offset

    val type: PointerEventType

    val uptime: Long

    init {
        this.id = id
        this.uptime = uptime
        this.positionOnScreen = positionOnScreen
        this.position = position
        this.down = down
        this.type = type
        this.issuesEnterExit = issuesEnterExit
        this.historical = historical
        this.scrollDelta = scrollDelta
    }

    override fun toString(): String {
        return "PointerInputEventData(id=" + this.id + ", uptime=" + this.uptime + ", positionOnScreen=" + this.positionOnScreen + ", position=" + this.position + ", down=" + this.down + ", type=" + this.type + ", issuesEnterExit=" + this.issuesEnterExit + ", historical=" + this.historical + ", scrollDelta=" + this.scrollDelta + ")"
    }

    override fun hashCode(): Int {
        // Folds each field with a multiplier of 31, and booleans add 1 or 0. Two instances that
        // differ only in down differ in hash by 31^4 = 923521, because four more fields are folded
        // in after it.
        var result = this.id.hashCode()
        result = result * 31 + this.uptime.hashCode()
        result = result * 31 + this.positionOnScreen.hashCode()
        result = result * 31 + this.position.hashCode()
        result = result * 31 + (if (this.down) 1 else 0)
        result = result * 31 + this.type.hashCode()
        result = result * 31 + (if (this.issuesEnterExit) 1 else 0)
        result = result * 31 + this.historical.hashCode()
        result = result * 31 + this.scrollDelta.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        // An identical reference returns true at once; null or any other type is unequal.
        if (this === other) return true
        if (other !is PointerInputEventData) return false

        if (this.id != other.id) return false
        if (this.uptime != other.uptime) return false
        if (this.positionOnScreen != other.positionOnScreen) return false
        if (this.position != other.position) return false
        if (this.down != other.down) return false
        if (this.type != other.type) return false
        if (this.issuesEnterExit != other.issuesEnterExit) return false
        // List equality compares the historical changes element by element, in order.
        if (this.historical != other.historical) return false

        return this.scrollDelta == other.scrollDelta
    }
}
