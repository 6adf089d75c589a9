/*
 * Binds the image view of a pager item to two variables, a ContentActions item and a
 * ContentAssetBanner. Abstract setters store each variable in a public field, and plain getters
 * read it back. Inflation passes the caller's root and attach flag to
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetBanner;
import com.gpshopper.boohooman.R;

import app.content2.ContentActions;

public abstract class ItemAssetPagerBinding extends ViewDataBinding {
  /**
   * Set through setItem; getItem returns it, and it is null until set.
   */
  public ContentActions mItem;

  /**
   * Set through setBanner independently of mItem, so either may be null while the other is set.
   */
  public ContentAssetBanner mBanner;

  public final AppCompatImageView imageView;

  public ItemAssetPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setItem(ContentActions item);

  public ContentActions getItem() {
    return mItem;
  }

  public abstract void setBanner(ContentAssetBanner banner);

  public ContentAssetBanner getBanner() {
    return mBanner;
  }

  public static ItemAssetPagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAssetPagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_pager, root, attachToRoot, component);
  }
}
