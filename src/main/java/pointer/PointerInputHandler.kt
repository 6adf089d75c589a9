/*
 * Dispatches one input event. PointerTracker turns it into per-pointer changes, and each change
 * that is not skipped goes to root.j0 with a reusable result buffer. Any entries left in that
 * buffer are recorded in HitPathTracker under the pointer id, and after the loop detached nodes
 * are dropped and HitPathTracker processes the changes. That result, together with whether
 * anything was consumed, is packed into ResultFlags.
 */
package pointer

import androidx.compose.ui.node.LayoutNode
import hittest.HitTestResult

class PointerInputHandler(root: LayoutNode) {

    val root: LayoutNode

    private val hitPathTracker: HitPathTracker

    private val tracker: PointerTracker

    /**
     * A reused buffer, cleared after its entries go to hitPathTracker so the next pointer starts
     * empty.
     */
    private val pendingChanges: HitTestResult<PointerInputNode>

    init {
        this.root = root
        this.hitPathTracker = HitPathTracker(root.b())
        this.tracker = PointerTracker()
        this.pendingChanges = HitTestResult<PointerInputNode>()
    }

    fun reset() {
        tracker.reset()
        hitPathTracker.reset()
    }

    fun dispatch(pointerEvent: PointerInputEvent, positionCalculator: PositionCalculator, isInBounds: Boolean): ResultFlags {
        val putNodes = tracker.processEvent(pointerEvent, positionCalculator)

        // When any change is consumed or out of bounds, the loop skips changes for which
        // isRelevant is false; otherwise every change is passed to root.j0.
        val shouldHitTestAll = putNodes.getChanges().values.any {
            it.isConsumed() || it.isOutOfBounds
        }
        val shouldHitTestAll1 = !shouldHitTestAll

        // Process each pointer change
        for (change in putNodes.getChanges().values) {
            if (!shouldHitTestAll1 && !isRelevant(change)) {
                continue
            }

            val isMouseEvent = change.type == PointerEventType.Default

            root.j0(
                change.getHitNode(),
                pendingChanges,
                isMouseEvent
            )

            if (!pendingChanges.isEmpty()) {
                hitPathTracker.addHits(change.getPointerId(), pendingChanges)
                pendingChanges.clear()
            }
        }

        // Remove detached nodes from hit tracker
        hitPathTracker.removeDetachedNodes()

        // Process hit results against tracked nodes
        val hitResult = hitPathTracker.process(putNodes, isInBounds)

        // True only when the event is not suppressed and at least one change reports consumed
        // data.
        val shouldConsumeDown: Boolean

        // Check if any changes were consumed
        if (putNodes.isSuppressed()) {
            shouldConsumeDown = false
        } else {
            val changesCollection = putNodes.getChanges().values
            if (changesCollection.isEmpty()) {
                shouldConsumeDown = false
            } else {
                var hasAnyConsumed = false
                for (change in changesCollection) {
                    if (change.getConsumed().hasAnyConsumed) {
                        hasAnyConsumed = true
                        break
                    }
                }
                shouldConsumeDown = hasAnyConsumed
            }
        }

        // Example: hitResult true with nothing consumed gives flags value 1, and both true give 3.
        return PointerResultFlags.packFlags(hitResult, shouldConsumeDown)
    }
}
