/*
 * Draws a row of round page dots in a ConstraintLayout and keeps them in step with a ViewPager2.
 * attachToPager builds the dots from the adapter's item count, chains them horizontally and
 * registers a page callback, and that callback then moves the ACTIVE state between dots. With more
 * than nine items and no carousel flag only nine dots exist, so the row acts as a window:
 * updateForwardDots and updateBackwardDots either move the highlight or call the cycle methods,
 * which drop a dot at one edge, add a small one at the other and animate the swap. dotList and the
 * layout's children must hold the same dots in the same order, because every chain is rebuilt from
 * dotList.
 */
package com.lanvetro.app.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_PACKED
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.gpshopper.boohooman.R
import app.logging.AppLogger
import app.recycler.DotIndicator
import app.recycler.applyState
import app.ui.HtmlUtils
import java.util.LinkedList

internal class ImageDotsIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Dots in left-to-right order; the constraint chains are built from these ids, so every add or
     * remove of a dot view must be mirrored here.
     */
    val dotList = LinkedList<DotIndicator>()
    /**
     * Kept so a later attachToPager call can unregister the callback from the previous attach.
     */
    private var pageChangeListener: ViewPager2.OnPageChangeCallback? = null
    /**
     * Every dot view is this size, small ones included; with ScaleType.CENTER the 8dp small
     * drawable sits centered in a 12dp view, so shrinking a dot does not shift its neighbours.
     */
    val dotImageViewSize: Int = HtmlUtils.dpToPx(12f, context).toInt()
    val dotStartMargin: Int = HtmlUtils.dpToPx(4f, context).toInt()
    /**
     * Uses the two colours the other way round from unselected: the stroke colour as fill and the
     * fill colour as stroke.
     */
    val selected: GradientDrawable = GradientDrawable()
    val unselected: GradientDrawable = GradientDrawable()
    /**
     * Same look as unselected but 8dp, marking an edge of the window when more pages lie beyond
     * it.
     */
    val small: GradientDrawable = GradientDrawable()

    init {

        val strokeColor = ContextCompat.getColor(context, R.color.pageIndicatorStroke)
        val fillColor = ContextCompat.getColor(context, R.color.pageIndicatorColor)

        val dotAttributeSize = HtmlUtils.dpToPx(12f, context).toInt()
        val dotAttributeSmallSize = HtmlUtils.dpToPx(8f, context).toInt()
        val dotAttributeStroke = HtmlUtils.dpToPx(1f, context).toInt()

        selected.shape = GradientDrawable.OVAL
        selected.setColor(strokeColor)
        selected.setStroke(dotAttributeStroke, fillColor)
        selected.setSize(dotAttributeSize, dotAttributeSize)

        unselected.shape = GradientDrawable.OVAL
        unselected.setColor(fillColor)
        unselected.setStroke(dotAttributeStroke, strokeColor)
        unselected.setSize(dotAttributeSize, dotAttributeSize)

        small.shape = GradientDrawable.OVAL
        small.setColor(fillColor)
        small.setStroke(dotAttributeStroke, strokeColor)
        small.setSize(dotAttributeSmallSize, dotAttributeSmallSize)


    }

    /**
     * Called after cycleDotsForward has already removed the old first dot from dotList and
     * appended the new one, so the chain below reflects the new order. The old dot slides out
     * toward the start and the new one slides in at the end, both over 100 ms.
     */
    private fun animateDotsRight(outDot: View, inDot: View) {
        val slideIn = Slide(Gravity.END)
        slideIn.addTarget(inDot)
        val slideOut = Slide(Gravity.START)
        slideOut.addTarget(outDot)
        val transition = AutoTransition()
        transition.ordering = TransitionSet.ORDERING_TOGETHER

        transition.addTransition(slideOut)
        transition.addTransition(slideIn)
        transition.duration = 100

        // Must come before removeView and addView so the transition records the layout before and
        // after the change and animates between the two.
        TransitionManager.beginDelayedTransition(this@ImageDotsIndicatorView, transition)

        removeView(outDot)
        addView(inDot)
        val set = ConstraintSet()
        set.clone(this@ImageDotsIndicatorView)
        // The chain is built again so it covers exactly the current set of dot ids.
        val dotIds = dotList.map { it.indicator.id }.toIntArray()
        set.createHorizontalChain(
            PARENT_ID, LEFT, PARENT_ID, RIGHT, dotIds, null, CHAIN_PACKED
        )


        // The new view has no constraints yet, so it needs vertical centering and the start margin
        // the other dots got in attachToPager.
        constrainDot(set, inDot.id)
        set.setMargin(inDot.id, ConstraintSet.START, dotStartMargin)

        set.applyTo(this@ImageDotsIndicatorView)
    }

    /**
     * Mirror of animateDotsRight for cycleDotsBackward: the old last dot slides out toward the end
     * and the new first dot slides in from the start.
     */
    private fun animateDotsLeft(outDot: View, inDot: View) {

        val slideIn = Slide(Gravity.START)
        slideIn.addTarget(inDot)
        val slideOut = Slide(Gravity.END)
        slideOut.addTarget(outDot)
        val transition = AutoTransition()
        transition.ordering = TransitionSet.ORDERING_TOGETHER

        transition.addTransition(slideOut)
        transition.addTransition(slideIn)
        transition.duration = 100

        TransitionManager.beginDelayedTransition(this@ImageDotsIndicatorView, transition)

        removeView(outDot)
        addView(inDot)
        val set = ConstraintSet()
        set.clone(this@ImageDotsIndicatorView)
        val dotIds = dotList.map { it.indicator.id }.toIntArray()
        set.createHorizontalChain(
            PARENT_ID, LEFT, PARENT_ID, RIGHT, dotIds, null, CHAIN_PACKED
        )


        constrainDot(set, inDot.id)
        // Here the start margin goes to the dot at index 1, the one that was first before the new
        // dot was prepended, while the incoming first dot gets none.
        set.setMargin(dotList[1].indicator.id, ConstraintSet.START, dotStartMargin)

        set.applyTo(this@ImageDotsIndicatorView)
    }

    /**
     * Used for every dot in attachToPager and for each incoming dot during a cycle.
     */
    fun constrainDot(set: ConstraintSet, inDotId: Int) {
        // ensure the incoming image is vertically centered.
        set.connect(inDotId, TOP, PARENT_ID, TOP)
        set.connect(inDotId, BOTTOM, PARENT_ID, BOTTOM)
    }

    /**
     * generateViewId gives each dot a unique id, which ConstraintSet needs to address it in chains
     * and margins.
     */
    private fun createDot(state: State, shapeDrawable: GradientDrawable): DotIndicator {
        val dotImageView = ImageView(context)
        dotImageView.id = generateViewId()
        dotImageView.setImageDrawable(shapeDrawable)
        dotImageView.layoutParams = LayoutParams(dotImageViewSize, dotImageViewSize)
        dotImageView.scaleType = ImageView.ScaleType.CENTER
        return DotIndicator(state, dotImageView)
    }

    /**
     * Runs when the highlight must move left from index 2 or less while earlier pages remain.
     * Example with the active dot at index 2: the last dot is dropped and a small dot prepended,
     * so the old index-1 dot now sits at 2 and becomes ACTIVE; the new last dot becomes small and
     * the old first dot, now at index 1, becomes INACTIVE.
     */
    private fun cycleDotsBackward(dotIndex: Int) {
        val dot = dotList.removeLast()
        dotList.addFirst(createDot(State.SMALL, small))
        animateDotsLeft(dot.indicator, dotList.first().indicator)
        dotList.last().apply {
            applyState(this, State.SMALL, small)
        }
        dotList[1].apply {
            applyState(this, State.INACTIVE, unselected)
        }
        dotList[dotIndex].apply {
            applyState(this, State.ACTIVE, selected)
        }

    }

    /**
     * Runs when the highlight must move right from index 6 or more while later pages remain.
     * Example with the active dot at index 6: the first dot is dropped and a small one appended,
     * so the dot that was at 7 now sits at 6 and becomes ACTIVE, keeping the highlight in place on
     * screen; the old small last dot, now at 7, becomes INACTIVE and the new first dot becomes
     * small.
     */
    private fun cycleDotsForward(dotIndex: Int) {
        val dot = dotList.removeFirst()

        dotList.addLast(createDot(State.SMALL, small))
        animateDotsRight(dot.indicator, dotList.last().indicator)
        dotList.first().apply {
            applyState(this, State.SMALL, small)
        }
        dotList[dotList.size - 2].apply {
            applyState(this, State.INACTIVE, unselected)
        }
        dotList[dotIndex].apply {
            applyState(this, State.ACTIVE, selected)
        }
    }

    /**
     * dotIndex is the dot that was ACTIVE before the page change, already set INACTIVE by the
     * caller, and the highlight moves one dot per call however far the page jumped. Example with
     * 12 items: pages 1 to 6 move it up to dot 6, pages 7 to 9 cycle and keep it at dot 6, page 10
     * lights dot 7 and page 11 lights the last dot.
     */
    private fun updateForwardDots(dotIndex: Int, position: Int, itemCount: Int) {
        when {
            dotIndex >= 6 -> when (position) {
                //don't overscroll. if we are at the end we have 3 items in list, 2 items in list, 1 item .. etc.
                itemCount - 1 -> {
                    dotList.last().apply {
                        applyState(this, State.ACTIVE, selected)
                    }
                }
                itemCount - 2 -> {
                    dotList[dotList.size - 2].apply {
                        applyState(this, State.ACTIVE, selected)
                    }
                }
                else -> {
                    cycleDotsForward(dotIndex)
                }
            }
            else -> {
                // Below index 6 the window does not scroll; the next dot simply lights up.
                dotList[dotIndex + 1].apply {
                    applyState(this, State.ACTIVE, selected)
                }
            }

        }


    }

    /**
     * Mirror of updateForwardDots: at index 2 or less the window scrolls back, except on pages 0
     * and 1, which light dots 0 and 1 directly since no earlier pages remain.
     */
    private fun updateBackwardDots(dotIndex: Int, position: Int) {
        when {
            dotIndex <= 2 -> when (position) {
                0 -> {
                    dotList[0].apply {
                        applyState(this, State.ACTIVE, selected)
                    }
                }
                1 -> {
                    dotList[1].apply {
                        applyState(this, State.ACTIVE, selected)
                    }
                }
                else -> {
                    cycleDotsBackward(dotIndex)
                }
            }
            else -> {
                // Above index 2 the highlight just moves one dot left.
                dotList[dotIndex - 1].apply {
                    applyState(this, State.ACTIVE, selected)
                }
            }
        }
    }

    /**
     * May be called again with the same or another pager; it drops the previous callback and dots
     * before building new ones. With allDotsForIndependentCarousel every item gets its own dot and
     * the two end dots are hidden.
     */
    fun attachToPager(viewPager: ViewPager2, allDotsForIndependentCarousel: Boolean = false) {

        val adapter = viewPager.adapter
        if (adapter == null) {
            AppLogger.warn("ViewPager must have an adapter")
            return
        }

            // in carousel mode the first and last dots are hidden, so three items leave a single visible dot
            val shouldSetUpIndicators = when {
                adapter.itemCount == 0 ->  false
                adapter.itemCount == 1 ->  false
                adapter.itemCount == 3 &&  allDotsForIndependentCarousel ->  false
                else -> true
            }
            // Unregistering happens before the visibility decision, so a pager too small for dots
            // also loses the old callback.
            pageChangeListener?.let { viewPager.unregisterOnPageChangeCallback(it) }
        if(!shouldSetUpIndicators){
            visibility = View.GONE
            return
        }
            visibility = View.VISIBLE
            // Beyond the hide checks, earlier dots are removed, so attaching again does not
            // stack them.
            removeAllViews()
            // Cleared together with the views so dotList keeps matching the children.
            dotList.clear()

        // One dot per item here, so a dot's index equals its page position.
        if(allDotsForIndependentCarousel){
            val descriptions = adapter.itemCount
            for( position in 0 until descriptions){
                val dot = if (position ==0 ) {
                    createDot(State.ACTIVE, selected)
                }else{
                    createDot(State.INACTIVE, unselected)
                }
                dotList.add(dot)
                addView(dot.indicator)
            }
            // INVISIBLE rather than GONE keeps these two dots in the chain holding their space, so
            // the remaining dot indices still equal page positions.
            dotList.first().indicator.visibility = View.INVISIBLE
            dotList.last().indicator.visibility = View.INVISIBLE

        }else{

        // Example: 15 items give nine dots, 5 items give five.
        val dotCount = minOf(9, adapter.itemCount)
        for (i in 0 until dotCount) {
            val dot = when {
                // Beyond nine items the ninth dot (index 8) starts small to show that more pages
                // follow.
                adapter.itemCount > 9 -> {
                    when (i) {
                        8 -> {
                            createDot(
                                State.SMALL, small
                            )
                        }
                        0 -> {
                            createDot(
                                State.ACTIVE, selected
                            )
                        }
                        else -> {
                            createDot(
                                State.INACTIVE, unselected
                            )
                        }
                    }
                }

                else -> {
                    when (i) {
                        0 -> {
                            createDot(
                                State.ACTIVE, selected
                            )
                        }
                        else -> {
                            createDot(
                                State.INACTIVE, unselected
                            )
                        }
                    }
                }
            }
            dotList.add(dot)
            addView(dot.indicator)
        }}

        val set = ConstraintSet()
        set.clone(this@ImageDotsIndicatorView)
        val dotIds = dotList.map { it.indicator.id }.toIntArray()
        set.createHorizontalChain(
            PARENT_ID, LEFT, PARENT_ID, RIGHT, dotIds, null, CHAIN_PACKED
        )

        // Every dot, the first included, gets the start margin and vertical centering.
        dotList.forEach {
            set.setMargin(it.indicator.id, ConstraintSet.START, dotStartMargin)
            constrainDot(set, it.indicator.id)
        }
        set.applyTo(this@ImageDotsIndicatorView)


        // Shared by the callback across calls; starts at 0 because dot 0 was created ACTIVE.
        var previousPosition = 0
        pageChangeListener = object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Selecting the page already recorded changes nothing.
                if(previousPosition == position) return
                when {
                    // Windowed mode: dot index no longer matches page position, so the ACTIVE dot
                    // is found by its state and moved one step.
                    adapter.itemCount > 9 && !allDotsForIndependentCarousel -> {
                        // Only the first ACTIVE dot is handled; the return ends onPageSelected
                        // right after, so iteration does not go on over a list the cycle methods
                        // may have changed.
                        dotList.forEachIndexed { index, current ->
                            if (current.state == State.ACTIVE) {
                                applyState(current, State.INACTIVE, unselected)
                                when {
                                    // scroll forward
                                    position > previousPosition -> {
                                        updateForwardDots(
                                            index,
                                            position,
                                            adapter.itemCount
                                        )
                                    }
                                    else -> {
                                        updateBackwardDots(index, position)
                                    }
                                }
                                previousPosition = position
                                return
                            }

                            }
                        }
                    else -> {
                        // Every page has its own dot here, so the previous and new positions index
                        // dotList directly.
                        val previous = dotList[previousPosition]
                        applyState(previous, State.INACTIVE, unselected)
                        val current = dotList[position]
                        applyState(current, State.ACTIVE, selected)
                        previousPosition = position
                    }
                }
            }



        }

        viewPager.registerOnPageChangeCallback(pageChangeListener!!)

    }

}
