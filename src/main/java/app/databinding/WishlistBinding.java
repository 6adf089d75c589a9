/*
 * View binding for the wishlist screen. Under the root, bind finds the toolbar include, footer,
 * pricing policy include, list, content slot, layout toggle buttons, sort button, top navigation
 * group and zero-state view; the root also serves as rootLayout. The two included layouts are
 * wrapped in their own bindings, ToolbarBinding and GlobalPricingPolicyLinkBinding, as soon as
 * they are found. The lookups run in a fixed order, and the first missing view aborts with an
 * exception naming its id, so every field of a built binding is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.home.wishlist.WishlistFooter;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class WishlistBinding {
  public final ConstraintLayout rootView;

  /**
   * Nested bindings for included layouts; their child views are reached through these objects, not
   * directly.
   */
  public final ToolbarBinding appBar;

  public final WishlistFooter footer;

  public final GlobalPricingPolicyLinkBinding pp;

  public final RecyclerView recyclerView;

  /**
   * The same object as rootView.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Found under the single_content_asset_view id, so the field name and the id differ.
   */
  public final ContentAssetView contentAssetView;

  /**
   * Both layout buttons are required; a layout missing either one cannot be bound.
   */
  public final AppCompatImageView singleLayoutButton;

  public final LanvetroButton sortButton;

  public final RelativeLayout topNavElements;

  public final AppCompatImageView tripleLayoutButton;

  public final ZeroStateView zeroState;

  public WishlistBinding(ConstraintLayout rootView, ToolbarBinding appBar,
      WishlistFooter footer, GlobalPricingPolicyLinkBinding pp,
      RecyclerView recyclerView, ConstraintLayout rootLayout,
      ContentAssetView contentAssetView, AppCompatImageView singleLayoutButton,
      LanvetroButton sortButton, RelativeLayout topNavElements,
      AppCompatImageView tripleLayoutButton, ZeroStateView zeroState) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.footer = footer;
    this.pp = pp;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.contentAssetView = contentAssetView;
    this.singleLayoutButton = singleLayoutButton;
    this.sortButton = sortButton;
    this.topNavElements = topNavElements;
    this.tripleLayoutButton = tripleLayoutButton;
    this.zeroState = zeroState;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WishlistBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_wishlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WishlistBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The include's root view goes to ToolbarBinding.bind right after the null check, before the
      // remaining lookups.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.footer;
      WishlistFooter footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.pp;
      View pp = ViewBindings.findChildViewById(rootView, id);
      if (pp == null) {
        break missingId;
      }
      // Bound the same way as the toolbar include.
      GlobalPricingPolicyLinkBinding binding_pp = GlobalPricingPolicyLinkBinding.bind(pp);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast instead of searched for; this requires the layout root to be a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.single_content_asset_view;
      ContentAssetView contentAssetView = ViewBindings.findChildViewById(rootView, id);
      if (contentAssetView == null) {
        break missingId;
      }

      id = R.id.single_layout_button;
      AppCompatImageView singleLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (singleLayoutButton == null) {
        break missingId;
      }

      id = R.id.sort_button;
      LanvetroButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.top_nav_elements;
      RelativeLayout topNavElements = ViewBindings.findChildViewById(rootView, id);
      if (topNavElements == null) {
        break missingId;
      }

      id = R.id.triple_layout_button;
      AppCompatImageView tripleLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (tripleLayoutButton == null) {
        break missingId;
      }

      id = R.id.zero_state;
      ZeroStateView zeroState = ViewBindings.findChildViewById(rootView, id);
      if (zeroState == null) {
        break missingId;
      }

      return new WishlistBinding((ConstraintLayout) rootView, binding_appBar, footer,
          binding_pp, recyclerView, rootLayout, contentAssetView, singleLayoutButton,
          sortButton, topNavElements, tripleLayoutButton, zeroState);
    }
    // id still holds the lookup that failed, and its resource name goes into the message; for
    // example, zero_state when the zero-state view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
