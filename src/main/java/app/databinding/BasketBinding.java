/*
 * Wraps the basket fragment layout in a view binding, with one final field per required child and
 * the app bar held as a nested ToolbarBinding. inflate always inflates fragment_basket detached,
 * attaches it to parent only when asked, and then hands the root to bind. bind looks up the eight
 * children in a fixed order. It either builds the binding or throws a NullPointerException naming
 * the first ID it could not find. The root must be a RelativeLayout, because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public final class BasketBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final ContentAssetView assetView;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final View modalBg;

  @NonNull
  public final ContentAssetView pricingPolicy;

  @NonNull
  public final RecyclerView productsRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ZeroStateView zeroState;

  /**
   * Stores the views as given, with no checks; bind is the path that makes sure none of them is
   * null.
   */
  public BasketBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding appBar,
      @NonNull ContentAssetView assetView, @NonNull FrameLayout footer,
      @NonNull View modalBg, @NonNull ContentAssetView pricingPolicy,
      @NonNull RecyclerView productsRecycler, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ZeroStateView zeroState) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.assetView = assetView;
    this.footer = footer;
    this.modalBg = modalBg;
    this.pricingPolicy = pricingPolicy;
    this.productsRecycler = productsRecycler;
    this.swipeRefresh = swipeRefresh;
    this.zeroState = zeroState;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflater from adding the view itself, so it is
    // added at most once below. parent must be non-null whenever attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID set.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app_bar view is passed to ToolbarBinding.bind, so the appBar field holds that nested
      // binding rather than the raw view.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.asset_view;
      ContentAssetView assetView = ViewBindings.findChildViewById(rootView, id);
      if (assetView == null) {
        break missingId;
      }

      id = R.id.footer;
      FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.modal_bg;
      View modalBg = ViewBindings.findChildViewById(rootView, id);
      if (modalBg == null) {
        break missingId;
      }

      id = R.id.pricing_policy;
      ContentAssetView pricingPolicy = ViewBindings.findChildViewById(rootView, id);
      if (pricingPolicy == null) {
        break missingId;
      }

      id = R.id.products_recycler;
      RecyclerView productsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (productsRecycler == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.zero_state;
      ZeroStateView zeroState = ViewBindings.findChildViewById(rootView, id);
      if (zeroState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout, even
      // when every child was found.
      return new BasketBinding((RelativeLayout) rootView, binding_appBar, assetView, footer,
          modalBg, pricingPolicy, productsRecycler, swipeRefresh, zeroState);
    }
    // Reached only through break missingId, with id still holding the last ID tried. For example,
    // if products_recycler is absent the message names that resource, and the swipe_refresh and
    // zero_state lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
