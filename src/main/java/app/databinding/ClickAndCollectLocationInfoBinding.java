/*
 * Wraps the views of the click-and-collect location info layout as typed fields. inflate builds
 * the layout and hands its root to bind. bind looks up each required child by id in a fixed order
 * and stops at the first one it cannot find. If every lookup succeeds, bind builds the holder
 * through the constructor. Otherwise it throws a NullPointerException naming that view's resource,
 * so bind never returns an instance with a null view field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

public final class ClickAndCollectLocationInfoBinding {
  /**
   * The layout's root, cast from the view given to bind and returned by getRoot.
   */
  public final ConstraintLayout rootView;

  public final AppCompatTextView address;

  public final AppCompatImageButton closeIcon;

  public final AppCompatTextView days;

  public final LanvetroButton getDirectionsButton;

  public final Guideline guideline;

  public final AppCompatTextView hoursTitle;

  public final AppCompatImageView logo;

  public final AppCompatTextView name;

  public final AppCompatTextView openingTimes;

  public final LanvetroButton selectLocationButton;

  public final AppCompatTextView storeState;

  public final AppCompatTextView title;

  /**
   * Stores the views as given, with no checks. bind is the path that makes sure every one of them
   * was found.
   */
  public ClickAndCollectLocationInfoBinding(ConstraintLayout rootView,
      AppCompatTextView address, AppCompatImageButton closeIcon,
      AppCompatTextView days, LanvetroButton getDirectionsButton,
      Guideline guideline, AppCompatTextView hoursTitle,
      AppCompatImageView logo, AppCompatTextView name,
      AppCompatTextView openingTimes, LanvetroButton selectLocationButton,
      AppCompatTextView storeState, AppCompatTextView title) {
    this.rootView = rootView;
    this.address = address;
    this.closeIcon = closeIcon;
    this.days = days;
    this.getDirectionsButton = getDirectionsButton;
    this.guideline = guideline;
    this.hoursTitle = hoursTitle;
    this.logo = logo;
    this.name = name;
    this.openingTimes = openingTimes;
    this.selectLocationButton = selectLocationButton;
    this.storeState = storeState;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent
   * container.
   */
  public static ClickAndCollectLocationInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ClickAndCollectLocationInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done by hand below so that root is the
    // layout's own root view, which bind needs, rather than the parent that LayoutInflater.inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.view_click_and_collect_location_info, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root. Views are searched among its children,
   * and any other root type fails the final cast with a ClassCastException.
   */
  public static ClickAndCollectLocationInfoBinding bind(View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // Each break leaves this block with id still set to the lookup that failed. Reaching the
    // return means all twelve views were found.
    missingId: {
      id = R.id.address;
      AppCompatTextView address = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.close_icon;
      AppCompatImageButton closeIcon = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.days;
      AppCompatTextView days = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.get_directions_button;
      LanvetroButton getDirectionsButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (getDirectionsButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hours_title;
      AppCompatTextView hoursTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursTitle == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.opening_times;
      AppCompatTextView openingTimes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (openingTimes == null) {
        break missingId;
      }

      id = R.id.select_location_button;
      LanvetroButton selectLocationButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (selectLocationButton == null) {
        break missingId;
      }

      id = R.id.store_state;
      AppCompatTextView storeState = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (storeState == null) {
        break missingId;
      }

      // title's id is read from a different R class than the other lookups.
      id = com.dorsalin.sdk.R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ClickAndCollectLocationInfoBinding((ConstraintLayout) rootView, address,
          closeIcon, days, getDirectionsButton, guideline, hoursTitle, logo, name, openingTimes,
          selectLocationButton, storeState, title);
    }
    // Example: if address and close_icon are found but days is not, id still holds R.id.days here,
    // so the message ends with the full resource name of days, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
