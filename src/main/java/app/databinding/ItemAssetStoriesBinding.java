/*
 * Abstract data binding for a stories content item. It has a title, a RecyclerView list between
 * header and footer dividers, and two variables: the stories data and a ContentActions listener.
 * Subclasses must accept the variables through setStories and setListener. The static inflate
 * methods inflate the item layout, optionally attach it to the parent, and return the binding
 * created for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.zalmelin.models.ContentAssetStories;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;


public abstract class ItemAssetStoriesBinding extends ViewDataBinding {
  public final View headerDivider;

  public final RecyclerView storiesList;

  public final AppCompatTextView title;

  public final View footerDivider;

  /**
   * Neither mStories nor mListener is assigned in this class, so both start as null until
   * something writes them.
   */
  public ContentAssetStories mStories;

  public ContentActions mListener;

  public ItemAssetStoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View headerDivider, RecyclerView storiesList, AppCompatTextView title, View footerDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerDivider = headerDivider;
    this.storiesList = storiesList;
    this.title = title;
    this.footerDivider = footerDivider;
  }

  public abstract void setStories(ContentAssetStories stories);

  public abstract void setListener(ContentActions listener);

  public static ItemAssetStoriesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Supplies the default component from DataBindingUtil and delegates to the overload below.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAssetStoriesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The cast succeeds only if the inflated layout's binding class extends this one.
    // inflateInternal uses attachToParent to decide whether the new view is added to the parent.
    return (ItemAssetStoriesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_stories, parent, attachToParent, component);
  }
}
