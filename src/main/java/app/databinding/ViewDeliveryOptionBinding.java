/*
 * View binding for one delivery option row laid out in a ConstraintLayout. bind looks up the
 * title, description, price and price-details texts, a guideline and the tick icon by id, and uses
 * the root itself as the root field. The lookups run in field order, and the first missing view
 * aborts with a NullPointerException that names its resource id. A constructed binding therefore
 * has every field set. inflate only creates the view and hands it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class ViewDeliveryOptionBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView deliveryOptionDescriptionTV;

  public final AppCompatTextView deliveryOptionPriceDetailsTV;

  public final AppCompatTextView deliveryOptionPriceTV;

  public final AppCompatTextView deliveryOptionTitleTV;

  public final Guideline guideline2;

  /**
   * The same object as rootView, exposed under a second name.
   */
  public final ConstraintLayout root;

  /**
   * Required like every other view, so a layout variant without the tick icon cannot be bound.
   */
  public final AppCompatImageView tickIcon;

  public ViewDeliveryOptionBinding(ConstraintLayout rootView,
      AppCompatTextView deliveryOptionDescriptionTV,
      AppCompatTextView deliveryOptionPriceDetailsTV,
      AppCompatTextView deliveryOptionPriceTV,
      AppCompatTextView deliveryOptionTitleTV, Guideline guideline2,
      ConstraintLayout root, AppCompatImageView tickIcon) {
    this.rootView = rootView;
    this.deliveryOptionDescriptionTV = deliveryOptionDescriptionTV;
    this.deliveryOptionPriceDetailsTV = deliveryOptionPriceDetailsTV;
    this.deliveryOptionPriceTV = deliveryOptionPriceTV;
    this.deliveryOptionTitleTV = deliveryOptionTitleTV;
    this.guideline2 = guideline2;
    this.root = root;
    this.tickIcon = tickIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewDeliveryOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_delivery_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewDeliveryOptionBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step sets id before searching, so the message below always names the view that was
      // missing.
      id = R.id.deliveryOptionDescriptionTV;
      AppCompatTextView deliveryOptionDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionDescriptionTV == null) {
        break missingId;
      }

      id = R.id.deliveryOptionPriceDetailsTV;
      AppCompatTextView deliveryOptionPriceDetailsTV = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionPriceDetailsTV == null) {
        break missingId;
      }

      id = R.id.deliveryOptionPriceTV;
      AppCompatTextView deliveryOptionPriceTV = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionPriceTV == null) {
        break missingId;
      }

      id = R.id.deliveryOptionTitleTV;
      AppCompatTextView deliveryOptionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionTitleTV == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // The guideline is a layout helper, but it is still required; if it is absent the bind
      // fails.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, so it cannot be missing; the cast needs a
      // ConstraintLayout root.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tick_icon;
      AppCompatImageView tickIcon = ViewBindings.findChildViewById(rootView, id);
      if (tickIcon == null) {
        break missingId;
      }

      return new ViewDeliveryOptionBinding((ConstraintLayout) rootView,
          deliveryOptionDescriptionTV, deliveryOptionPriceDetailsTV, deliveryOptionPriceTV,
          deliveryOptionTitleTV, guideline2, root, tickIcon);
    }
    // For example, a layout without the tick icon stops at tick_icon, and that resource name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
