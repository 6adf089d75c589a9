/*
 * Supplies typed references to the four views of a recently viewed content item and inflates
 * item_asset_recently_viewed through data binding. The handler and the ContentAssetRecentlyViewed
 * model come in through two abstract setters that a concrete subclass implements. Both inflate
 * overloads end in ViewDataBinding.inflateInternal, and the shorter one supplies the default
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.zalmelin.models.ContentAssetRecentlyViewed;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;

public abstract class RecentlyViewedItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View footer;

  /**
   * Neither mHandler nor mRecentlyViewed is assigned in this class, so both stay null until
   * something sets them.
   */
  public ContentActions mHandler;

  public ContentAssetRecentlyViewed mRecentlyViewed;

  public RecentlyViewedItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull View divider, @NonNull RecyclerView recycler,
      @NonNull AppCompatTextView title, @NonNull View footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.recycler = recycler;
    this.title = title;
    this.footer = footer;
  }

  public abstract void bindHandler(@Nullable ContentActions handler);

  public abstract void bindRecentlyViewed(@Nullable ContentAssetRecentlyViewed recentlyViewed);

  @NonNull
  public static RecentlyViewedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static RecentlyViewedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds item_asset_recently_viewed and returns its binding; the cast fails
    // unless that layout's binding is this class.
    return (RecentlyViewedItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_asset_recently_viewed, root, attachToRoot, component);
  }
}
