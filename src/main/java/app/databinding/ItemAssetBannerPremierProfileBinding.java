/*
 * Holds the views of a premier profile banner item, namely a background view, three text views and
 * three containers, together with the banner model bound to them, on top of ViewDataBinding.
 * Unlike the no-parent inflaters nearby, both inflate overloads pass the caller's root and
 * attachToRoot straight through to inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetPremierProfileBanner;
import com.gpshopper.boohooman.R;

public abstract class ItemAssetBannerPremierProfileBinding extends ViewDataBinding {
  /**
   * The banner given to setBanner. No getter is declared here, so code reads it from this field.
   */
  public ContentAssetPremierProfileBanner mBanner;

  public final View background;

  public final AppCompatTextView title;

  public final AppCompatTextView subtitle;

  public final AppCompatTextView actionText;

  public final ConstraintLayout firstContainer;

  public final ConstraintLayout secondContainer;

  public final ConstraintLayout thirdContainer;

  public ItemAssetBannerPremierProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View background, AppCompatTextView title, AppCompatTextView subtitle,
      AppCompatTextView actionText, ConstraintLayout firstContainer,
      ConstraintLayout secondContainer, ConstraintLayout thirdContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.title = title;
    this.subtitle = subtitle;
    this.actionText = actionText;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
  }

  /**
   * Abstract: the subclass that binds this layout decides how the banner reaches the views.
   */
  public abstract void setBanner(ContentAssetPremierProfileBanner banner);

  /**
   * root may be null. With attachToRoot false, a non-null root still lets the inflated view take
   * layout params sized for that parent.
   */
  public static ItemAssetBannerPremierProfileBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAssetBannerPremierProfileBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true, the view is added to root as part of inflation.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_banner_premier_profile, root, attachToRoot, component);
  }
}
