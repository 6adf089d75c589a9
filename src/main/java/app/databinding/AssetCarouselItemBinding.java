/*
 * Holds typed references to the seven views of the asset carousel item layout and inflates that
 * layout through the data binding library. A concrete subclass must implement bindHandler and
 * bindCarousel, which take the ContentActions handler and the ContentAssetCarousel model. Callers
 * normally use the three-argument inflate. It passes the default binding component to the
 * four-argument form, which has ViewDataBinding.inflateInternal build the view tree and casts the
 * result to this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvetro.app.zalmelin.models.ContentAssetCarousel;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ImageDotsIndicatorView;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;

/**
 * Abstract data binding for R.layout.item_asset_carousel. mHandler and mCarousel are its layout
 * variables, set through bindHandler and bindCarousel; nothing here assigns them.
 */
public abstract class AssetCarouselItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final Space spacer;

  @NonNull
  public final LanvetroButton button;

  @NonNull
  public final ViewPager2 carouselPager;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final ImageDotsIndicatorView dotsIndicator;

  @NonNull
  public final View footer;

  public ContentActions mHandler;

  public ContentAssetCarousel mCarousel;

  public AssetCarouselItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View divider, @NonNull Space spacer,
      @NonNull LanvetroButton button, @NonNull ViewPager2 carouselPager, @NonNull AppCompatTextView label,
      @NonNull ImageDotsIndicatorView dotsIndicator, @NonNull View footer) {
    // The view arguments are stored by name, not by position, so each field gets the parameter of
    // the same name whatever order the call lists them in.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.spacer = spacer;
    this.button = button;
    this.carouselPager = carouselPager;
    this.label = label;
    this.dotsIndicator = dotsIndicator;
    this.footer = footer;
  }

  public abstract void bindHandler(@Nullable ContentActions handler);

  public abstract void bindCarousel(@Nullable ContentAssetCarousel carousel);

  @NonNull
  public static AssetCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the component last given to setDefaultComponent,
    // or null if none was set; the four-argument overload accepts either.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static AssetCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds item_asset_carousel, attaches it to root only when attachToRoot is
    // true, and returns its binding; the cast fails unless that layout's binding is this class.
    return (AssetCarouselItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_asset_carousel, root, attachToRoot, component);
  }
}
