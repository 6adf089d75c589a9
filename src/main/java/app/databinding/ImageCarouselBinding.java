/*
 * Abstract data binding base for an image carousel; it exposes the pager and the dots indicator to
 * code that holds only this type, while subclasses supply the views and the binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvetro.app.views.ImageDotsIndicatorView;

public abstract class ImageCarouselBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ImageDotsIndicatorView dotsIndicator;

  public ImageCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 imagePager, ImageDotsIndicatorView dotsIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePager = imagePager;
    this.dotsIndicator = dotsIndicator;
  }
}
