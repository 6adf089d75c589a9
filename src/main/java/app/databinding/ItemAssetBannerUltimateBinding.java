/*
 * Holds references to the views of the item_asset_banner_ultimate layout, plus the banner model
 * the layout is bound to. Callers get an instance through inflate, which inflates the layout and
 * returns an object of a concrete subclass, since this class is abstract. That subclass supplies
 * setBanner, while getBanner only reads the shared mBanner field. The constructor receives every
 * view already resolved, so this class looks up no views itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetUltimateBanner;
import com.google.android.material.button.MaterialButton;
import com.gpshopper.boohooman.R;

public abstract class ItemAssetBannerUltimateBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatImageView bannerImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView originalPriceText;

  @NonNull
  public final AppCompatTextView discountText;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView ctaText;

  @NonNull
  public final ConstraintLayout bannerLayout;

  /**
   * Unlike the neighbouring fields this holds a CountdownBinding rather than a view, so the views
   * inside it are reached through that binding's own fields.
   */
  @NonNull
  public final CountdownBinding priceBlock;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout textLayout;

  @NonNull
  public final AppCompatTextView legalText;

  @NonNull
  public final AppCompatTextView upto;

  @NonNull
  public final AppCompatTextView line1;

  @NonNull
  public final AppCompatTextView line2;

  @NonNull
  public final AppCompatTextView line3;

  @NonNull
  public final AppCompatTextView asterisk;

  @NonNull
  public final AppCompatTextView caveat;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final MaterialButton actionCta;

  /**
   * Read by getBanner and never written in this class, so it stays null until something else
   * assigns it; being public, it can also be written directly without going through setBanner.
   */
  public ContentAssetUltimateBanner mBanner;

  public ItemAssetBannerUltimateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton actionButton, AppCompatTextView titleText,
      AppCompatTextView subtitleText, View divider, AppCompatTextView priceText,
      AppCompatImageView bannerImage, ConstraintLayout contentLayout, LinearLayout linearLayout,
      AppCompatTextView originalPriceText, AppCompatTextView discountText,
      AppCompatTextView badgeText, AppCompatTextView captionText, AppCompatTextView footerText,
      AppCompatTextView ctaText, ConstraintLayout bannerLayout, CountdownBinding priceBlock,
      View bottomDivider, ConstraintLayout textLayout, AppCompatTextView legalText,
      AppCompatTextView upto, AppCompatTextView line1, AppCompatTextView line2,
      AppCompatTextView line3, AppCompatTextView asterisk, AppCompatTextView caveat,
      AppCompatTextView actionText, MaterialButton actionCta) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.priceText = priceText;
    this.bannerImage = bannerImage;
    this.contentLayout = contentLayout;
    this.linearLayout = linearLayout;
    this.originalPriceText = originalPriceText;
    this.discountText = discountText;
    this.badgeText = badgeText;
    this.captionText = captionText;
    this.footerText = footerText;
    this.ctaText = ctaText;
    this.bannerLayout = bannerLayout;
    this.priceBlock = priceBlock;
    this.bottomDivider = bottomDivider;
    this.textLayout = textLayout;
    this.legalText = legalText;
    this.upto = upto;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.asterisk = asterisk;
    this.caveat = caveat;
    this.actionText = actionText;
    this.actionCta = actionCta;
  }

  /**
   * Abstract, so what binding a new banner does, including whether mBanner is updated and the
   * views refreshed, is decided by the concrete subclass; the signature allows a null banner.
   */
  public abstract void setBanner(@Nullable ContentAssetUltimateBanner banner);

  @Nullable
  public ContentAssetUltimateBanner getBanner() {
    return mBanner;
  }

  /**
   * Convenience form that fills in DataBindingUtil's default binding component; root supplies
   * layout parameters and, when attachToRoot is true, is the parent the inflated view is added to.
   */
  @NonNull
  public static ItemAssetBannerUltimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssetBannerUltimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_asset_banner_ultimate through ViewDataBinding.inflateInternal and
    // returns the binding created for it; the explicit type argument lets the result come back as
    // this class without a cast.
    return ViewDataBinding.<ItemAssetBannerUltimateBinding>inflateInternal(inflater, R.layout.item_asset_banner_ultimate, root, attachToRoot, component);
  }
}
