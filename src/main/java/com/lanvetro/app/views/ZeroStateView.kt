/*
 * Manages a full-area overlay that shows a looping loading animation, an error message with an
 * optional action button, or nothing at all. Each public show call resets the nested Loader and
 * queues view-changing lambdas through its builder methods. Loader.show then hides every child of
 * the inner layout, runs the queued lambdas in order and fades the view in. currentState is shared
 * between the view and the Loader: showLoading returns early while it is LOADING, and hiding
 * returns early once it is HIDDEN, which is set only after the fade-out finishes.
 */
package com.lanvetro.app.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gpshopper.boohooman.R
import app.databinding.ZeroStateBinding
import com.airbnb.lottie.LottieProperty
import com.github.florent37.viewanimator.ViewAnimator
import app.ui.HtmlUtils
import androidx.core.content.ContextCompat
import com.airbnb.lottie.model.KeyPath
class ZeroStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A single Loader is reused for every show and hide, so each call must start with reset() to
     * drop the previous queue and cancel any running animation.
     */
    private val loader = Loader(this)

    enum class State {
        LOADING,
        HIDDEN,
        ERROR
    }

    lateinit var binding: ZeroStateBinding
    /**
     * Starts as HIDDEN to match the GONE visibility set in init. It becomes HIDDEN again only when
     * the fade-out completes.
     */
    var currentState = State.HIDDEN

    init {
        binding = ZeroStateBinding.inflate(LayoutInflater.from(context), this, true)
        // The overlay stays invisible until a Loader.show call sets it to VISIBLE.
        visibility = View.GONE
    }

    fun hide() {
        // reset cancels any fade-in still in progress before the 600 ms fade-out starts.
        loader.reset().hideDelayed()
    }

    fun isLoading(): Boolean {
        return currentState == State.LOADING
    }

    /**
     * Actions run in the order they are queued, and the animation and the image both target
     * lottieView. So when imageRes is non-null, the image replaces the animation. If action is
     * null, the button stays GONE and actionText is ignored.
     */
    fun showError(text: CharSequence? = context.getString(R.string.error), actionText: String? = context.getString(R.string.retry), animationRes: Int? = R.raw.lottie_anim_out_of_stock, imageRes: Int? = null, dpWidth: Int = 24, dpHeight: Int = 24, typefaceStyle: Int? = null, errorBgColor: Int = ContextCompat.getColor(context, R.color.error_bg_color), action: (() -> Unit)?) {
        loader.reset()
                .withText(text)
                .withLoadingAnimation(animationRes)
                .withColor(ContextCompat.getColor(context, R.color.iconTint))
                .withImage(imageRes, dpWidth, dpHeight)
                .withBackgroundColor(errorBgColor)
                .withTypefaceStyle(typefaceStyle ?: if (text is String) Typeface.BOLD else Typeface.NORMAL)
                .withActionText(actionText, action)
                .show()

        // The state is set after show(), so a later showLoading call is not blocked by the LOADING
        // check.
        currentState = State.ERROR
    }

    fun showLoading(message: String = context.getString(R.string.Loading), animationRes: Int = R.raw.lottie_anim_loading, backgroundColor: Int = ContextCompat.getColor(context, R.color.zero_state_background)) {
        // Repeated loading requests do nothing while loading, so the animation does not restart.
        if (currentState == State.LOADING) {
            return
        }

        if ("site-a" == "site-b" || "site-a" == "site-c" || "site-a" == "site-d" || "site-a" == "site-e") {
            // These brands don't have a message
            loader.reset()
                    .withLoadingAnimation(animationRes)
                    .withBackgroundColor(backgroundColor)
                    .show()
        } else {
            // The animation is sized to the dimension resource for its width and 64 dp, converted
            // to pixels, for its height.
            val size = resources.getDimension(R.dimen.default_loading_lottie_width).toInt()
            loader.reset()
                    .withText(message)
                    .withLoadingAnimation(animationRes, size, HtmlUtils.dpToPx(64f, context).toInt())
                    .withBackgroundColor(backgroundColor)
                    .show()
        }

        currentState = State.LOADING
    }

    /**
     * Lets a boolean flag drive the overlay, using the default loading message and animation.
     */
    fun setLoading(l: Boolean) {
        if (l) {
            showLoading()
        } else {
            hide()
        }
    }

    /**
     * Forwards the padding to the inner layout as well, so the background and content are inset
     * together.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        binding.layout.setPadding(left, top, right, bottom)
    }

    /**
     * This overload with a color is the one that showError and showLoading resolve to. It sets the
     * inner layout's background to the given color value rather than to a resource.
     */
    private fun Loader.withBackgroundColor(color: Int): Loader {
        actions += {
            view.binding.layout.setBackgroundColor(color)
        }
        return this
    }

    /**
     * Collects deferred UI changes so they all apply together, after resetViews, when show() is
     * called.
     */
    class Loader(val view: ZeroStateView) {

        /**
         * Holds the most recent fade animation so that reset can cancel it.
         */
        var animator: ViewAnimator? = null
        val actions: MutableList<() -> Unit> = mutableListOf()

        fun reset(): Loader {
            animator?.cancel()
            actions.clear()
            return this
        }

        fun withBackgroundColor(): Loader {
            actions += {
                view.binding.layout.setBackgroundResource(R.color.emptyScreenBackground)
            }
            return this
        }

        fun withActionText(text: CharSequence?, onClick: (() -> Unit)?): Loader {
            if (onClick == null) {
                return this
            }

            actions += {
                view.binding.actionButton.apply {
                    visibility = View.VISIBLE
                    setText(text)
                    setOnClickListener {
                        onClick.invoke()
                    }
                }
            }
            return this
        }

        fun withText(text: CharSequence?): Loader {
            actions += {
                view.binding.messageView.apply {
                    visibility = View.VISIBLE
                    setText(text)
                    if ("site-a" == "site-f" || "site-a" == "site-g") {
                        setTypeface(null, Typeface.BOLD)
                    }
                }
            }
            return this
        }

        fun withTypefaceStyle(style: Int): Loader {
            actions += {
                view.binding.messageView.apply {
                    setTypeface(Typeface.create(typeface, style), style)
                }
            }
            return this
        }

        /**
         * Width and height default to WRAP_CONTENT, which matches the size resetViews restores. A
         * null resource queues nothing, and the view stays GONE.
         */
        fun withLoadingAnimation(animationRes: Int?, animationWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT, animationHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT): Loader {
            if (animationRes == null) {
                return this
            }

            actions += {
                view.binding.lottieView.apply {
                    visibility = View.VISIBLE
                    setAnimation(animationRes)
                    playAnimation()
                    // Loops the animation until the next reset and show hide or replace it.
                    repeatCount = ValueAnimator.INFINITE

                    layoutParams = view.binding.lottieView.layoutParams.apply {
                        width = animationWidth
                        height = animationHeight
                    }
                }
            }
            return this
        }

        fun withImage(imageRes: Int?, dpWidth: Int, dpHeight: Int): Loader {
            if (imageRes == null) {
                return this
            }

            actions += {
                view.binding.lottieView.apply {
                    visibility = View.VISIBLE
                    setImageResource(imageRes)

                    val metrics = view.context.resources.displayMetrics
                    view.binding.lottieView.layoutParams.apply {
                        // Converts dp to pixels with the display density. For example, 24 dp at
                        // density 3.0 gives 72 px, truncated toward zero.
                        width = (dpWidth * metrics.density).toInt()
                        height = (dpHeight * metrics.density).toInt()
                    }
                }
            }
            return this
        }

        /**
         * The key path "**" matches every layer, so each layer is tinted with SRC_ATOP in the
         * given color.
         */
        fun withColor(color: Int): Loader {
            actions += {
                view.binding.lottieView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                    PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
            }
            return this
        }

        /**
         * Returns the view to a blank slate, so any piece not queued for this show stays hidden.
         */
        fun resetViews() {
            val resetParams = view.binding.lottieView.layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            view.binding.lottieView.layoutParams = resetParams

            // Hides every direct child of the inner layout. The queued actions make visible only
            // what they need.
            for (i in 0 until view.binding.layout.childCount) {
                view.binding.layout.getChildAt(i).visibility = View.GONE
            }
        }

        fun show(): ZeroStateView {
            resetViews()

            actions.forEach {
                it.invoke()
            }

            view.visibility = View.VISIBLE

            // A quick 50 ms fade and zoom in. It is stored so that a following reset or hide can
            // cancel it.
            animator = ViewAnimator
                    .animate(view)
                    .fadeIn()
                    .zoomIn()
                    .decelerate()
                    .duration(50L)

            animator?.start()
            return view
        }

        fun hideDelayed() {
            // Skips the fade-out when the view is already hidden.
            if (view.currentState == State.HIDDEN) {
                return
            }

            // The view stays VISIBLE and keeps its state during the 600 ms fade. hideComplete runs
            // from onStop only when the animation stops.
            animator = ViewAnimator
                    .animate(view)
                    .fadeOut()
                    .onStop {
                        hideComplete()
                    }
                    .decelerate()
                    .duration(600L)

            animator?.start()
        }

        /**
         * Completes the hide by setting the state to HIDDEN and collapsing the view out of layout.
         */
        private fun hideComplete() {
            view.currentState = State.HIDDEN
            view.visibility = View.GONE
        }
    }
}
