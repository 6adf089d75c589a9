/*
 * Gives direct references to the views of the click-and-collect activity layout. Both inflate
 * overloads build the layout detached, optionally add it to a parent, and hand the root to bind.
 * bind looks up each required ID in a fixed order and constructs the holder only when every lookup
 * succeeds. The first ID that is not found stops the lookups and raises a NullPointerException
 * that names that resource. Every field is final and set once in the constructor, so a binding
 * reflects the view tree as it stood when bind ran.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.LanvetroButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder; an instance only comes from bind, directly or through inflate, unless a caller
 * supplies the views to the constructor itself.
 */
public final class ActivityClickAndCollectBinding {
  public final AppCompatImageView clickCollectIcon;

  public final RecyclerView clickCollectListRecycler;

  public final RelativeLayout clickCollectLoading;

  public final LanvetroButton clickCollectLookupButton;

  public final LanvetroButton clickCollectSelectContinueButton;

  public final TabLayout clickCollectTabs;

  public final Toolbar clickCollectToolbar;

  public final FrameLayout continueView;

  public final View divider;

  public final AppCompatTextView locationsInformation;

  public final TextInputEditText lookupEditText;

  public final TextInputLayout lookupInput;

  public final LinearLayout lookupView;

  public final AppCompatTextView mapAlertText;

  public final RelativeLayout selectedDetailsView;

  public final LanvetroButton selectedDirectionButton;

  public final AppCompatTextView selectedDistance;

  public final LinearLayout selectedInfoView;

  public final AppCompatTextView selectedStoreAddress;

  public final AppCompatTextView selectedStoreName;

  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it, and it is what a caller
   * attaches or sets as content.
   */
  public final RelativeLayout rootLayout;

  /**
   * Only assigns; it checks nothing itself, and bind is what guarantees that every argument is
   * non-null.
   */
  public ActivityClickAndCollectBinding(RelativeLayout rootLayout,
      AppCompatImageView clickCollectIcon, RecyclerView clickCollectListRecycler,
      RelativeLayout clickCollectLoading, LanvetroButton clickCollectLookupButton,
      LanvetroButton clickCollectSelectContinueButton, TabLayout clickCollectTabs,
      Toolbar clickCollectToolbar, FrameLayout continueView, View divider,
      AppCompatTextView locationsInformation, TextInputEditText lookupEditText,
      TextInputLayout lookupInput, LinearLayout lookupView,
      AppCompatTextView mapAlertText, RelativeLayout selectedDetailsView,
      LanvetroButton selectedDirectionButton, AppCompatTextView selectedDistance,
      LinearLayout selectedInfoView, AppCompatTextView selectedStoreAddress,
      AppCompatTextView selectedStoreName) {
    this.rootLayout = rootLayout;
    this.clickCollectIcon = clickCollectIcon;
    this.clickCollectListRecycler = clickCollectListRecycler;
    this.clickCollectLoading = clickCollectLoading;
    this.clickCollectLookupButton = clickCollectLookupButton;
    this.clickCollectSelectContinueButton = clickCollectSelectContinueButton;
    this.clickCollectTabs = clickCollectTabs;
    this.clickCollectToolbar = clickCollectToolbar;
    this.continueView = continueView;
    this.divider = divider;
    this.locationsInformation = locationsInformation;
    this.lookupEditText = lookupEditText;
    this.lookupInput = lookupInput;
    this.lookupView = lookupView;
    this.mapAlertText = mapAlertText;
    this.selectedDetailsView = selectedDetailsView;
    this.selectedDirectionButton = selectedDirectionButton;
    this.selectedDistance = selectedDistance;
    this.selectedInfoView = selectedInfoView;
    this.selectedStoreAddress = selectedStoreAddress;
    this.selectedStoreName = selectedStoreName;
  }

  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes a null parent and false, so the returned root is detached and the caller must attach
   * getRoot() itself.
   */
  public static ActivityClickAndCollectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityClickAndCollectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so that the result is the layout's own root and not the parent;
    // attaching is then done by hand below. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_click_and_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout, or the cast in the return throws
   * ClassCastException, and it must contain every ID below; findChildViewById searches rootView's
   * descendants for each ID.
   */
  public static ActivityClickAndCollectBinding bind(View rootView) {
    // Holds the ID last tried, so that after a break the error path can name the exact view that
    // was missing.
    int id;
    // Labelled block: each break jumps past the return to the error path, and the block is left
    // normally only through the return, once all lookups succeed.
    missingId: {
      id = R.id.click_collect_icon;
      AppCompatImageView clickCollectIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clickCollectIcon == null) {
        break missingId;
      }

      id = R.id.click_collect_list_recycler;
      RecyclerView clickCollectListRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (clickCollectListRecycler == null) {
        break missingId;
      }

      id = R.id.click_collect_loading;
      RelativeLayout clickCollectLoading = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (clickCollectLoading == null) {
        break missingId;
      }

      id = R.id.click_collect_lookup_button;
      LanvetroButton clickCollectLookupButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (clickCollectLookupButton == null) {
        break missingId;
      }

      id = R.id.click_collect_select_continue_button;
      LanvetroButton clickCollectSelectContinueButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (clickCollectSelectContinueButton == null) {
        break missingId;
      }

      id = R.id.click_collect_tabs;
      TabLayout clickCollectTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (clickCollectTabs == null) {
        break missingId;
      }

      id = R.id.click_collect_toolbar;
      Toolbar clickCollectToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (clickCollectToolbar == null) {
        break missingId;
      }

      id = R.id.continue_view;
      FrameLayout continueView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (continueView == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is kept as a plain View, so there is no cast and any view type with this ID is
      // accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.locations_information;
      AppCompatTextView locationsInformation = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (locationsInformation == null) {
        break missingId;
      }

      id = R.id.lookup_edit_text;
      TextInputEditText lookupEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (lookupEditText == null) {
        break missingId;
      }

      id = R.id.lookup_input;
      TextInputLayout lookupInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (lookupInput == null) {
        break missingId;
      }

      id = R.id.lookup_view;
      LinearLayout lookupView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lookupView == null) {
        break missingId;
      }

      id = R.id.map_alert_text;
      AppCompatTextView mapAlertText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mapAlertText == null) {
        break missingId;
      }

      id = R.id.selected_details_view;
      RelativeLayout selectedDetailsView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectedDetailsView == null) {
        break missingId;
      }

      id = R.id.selected_direction_button;
      LanvetroButton selectedDirectionButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (selectedDirectionButton == null) {
        break missingId;
      }

      id = R.id.selected_distance;
      AppCompatTextView selectedDistance = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedDistance == null) {
        break missingId;
      }

      id = R.id.selected_info_view;
      LinearLayout selectedInfoView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectedInfoView == null) {
        break missingId;
      }

      id = R.id.selected_store_address;
      AppCompatTextView selectedStoreAddress = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedStoreAddress == null) {
        break missingId;
      }

      id = R.id.selected_store_name;
      AppCompatTextView selectedStoreName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedStoreName == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views; the root itself is cast here
      // and not checked earlier.
      return new ActivityClickAndCollectBinding((RelativeLayout) rootView, clickCollectIcon,
          clickCollectListRecycler, clickCollectLoading, clickCollectLookupButton,
          clickCollectSelectContinueButton, clickCollectTabs, clickCollectToolbar, continueView,
          divider, locationsInformation, lookupEditText, lookupInput, lookupView, mapAlertText,
          selectedDetailsView, selectedDirectionButton, selectedDistance, selectedInfoView,
          selectedStoreAddress, selectedStoreName);
    }
    // getResourceName turns the int ID into its "package:id/name" form; for example, a missing
    // lookup_edit_text yields a message ending in ":id/lookup_edit_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
