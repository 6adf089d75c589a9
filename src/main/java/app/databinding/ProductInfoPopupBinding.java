/*
 * Binds the product info popup layout. Its root is a RelativeLayout holding a close button, a
 * loading indicator, three content asset slots, a tab layout, a recycler of product info and a top
 * button bar. bind takes a root that has already been inflated. It looks up eight children in a
 * fixed order and either builds the binding from all of them or throws an exception that names the
 * first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.tabs.TabLayout;
import com.gpshopper.boohooman.R;

public final class ProductInfoPopupBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ContentAssetView footerContentAsset;

  @NonNull
  public final ContentAssetView headerContentAsset;

  @NonNull
  public final ContentAssetView middleContentAsset;

  @NonNull
  public final RecyclerView productInfoRecycler;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout topButtonBar;

  public ProductInfoPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull ProgressBar loadingProgress,
      @NonNull ContentAssetView footerContentAsset, @NonNull ContentAssetView headerContentAsset,
      @NonNull ContentAssetView middleContentAsset, @NonNull RecyclerView productInfoRecycler,
      @NonNull TabLayout tabLayout, @NonNull RelativeLayout topButtonBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loadingProgress = loadingProgress;
    this.footerContentAsset = footerContentAsset;
    this.headerContentAsset = headerContentAsset;
    this.middleContentAsset = middleContentAsset;
    this.productInfoRecycler = productInfoRecycler;
    this.tabLayout = tabLayout;
    this.topButtonBar = topButtonBar;
  }

  @NonNull
  public static ProductInfoPopupBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break carries the failing id out of the labeled block.
    int id;
    missingId: {
      id = R.id.close_button;
      // The search covers only the descendants of rootView, so each of these ids has to belong to
      // a child view, not to the root.
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The field name differs from the id: the view with id info_popup_loading is stored as
      // loadingProgress.
      id = R.id.info_popup_loading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.product_info_footer_content_asset;
      ContentAssetView footerContentAsset = ViewBindings.findChildViewById(rootView, id);
      if (footerContentAsset == null) {
        break missingId;
      }

      id = R.id.product_info_header_content_asset;
      ContentAssetView headerContentAsset = ViewBindings.findChildViewById(rootView, id);
      if (headerContentAsset == null) {
        break missingId;
      }

      id = R.id.product_info_middle_content_asset;
      ContentAssetView middleContentAsset = ViewBindings.findChildViewById(rootView, id);
      if (middleContentAsset == null) {
        break missingId;
      }

      id = R.id.product_info_recycler;
      RecyclerView productInfoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (productInfoRecycler == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_button_bar;
      RelativeLayout topButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (topButtonBar == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A root that is not a
      // RelativeLayout therefore throws ClassCastException, not the missing-view error.
      return new ProductInfoPopupBinding((RelativeLayout) rootView, closeButton, loadingProgress,
          footerContentAsset, headerContentAsset, middleContentAsset, productInfoRecycler,
          tabLayout, topButtonBar);
    }
    // For example, with tab_layout absent but the six earlier ids present, id still holds
    // R.id.tab_layout and the message ends with id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
