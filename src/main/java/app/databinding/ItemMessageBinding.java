/*
 * Base binding for a message list item with title, body and timestamp texts, an icon and a
 * divider; it declares no variables and only exposes the views. Subclasses receive the views
 * already looked up and store them here. The three-argument inflate supplies the default binding
 * component and delegates to the deprecated overload, which inflates the item_message layout
 * through the data binding library and returns its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public abstract class ItemMessageBinding extends ViewDataBinding {
  public final AppCompatTextView titleText;

  public final AppCompatImageView icon;

  public final AppCompatTextView bodyText;

  public final AppCompatTextView timestampText;

  public final View divider;

  public ItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatImageView icon, AppCompatTextView bodyText,
      AppCompatTextView timestampText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.icon = icon;
    this.bodyText = bodyText;
    this.timestampText = timestampText;
    this.divider = divider;
  }

  public static ItemMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_message, parent, attachToParent, component);
  }
}
