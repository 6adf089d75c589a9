/*
 * Draws one numbered step of a checkout progress bar, with a number or tick inside a coloured oval
 * and a text label beside it. The constructor inflates the layout, reads the step number and label
 * from XML attributes and paints the oval in the deselected colour. setSelected then recolours the
 * texts at once and fades the oval towards the selected or deselected colour. It does this by
 * ramping the alpha of a colour filter laid over the oval. Only one fade animator runs at a time,
 * because each new one cancels the last. setActive and setInactive swap the number for the tick.
 */
package com.lanvetro.app.checkout.views.breadcrumbs

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.ui.BrandUtils
import com.gpshopper.boohooman.R
import app.databinding.BreadcrumbStepBinding

class Breadcrumb(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

  var step: String? = null
  var label: String = ""

  lateinit var binding: BreadcrumbStepBinding

  private var fadeAnimator: ValueAnimator? = null

  init {
    // setUp runs after the binding is assigned because it writes into the inflated views.
    binding = BreadcrumbStepBinding.bind(inflate(context, R.layout.view_breadcrumb, this))
    setUp(attributeSet)
  }

  private fun setInfo(set: AttributeSet) {
    // The array must be recycled after reading, so every value is copied into fields first.
    val array: TypedArray = context.theme.obtainStyledAttributes(set, R.styleable.Breadcrumb, 0, 0)
    // Index 1 holds the step number, index 0 the label
    step = array.getInt(1, 0).toString()
    // The label attribute is required, because a missing one makes the non-null assertion throw
    // during inflation. A missing step number becomes "0".
    label = array.getString(0)!!
    array.recycle()
  }

  private fun setUp(set: AttributeSet) {
    setInfo(set)
    binding.step.text = step
    binding.breadcrumbText.text = label
    // The plain oval keeps the deselected colour as its base, and the fades only ever draw a
    // filter on top of it.
    val container = GradientDrawable()
    container.shape = GradientDrawable.OVAL
    container.setColor(ContextCompat.getColor(context, R.color.deselectedBreadCrumb))
    binding.numberContainer.background = container

    if (BrandUtils.usesAlternateStyle()) {
      binding.breadcrumbText.setAllCaps(true)
    }
  }

  /**
   * Keeps the RGB channels and multiplies only the alpha channel. For example, 0xFF336699 with
   * alpha 0.5 gives round(127.5) = 128, so the result is 0x80336699.
   */
  fun scaleAlpha(color: Int, alpha: Float): Int {
    val newAlpha = Math.round(alpha * Color.alpha(color))
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)

    val scaledColor = Color.argb(newAlpha, red, green, blue)
    return scaledColor
  }

  fun animateToDeselected() {
    val color = if (BrandUtils.usesAlternateStyle()) ContextCompat.getColor(context, R.color.black_50) else ContextCompat.getColor(context, R.color.deselectedBreadCrumb)
    // The 0 to 1 float becomes the filter's alpha scale over 500 ms.
    val anim = ObjectAnimator.ofFloat(0f, 1f)
    anim.addUpdateListener { applyDeselectFade(this,color,it) }
    anim.duration = 500
    // Cancelling first stops an earlier fade from writing its filter over this one.
    fadeAnimator?.cancel()
    fadeAnimator = anim
    anim.start()
  }

  private fun applyDeselectFade(
      breadcrumb: Breadcrumb,
      color: Int,
      animation: ValueAnimator
  ) {
    val alpha = animation.animatedValue as Float
    // At the end of the fade the filter is fully opaque. SRC_ATOP then tints only the oval's
    // pixels, so the whole oval shows the target colour.
    val colorFilterColor = breadcrumb.scaleAlpha(color, alpha)
    breadcrumb.binding.numberContainer.background.setColorFilter(colorFilterColor, PorterDuff.Mode.SRC_ATOP)

    // At the first frame (alpha 0) the filter is removed, so the fade starts from the oval's own
    // base colour.
    if (alpha == 0f) breadcrumb.binding.numberContainer.background.colorFilter = null
  }

  fun animateToSelected() {
    val colorFilter = ContextCompat.getColor(context, R.color.selectedBreadCrumb)
    val anim = ObjectAnimator.ofFloat(0f, 1f)
    anim.addUpdateListener { applySelectFade(this,colorFilter,it) }

    // The selected fade runs longer than the deselected one, at 750 ms against 500 ms.
    anim.duration = 750
    fadeAnimator?.cancel()
    fadeAnimator = anim
    anim.start()
  }

  private fun applySelectFade(
      breadcrumb: Breadcrumb,
      colorFilter: Int,
      animation: ValueAnimator
  ) {
    val alpha = animation.animatedValue as Float
    val colorFilterColor = breadcrumb.scaleAlpha(colorFilter, alpha)
    breadcrumb.binding.numberContainer.background.setColorFilter(colorFilterColor, PorterDuff.Mode.SRC_ATOP)

    if (alpha == 0f) breadcrumb.binding.numberContainer.background.colorFilter = null
  }

  fun setInactive() {
    binding.step.visibility = View.VISIBLE
    binding.tick.visibility = View.GONE
  }

  fun setActive() {
    binding.step.visibility = View.GONE
    binding.tick.visibility = View.VISIBLE
  }

  /**
   * The step text is reset on every change. Each call starts a new animator and cancels one
   * already running.
   */
  override fun setSelected(selected: Boolean) {
    binding.step.text = step
    if (selected) {
      animateToSelected()
      // The label and number colours change at once, and only the oval's colour is animated.
      binding.breadcrumbText.setTextColor(ContextCompat.getColor(context, R.color.text))
      binding.step.setTextColor(ContextCompat.getColor(context, R.color.breadCrumbText))
    } else {
      animateToDeselected()
      binding.breadcrumbText.setTextColor(ContextCompat.getColor(context, R.color.secondaryText))
      binding.step.setTextColor(ContextCompat.getColor(context, R.color.deselectedBreadCrumbText))
    }
  }

}
