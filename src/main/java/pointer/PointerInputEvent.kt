/*
 * One input event: its uptime, its pointers and the source MotionEvent.
 */
package pointer

import android.view.MotionEvent

class PointerInputEvent(
    val uptime: Long, val pointers: MutableList<PointerInputEventData>,
    val motionEvent: MotionEvent
)
