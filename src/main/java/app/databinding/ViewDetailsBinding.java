/*
 * Declares the data binding base for the view_details layout, holding typed references to its
 * quantity and size text, title and description containers, swatch image and ConstraintLayout
 * root. Instances come only from binding an existing view through bind, which uses
 * DataBindingUtil's default component unless one is given.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public abstract class ViewDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView quantityText;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final AppCompatTextView sizeText;

  @NonNull
  public final FrameLayout descriptionLayout;

  @NonNull
  public final AppCompatImageView swatchImage;

  @NonNull
  public final ConstraintLayout root;

  public ViewDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView quantityText, FrameLayout titleLayout, AppCompatTextView sizeText,
      FrameLayout descriptionLayout, AppCompatImageView swatchImage, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quantityText = quantityText;
    this.titleLayout = titleLayout;
    this.sizeText = sizeText;
    this.descriptionLayout = descriptionLayout;
    this.swatchImage = swatchImage;
    this.root = root;
  }

  @NonNull
  public static ViewDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view_details layout ID tells ViewDataBinding.bind which binding class to create for the
    // view; the result is cast to this base type.
    return (ViewDetailsBinding) ViewDataBinding.bind(component, view, R.layout.view_details);
  }
}
