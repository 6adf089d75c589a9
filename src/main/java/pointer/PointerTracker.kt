/*
 * Turns each input event into per-pointer changes that carry both the current and the previous
 * state. It keeps a snapshot only for pointers that are down. A pointer's history therefore lasts
 * from its first down event until the event that reports it up.
 */
package pointer

import geometry.Offset
import java.util.LinkedHashMap

class PointerTracker {

    /**
     * Keeps screen positions, which processEvent converts to local coordinates with the calculator
     * passed for the current event.
     */
    private val pointerStates = mutableMapOf<PointerId, PointerSnapshot>()

    class PointerSnapshot(uptime: Long, positionOnScreen: Offset, down: Boolean, type: PointerEventType) {
        val down: Boolean

        val positionOnScreen: Offset

        val type: PointerEventType

        val uptime: Long

        init {
            this.uptime = uptime
            this.positionOnScreen = positionOnScreen
            this.down = down
            this.type = type
        }
    }

    fun reset() {
        pointerStates.clear()
    }

    fun processEvent(event: PointerInputEvent, positionCalculator: PositionCalculator): PointerEventResult {
        // LinkedHashMap keeps pointers in event order; a repeated id within one event overwrites
        // the earlier change.
        val result = LinkedHashMap<PointerId, PointerInputChange>(event.pointers.size)
        val eventSize = event.pointers.size

        for (i in 0 until eventSize) {
            val eventData = event.pointers.get(i)
            val id = eventData.id
            val previousState = pointerStates.get(id)

            val previousUptime: Long
            val previousPosition: Offset
            val previousDown: Boolean

            // A pointer with no snapshot uses its current uptime and position as its previous
            // values, with previousDown false. Example: down at uptime 10 and a move at 20 give
            // previous uptime 10 and previousDown true. An up at 30 reports previousDown true and
            // then removes the snapshot.
            if (previousState == null) {
                previousUptime = eventData.uptime
                previousPosition = eventData.position
                previousDown = false
            } else {
                previousUptime = previousState.uptime
                previousDown = previousState.down
                previousPosition = positionCalculator.screenToLocal(previousState.positionOnScreen)
            }

            val originalId = eventData.id
            // Each change starts with a fresh ConsumedData, so consumption never carries over
            // between events.
            val change = PointerInputChange(
                originalId,
                eventData.uptime,
                eventData.position,
                eventData.down,
                previousUptime,
                previousPosition,
                previousDown,
                ConsumedData(),
                eventData.type,
                eventData.historical,
                eventData.scrollDelta
            )

            result.put(eventData.id, change)

            if (eventData.down) {
                pointerStates.put(
                    eventData.id,
                    PointerSnapshot(
                        eventData.uptime,
                        eventData.positionOnScreen,
                        eventData.down,
                        eventData.type
                    )
                )
            } else {
                pointerStates.remove(eventData.id)
            }
        }

        return PointerEventResult(result, event)
    }
}
