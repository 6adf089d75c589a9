/*
 * Base binding for the wishlist swatch buttons: two button frames, their icons and a root
 * ConstraintLayout. It binds to a view that already exists rather than inflating one: bind hands
 * the view, the wishlist_buttons layout id and a binding component to the data binding library and
 * casts the result to this type. The one-argument overload supplies the default component.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public abstract class WishlistButtonsBinding extends ViewDataBinding {
  public final FrameLayout addSwatchToBagButton;

  public final AppCompatImageView firstButtonIcon;

  public final FrameLayout editSwatchButton;

  public final AppCompatImageView secondButtonIcon;

  public final ConstraintLayout rootLayout;

  public WishlistButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout addSwatchToBagButton, AppCompatImageView firstButtonIcon,
      FrameLayout editSwatchButton, AppCompatImageView secondButtonIcon,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSwatchToBagButton = addSwatchToBagButton;
    this.firstButtonIcon = firstButtonIcon;
    this.editSwatchButton = editSwatchButton;
    this.secondButtonIcon = secondButtonIcon;
    this.rootLayout = rootLayout;
  }

  public static WishlistButtonsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WishlistButtonsBinding bind(View view, Object component) {
    // The cast throws ClassCastException if the library returns a binding of another type.
    return (WishlistButtonsBinding)ViewDataBinding.bind(component, view, R.layout.wishlist_buttons);
  }
}
