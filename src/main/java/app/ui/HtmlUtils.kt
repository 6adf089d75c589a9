/*
 * Static helpers for screens: unit conversion, scrolling, keyboard hiding, sharing, opening URLs
 * and turning HTML into spanned text. The two HTML setters parse markup, then replace every
 * URLSpan with a ClickableSpan over the same range and flags. A tap on a link then either opens it
 * through openUrl or is handed to a LinkClickListener. The nested span and scroller classes serve
 * those setters and addSpacing.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.gpshopper.boohooman.R
import app.logging.AppLogger
import kotlin.math.max

class HtmlUtils {

    interface LinkClickListener {
        fun onLinkClick(url: String, customUrl: Boolean?)
    }

    companion object {

        /**
         * Scales by the physical horizontal dpi rather than the density bucket; xdpi 320 with 10
         * dp gives round(10 × 2) = 20 px.
         */
        fun toPixelsFromXdpi(context: Context, dp: Int): Int {
            val displayMetrics = context.resources.displayMetrics
            return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
        }


        /**
         * Scales by the density bucket over 160, so densityDpi 480 turns 16 dp into 48 px; the
         * result is not rounded.
         */
        fun dpToPx(dp: Float, context: Context): Float {
            return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }


        /*******************************************************************************************
         *
         * Once the view has been laid out, smoothly scrolls so that its top sits 16dp below the top
         * of the scroll view
         */
        fun scrollToView(scroll: NestedScrollView, elementView: View) {
            // post defers the work until after pending layout, so top holds its laid-out value.
            elementView.post {
                scrollToViewTop(
                    elementView,
                    scroll
                )
            }
        }

        private fun scrollToViewTop(elementView: View, scroll: NestedScrollView) {
            // top is measured from the element's own parent, so it matches scroll coordinates only
            // when that parent is the scroll view's content child.
            val target = elementView.top.toFloat()
            val finalPadding = dpToPx(16f, elementView.context)
            // The target is clamped at 0, so an element 20 px from the top with 48 px of padding
            // scrolls to 0 rather than -28.
            scroll.smoothScrollTo(
                0,
                max(0, (target - finalPadding).toInt())
            )
        }

        fun parseHtml(s: String?): Spanned {
            // Null input is parsed as an empty string, so callers always get a Spanned; on API 24+
            // the legacy mode keeps the block spacing of the older call.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(s ?: "", Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(s ?: "")
            }
        }

        fun parseHtmlWithHandler(
            s: String?,
            imageGetter: HtmlImageGetter?,
            tagHandler: HtmlListTagHandler?
        ): Spanned {
            // Below API 24 the image getter and tag handler are not passed, so images and custom
            // tags fall back to the default parser's handling.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(s ?: "", Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(s ?: "")
            }
        }

        fun getFloatResource(context: Context, dimension: Int): Float {
            val outValue = TypedValue()
            // References are resolved first; the resource must hold a float value, because only
            // the float field is read.
            context.resources.getValue(dimension, outValue, true)
            return outValue.float
        }


        fun openUrl(url: String?, context: Context) {
            // A null URL returns silently, without showing a toast.
            if (url == null) {
                return
            }
            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            // Any launch failure, for example when no app handles the URI, is logged and shown as
            // a generic error toast instead of crashing.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                AppLogger.logException(e)
                Toast.makeText(context, R.string.error, Toast.LENGTH_LONG).show()
            }
        }


        fun hideKeyboard(context: Context, view: View?) {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }

        fun hideKeyboardForActivity(activity: Activity?) {
            if (activity != null) {
                // Only the focused view's window is targeted; when nothing has focus, nothing
                // happens.
                val view = activity.currentFocus
                if (view != null) {
                    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }

        fun hideKeyboardForView(context: Context, view: View?) {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }

        fun setLinkifiedHtml(textView: TextView, html: String?) {
            html ?: return
            val text = parseHtml(html)
            val strBuilder = SpannableStringBuilder(text)
            // The spans are collected before the loop, so replacing them inside it does not change
            // what is iterated.
            val urls =
                strBuilder.getSpans(0, text.length, URLSpan::class.java)
            for (span in urls) {
                val start = strBuilder.getSpanStart(span)
                val end = strBuilder.getSpanEnd(span)
                val flags = strBuilder.getSpanFlags(span)
                val clickable = LinkSpan(textView, span)
                // Reusing the original range and flags keeps the link on the same text; the
                // URLSpan is removed afterwards so that only one span handles taps.
                strBuilder.setSpan(clickable, start, end, flags)
                strBuilder.removeSpan(span)
            }
            textView.text = strBuilder
            // Without LinkMovementMethod, taps never reach ClickableSpan.onClick and the links
            // stay inert.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        fun setHtmlWithLinkListener(
            textView: TextView,
            html: String?,
            listener: LinkClickListener?,
            imageGetter: HtmlImageGetter?,
            tagHandler: HtmlListTagHandler,
            customUrl: Boolean?
        ) {
            html ?: return
            val text = parseHtmlWithHandler(html, imageGetter, tagHandler)
            val strBuilder = SpannableStringBuilder(text)
            val urls = strBuilder.getSpans(0, text.length, URLSpan::class.java)
            for (span in urls) {
                val start = strBuilder.getSpanStart(span)
                val end = strBuilder.getSpanEnd(span)
                val flags = strBuilder.getSpanFlags(span)
                // Forwards the url and customUrl to the listener instead of opening the link; with
                // a null listener, taps do nothing.
                val clickable = CallbackLinkSpan(
                    textView,
                    listener,
                    span, customUrl
                )
                strBuilder.setSpan(clickable, start, end, flags)
                strBuilder.removeSpan(span)
            }
            textView.text = strBuilder
            textView.movementMethod = ClickableMovementMethod.getInstance()
        }

        fun setTabTypeface(tabLayout: TabLayout, tab: TabLayout.Tab, boldTypeface: Boolean) {
            // Walks TabLayout's inner views: child 0 holds the tab views, and each tab's child 1
            // is taken as its TextView. Any other hierarchy makes a cast throw; the method returns
            // early only when child 0 is missing.
            val tabs = tabLayout.getChildAt(0) ?: return
            val tabsChild = (tabs as ViewGroup).getChildAt(tab.position)
            val tabsChildChild = (tabsChild as LinearLayout).getChildAt(1)
            (tabsChildChild as TextView).setTypeface(
                ResourcesCompat.getFont(
                    tabLayout.context,
                    R.font.category_tab_section_font
                ),
                if (boldTypeface) Typeface.BOLD else Typeface.NORMAL
            )
        }

        fun share(context: Context, text: String) {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
            }
            // Checking resolveActivity first avoids opening a chooser with no target; a toast is
            // shown instead.
            if (sendIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.Share_using)))
            } else {
                Toast.makeText(context, R.string.Cant_find_an_app_to_share_this, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Smooth-scrolls to the given position, with SNAP_TO_START aligning the item's start with
         * the list's start; without a layout manager, nothing happens.
         */
        fun RecyclerView.addSpacing(position: Int, snapPreference: Int = LinearSmoothScroller.SNAP_TO_START) {
            val smoothScroller: RecyclerView.SmoothScroller =
                SnapSmoothScroller(snapPreference, this.context)
            smoothScroller.targetPosition = position
            this.layoutManager?.startSmoothScroll(smoothScroller)
        }


            class LinkSpan(private val textView: TextView, private val span: URLSpan) :
                ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = span.url
                    openUrl(
                        url,
                        textView.context
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    // linkColor is set before super, which applies it as the text colour and adds
                    // the underline.
                    ds.linkColor = ContextCompat.getColor(textView.context, R.color.textLinks)
                    super.updateDrawState(ds)
                }

            }

            class CallbackLinkSpan(
                private val textView: TextView,
                private val listener: LinkClickListener?,
                private val span: URLSpan,
                private val customUrl: Boolean?
            ) :
                ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.onLinkClick(
                        span.url, customUrl
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.linkColor = ContextCompat.getColor(textView.context, R.color.textLinks)
                    super.updateDrawState(ds)
                }

            }

        class SnapSmoothScroller(private val snapPreference: Int, context: Context?) :
            LinearSmoothScroller(context) {
            /**
             * The same preference is used on both axes, so one value works for vertical and
             * horizontal lists.
             */
            override fun getVerticalSnapPreference(): Int {
                return snapPreference
            }

            override fun getHorizontalSnapPreference(): Int {
                return snapPreference
            }
        }
    }
}
