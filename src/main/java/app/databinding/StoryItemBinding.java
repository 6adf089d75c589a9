/*
 * Abstract data-binding base for R.layout.item_story. It holds an image view, a layout and a title
 * view that a subclass constructor passes in. Both inflate methods end in
 * ViewDataBinding.inflateInternal; the three-argument one supplies DataBindingUtil's default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public abstract class StoryItemBinding extends ViewDataBinding {

  public final AppCompatImageView storyImage;
  public final ConstraintLayout itemLayout;
  public final AppCompatTextView storyTitle;

  public StoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AppCompatImageView storyImage
      , ConstraintLayout itemLayout
      , AppCompatTextView storyTitle
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storyImage = storyImage;
    this.itemLayout = itemLayout;
    this.storyTitle = storyTitle;
  }


  public static StoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast assumes the binding created for item_story is a StoryItemBinding. With attachToRoot
    // true, the inflated views are added to root.
    return (StoryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_story, root, attachToRoot, component);
  }

}
