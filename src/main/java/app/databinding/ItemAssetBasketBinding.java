/*
 * Abstract data-binding base for the basket asset row. The constructor keeps the root layout,
 * title, divider, spacer, action button and the included product card binding, and a concrete
 * subclass fills the two variables through its setters. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with the item_asset_basket layout. The three-argument form
 * supplies the default binding component, and the cast requires that layout to map to this binding
 * class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetBasket;
import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;


/**
 * Abstract data binding for R.layout.item_asset_basket. fullBagView is the binding of an included
 * layout. assetBasket and assetItem are the bound variables, written through the abstract setters.
 */
public abstract class ItemAssetBasketBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final ProductCardBinding fullBagView;

  @NonNull
  public final View spacer;

  @NonNull
  public final LanvetroButton actionButton;

  /**
   * Written by the subclass's setAssetBasket; assigning the public field directly bypasses that
   * setter.
   */
  public ContentAssetBasket assetBasket;

  /**
   * Written by the subclass's setAssetItem; assigning the public field directly bypasses that
   * setter.
   */
  public ContentActions assetItem;

  public ItemAssetBasketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, AppCompatTextView title, View divider,
      ProductCardBinding fullBagView, View spacer, LanvetroButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.title = title;
    this.divider = divider;
    this.fullBagView = fullBagView;
    this.spacer = spacer;
    this.actionButton = actionButton;
  }

  public abstract void setAssetBasket(@Nullable ContentAssetBasket assetBasket);

  public abstract void setAssetItem(@Nullable ContentActions assetItem);

  @NonNull
  public static ItemAssetBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component that DataBindingUtil holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssetBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemAssetBasketBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_basket, root, attachToRoot, component);
  }
}
