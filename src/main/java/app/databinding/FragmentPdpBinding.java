/*
 * Holds a typed reference to each child view that the product detail layout needs, so callers
 * never search the tree by id themselves. inflate expands R.layout.fragment_pdp without attaching
 * it, adds the result to the parent by hand when asked, and then hands the root to bind. bind
 * walks a fixed list of ids inside a labelled block and only builds a binding once each lookup has
 * produced a view; a failed lookup leaves the block and is turned into an exception that carries
 * the resource name. The included pricing-policy view is wrapped in its own
 * GlobalPricingPolicyLinkBinding. The root CoordinatorLayout is stored twice, as root and
 * coordinatorRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvetro.app.shop.ProductSetView;
import com.lanvetro.app.views.ImageDotsIndicatorView;
import com.lanvetro.app.views.NotifyMeFabView;
import com.lanvetro.app.views.PriceView;
import com.lanvetro.app.views.WishlistHeartView;
import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

/**
 * Final and unrelated to ViewDataBinding: it has no variables, observers or rebinding, only view
 * references fixed at construction.
 */
public final class FragmentPdpBinding {

  /**
   * The inflated top view; when built by bind it is the same object as coordinatorRoot.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ProgressBar ancillaryProgress;

  @NonNull
  public final RecyclerView ancillaryRecycler;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView callOutMessage;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final ContentAssetView contentAsset;

  @NonNull
  public final View contentAssetDivider;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ConstraintLayout imgContent;

  @NonNull
  public final LinearLayout infoButtons;

  @NonNull
  public final View infoButtonsDivider;

  @NonNull
  public final AppCompatTextView nameLabel;

  @NonNull
  public final AppCompatTextView nameLabelAbove;

  @NonNull
  public final AppCompatTextView nameLabelBelow;

  @NonNull
  public final ConstraintLayout nameAndPriceTitles;

  @NonNull
  public final NotifyMeFabView notifyMeFab;

  @NonNull
  public final ImageDotsIndicatorView pagerIndicator;

  @NonNull
  public final ContentAssetView paymentCalculatorContentAsset;

  /**
   * Filled from the constructor's root2 argument. bind passes rootView for both root and root2, so
   * the two fields point at one view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final View pdpDivider;

  @NonNull
  public final ZeroStateView pdpZeroStateView;

  /**
   * Keeps the nested binding for the included layout, not the included view itself; reach that
   * view's children through this object.
   */
  @NonNull
  public final GlobalPricingPolicyLinkBinding ppInclude;

  @NonNull
  public final AppCompatTextView ppTitle;

  @NonNull
  public final ConstraintLayout priceAndTitle;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final AppCompatTextView pricingPolicyText;

  @NonNull
  public final LinearLayoutCompat pricingPolicyTextContainer;

  @NonNull
  public final AppCompatTextView productPrimaryOverlay;

  @NonNull
  public final AppCompatTextView productSaleTag;

  @NonNull
  public final ProductSetView productSet;

  @NonNull
  public final AppCompatTextView productSetTextView;

  @NonNull
  public final MaterialTextView productTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatImageButton shareProduct;

  @NonNull
  public final RecyclerView swatchRecycler;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView vatText;

  /**
   * bind looks this up under R.id.visual_search_image, so the id name and the field name differ;
   * search for the id, not the field, when editing the layout.
   */
  @NonNull
  public final AppCompatImageView veldeNixImage;

  @NonNull
  public final AppCompatTextView veldeNixText;

  @NonNull
  public final WishlistHeartView wishlist;

  /**
   * Only assigns fields. Lookups and the missing-view check live in bind, so code that calls this
   * constructor directly gets no checking at all.
   */
  public FragmentPdpBinding(@NonNull CoordinatorLayout root, @NonNull ProgressBar ancillaryProgress,
      @NonNull RecyclerView ancillaryRecycler, @NonNull AppBarLayout appBar,
      @NonNull AppCompatTextView callOutMessage, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull ContentAssetView contentAsset, @NonNull View contentAssetDivider,
      @NonNull RelativeLayout contentLayout, @NonNull NestedScrollView contentScroll,
      @NonNull FloatingActionButton fab, @NonNull AppCompatImageView image,
      @NonNull ViewPager2 imagePager, @NonNull ConstraintLayout imgContent,
      @NonNull LinearLayout infoButtons, @NonNull View infoButtonsDivider,
      @NonNull AppCompatTextView nameLabel, @NonNull AppCompatTextView nameLabelAbove,
      @NonNull AppCompatTextView nameLabelBelow, @NonNull ConstraintLayout nameAndPriceTitles,
      @NonNull NotifyMeFabView notifyMeFab, @NonNull ImageDotsIndicatorView pagerIndicator,
      @NonNull ContentAssetView paymentCalculatorContentAsset,
      @NonNull CoordinatorLayout root2, @NonNull View pdpDivider,
      @NonNull ZeroStateView pdpZeroStateView, @NonNull GlobalPricingPolicyLinkBinding ppInclude,
      @NonNull AppCompatTextView ppTitle, @NonNull ConstraintLayout priceAndTitle,
      @NonNull PriceView priceView, @NonNull AppCompatTextView pricingPolicyText,
      @NonNull LinearLayoutCompat pricingPolicyTextContainer,
      @NonNull AppCompatTextView productPrimaryOverlay, @NonNull AppCompatTextView productSaleTag,
      @NonNull ProductSetView productSet, @NonNull AppCompatTextView productSetTextView,
      @NonNull MaterialTextView productTitle, @NonNull ProgressBar progress,
      @NonNull AppCompatImageButton shareProduct, @NonNull RecyclerView swatchRecycler,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull AppCompatTextView vatText,
      @NonNull AppCompatImageView veldeNixImage, @NonNull AppCompatTextView veldeNixText,
      @NonNull WishlistHeartView wishlist) {
    this.root = root;
    this.ancillaryProgress = ancillaryProgress;
    this.ancillaryRecycler = ancillaryRecycler;
    this.appBar = appBar;
    this.callOutMessage = callOutMessage;
    this.collapsingLayout = collapsingLayout;
    this.contentAsset = contentAsset;
    this.contentAssetDivider = contentAssetDivider;
    this.contentLayout = contentLayout;
    this.contentScroll = contentScroll;
    this.fab = fab;
    this.image = image;
    this.imagePager = imagePager;
    this.imgContent = imgContent;
    this.infoButtons = infoButtons;
    this.infoButtonsDivider = infoButtonsDivider;
    this.nameLabel = nameLabel;
    this.nameLabelAbove = nameLabelAbove;
    this.nameLabelBelow = nameLabelBelow;
    this.nameAndPriceTitles = nameAndPriceTitles;
    this.notifyMeFab = notifyMeFab;
    this.pagerIndicator = pagerIndicator;
    this.paymentCalculatorContentAsset = paymentCalculatorContentAsset;
    // root2 becomes coordinatorRoot; root itself was assigned from the first parameter.
    this.coordinatorRoot = root2;
    this.pdpDivider = pdpDivider;
    this.pdpZeroStateView = pdpZeroStateView;
    this.ppInclude = ppInclude;
    this.ppTitle = ppTitle;
    this.priceAndTitle = priceAndTitle;
    this.priceView = priceView;
    this.pricingPolicyText = pricingPolicyText;
    this.pricingPolicyTextContainer = pricingPolicyTextContainer;
    this.productPrimaryOverlay = productPrimaryOverlay;
    this.productSaleTag = productSaleTag;
    this.productSet = productSet;
    this.productSetTextView = productSetTextView;
    this.productTitle = productTitle;
    this.progress = progress;
    this.shareProduct = shareProduct;
    this.swatchRecycler = swatchRecycler;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.vatText = vatText;
    this.veldeNixImage = veldeNixImage;
    this.veldeNixText = veldeNixText;
    this.wishlist = wishlist;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the layout's top view, the same object that inflate created or bind received.
    return root;
  }

  @NonNull
  public static FragmentPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own top view instead of the
    // parent; a non-null parent is still used to build that view's layout params.
    View root = inflater.inflate(R.layout.fragment_pdp, parent, false);
    // Attaching here, after inflation, keeps root pointing at the inflated view while still
    // letting the caller ask for it to be added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and the failure path are in bind; an exception from it propagates out of
    // inflate.
    return bind(root);
  }

  @NonNull
  public static FragmentPdpBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed; the code after the block reads it.
    int id;
    // Every child view is required; the first missing one ends the lookup and is reported below.
    missingId: {
      // Lookups run in the order written; for example, if both app_bar and fab are absent, app_bar
      // is the one reported because it is tried first.
      id = R.id.ancillary_progress;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
      // Its generic result is cast at this assignment, so a view with the right id but the wrong
      // class throws ClassCastException here instead of taking the missing-id path.
      ProgressBar ancillaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (ancillaryProgress == null) {
        break missingId;
      }

      id = R.id.ancillary_recycler;
      RecyclerView ancillaryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ancillaryRecycler == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.call_out_message;
      AppCompatTextView callOutMessage = ViewBindings.findChildViewById(rootView, id);
      if (callOutMessage == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.content_asset;
      ContentAssetView contentAsset = ViewBindings.findChildViewById(rootView, id);
      if (contentAsset == null) {
        break missingId;
      }

      id = R.id.content_asset_divider;
      View contentAssetDivider = ViewBindings.findChildViewById(rootView, id);
      if (contentAssetDivider == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than the app's own, so the name
      // printed on failure is that package's resource name.
      id = com.dorsalin.sdk.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.img_content;
      ConstraintLayout imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.info_buttons;
      LinearLayout infoButtons = ViewBindings.findChildViewById(rootView, id);
      if (infoButtons == null) {
        break missingId;
      }

      id = R.id.info_buttons_divider;
      View infoButtonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoButtonsDivider == null) {
        break missingId;
      }

      id = R.id.name_label;
      AppCompatTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_label_above;
      AppCompatTextView nameLabelAbove = ViewBindings.findChildViewById(rootView, id);
      if (nameLabelAbove == null) {
        break missingId;
      }

      id = R.id.name_label_below;
      AppCompatTextView nameLabelBelow = ViewBindings.findChildViewById(rootView, id);
      if (nameLabelBelow == null) {
        break missingId;
      }

      id = R.id.name_price_titles;
      ConstraintLayout nameAndPriceTitles = ViewBindings.findChildViewById(rootView, id);
      if (nameAndPriceTitles == null) {
        break missingId;
      }

      id = R.id.notify_me_fab;
      NotifyMeFabView notifyMeFab = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeFab == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      ImageDotsIndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.payment_calculator_content_asset;
      ContentAssetView paymentCalculatorContentAsset = ViewBindings.findChildViewById(rootView, id);
      if (paymentCalculatorContentAsset == null) {
        break missingId;
      }

      // The top view is not looked up by id, so it can never take the missing-id path; if rootView
      // is not a CoordinatorLayout, this cast throws after the 22 lookups above have already
      // succeeded.
      CoordinatorLayout root2 = (CoordinatorLayout) rootView;

      id = R.id.pdp_divider;
      View pdpDivider = ViewBindings.findChildViewById(rootView, id);
      if (pdpDivider == null) {
        break missingId;
      }

      id = R.id.pdpZeroStateView;
      ZeroStateView pdpZeroStateView = ViewBindings.findChildViewById(rootView, id);
      if (pdpZeroStateView == null) {
        break missingId;
      }

      // Looks up the top view of the included layout; the same view is then given to the nested
      // binding's bind.
      id = R.id.pp;
      View ppInclude = ViewBindings.findChildViewById(rootView, id);
      if (ppInclude == null) {
        break missingId;
      }
      // The found view is passed to GlobalPricingPolicyLinkBinding.bind, and the field keeps that binding
      // rather than the view itself. Any exception from that call propagates out of this method.
      GlobalPricingPolicyLinkBinding binding_ppInclude = GlobalPricingPolicyLinkBinding.bind(ppInclude);

      // Reached only after the nested binding was built, so a failure inside
      // GlobalPricingPolicyLinkBinding.bind stops the walk before pp_title is tried.
      id = R.id.pp_title;
      AppCompatTextView ppTitle = ViewBindings.findChildViewById(rootView, id);
      if (ppTitle == null) {
        break missingId;
      }

      id = R.id.price_and_title;
      ConstraintLayout priceAndTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceAndTitle == null) {
        break missingId;
      }

      id = R.id.price_view;
      PriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.pricing_policy_text;
      AppCompatTextView pricingPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (pricingPolicyText == null) {
        break missingId;
      }

      id = R.id.pricing_policy_text_container;
      LinearLayoutCompat pricingPolicyTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (pricingPolicyTextContainer == null) {
        break missingId;
      }

      id = R.id.product_primary_overlay;
      AppCompatTextView productPrimaryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (productPrimaryOverlay == null) {
        break missingId;
      }

      id = R.id.product_sale_tag;
      AppCompatTextView productSaleTag = ViewBindings.findChildViewById(rootView, id);
      if (productSaleTag == null) {
        break missingId;
      }

      id = R.id.product_set;
      ProductSetView productSet = ViewBindings.findChildViewById(rootView, id);
      if (productSet == null) {
        break missingId;
      }

      id = R.id.product_set_text_view;
      AppCompatTextView productSetTextView = ViewBindings.findChildViewById(rootView, id);
      if (productSetTextView == null) {
        break missingId;
      }

      id = R.id.product_title;
      MaterialTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // A second ProgressBar, separate from ancillaryProgress; the two fields come from different
      // ids and are not interchangeable.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.share_product;
      AppCompatImageButton shareProduct = ViewBindings.findChildViewById(rootView, id);
      if (shareProduct == null) {
        break missingId;
      }

      id = R.id.swatch_recycler;
      RecyclerView swatchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (swatchRecycler == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vat_text;
      AppCompatTextView vatText = ViewBindings.findChildViewById(rootView, id);
      if (vatText == null) {
        break missingId;
      }

      // On failure the message names visual_search_image, not veldeNixImage, because the id name
      // is what gets resolved.
      id = R.id.visual_search_image;
      AppCompatImageView veldeNixImage = ViewBindings.findChildViewById(rootView, id);
      if (veldeNixImage == null) {
        break missingId;
      }

      // Same mismatch as above: the field veldeNixText is filled from R.id.visual_search_text.
      id = R.id.visual_search_text;
      AppCompatTextView veldeNixText = ViewBindings.findChildViewById(rootView, id);
      if (veldeNixText == null) {
        break missingId;
      }

      // Last lookup; only when it also succeeds does control reach the constructor call below.
      id = R.id.wishlist;
      WishlistHeartView wishlist = ViewBindings.findChildViewById(rootView, id);
      if (wishlist == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. rootView is cast again for the first
      // parameter, so root and root2 are the same object. The argument order must follow the
      // constructor exactly: root2 sits between paymentCalculatorContentAsset and pdpDivider, and
      // binding_ppInclude takes the place of the raw view.
      return new FragmentPdpBinding((CoordinatorLayout) rootView, ancillaryProgress,
          ancillaryRecycler, appBar, callOutMessage, collapsingLayout, contentAsset,
          contentAssetDivider, contentLayout, contentScroll, fab, image, imagePager, imgContent,
          infoButtons, infoButtonsDivider, nameLabel, nameLabelAbove, nameLabelBelow,
          nameAndPriceTitles, notifyMeFab, pagerIndicator, paymentCalculatorContentAsset, root2,
          pdpDivider, pdpZeroStateView, binding_ppInclude, ppTitle, priceAndTitle, priceView,
          pricingPolicyText, pricingPolicyTextContainer, productPrimaryOverlay, productSaleTag,
          productSet, productSetTextView, productTitle, progress, shareProduct, swatchRecycler,
          tabLayout, toolbar, vatText, veldeNixImage, veldeNixText, wishlist);
    }
    // Reached only through a break, so id is the last one tried. Resources.getResourceName gives
    // the full package:type/entry form; for example, a missing fab yields "Missing required view
    // with ID: " followed by the app package and ":id/fab".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
