/*
 * Declares typed references to the seventeen views of the pedometer item layout, plus the inflate
 * entry points. Binding behaviour belongs to a subclass that the library picks for the layout. The
 * constructor takes the views in an order unrelated to the field order and stores the
 * ConstraintLayout named pedometerContent in the field container. inflate resolves the default
 * component and delegates to inflateInternal with R.layout.item_pedometer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public abstract class PedometerItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatTextView badge;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ContentAssetView contentAsset;

  @NonNull
  public final AppCompatTextView detail;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final AppCompatTextView hint;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout row;

  @NonNull
  public final ConstraintLayout section;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final AppCompatTextView value;

  /**
   * Four parameters are ConstraintLayouts and several others share a type, so swapping two of them
   * still compiles but stores the wrong views.
   */
  public PedometerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout footer, ContentAssetView contentAsset, AppCompatImageView icon,
      AppCompatTextView detail, AppCompatTextView badge, AppCompatImageView arrow,
      AppCompatTextView subtitle, ConstraintLayout row, AppCompatImageView leadingIcon,
      AppCompatImageView trailingIcon, AppCompatTextView hint, ConstraintLayout section,
      AppCompatTextView value, AppCompatTextView label, ConstraintLayout pedometerContent,
      AppCompatTextView title, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footer = footer;
    this.arrow = arrow;
    this.badge = badge;
    // No parameter is named container; the view passed as pedometerContent fills this field.
    this.container = pedometerContent;
    this.contentAsset = contentAsset;
    this.detail = detail;
    this.hint = hint;
    this.icon = icon;
    this.label = label;
    this.leadingIcon = leadingIcon;
    this.progress = progress;
    this.row = row;
    this.section = section;
    this.subtitle = subtitle;
    this.title = title;
    this.trailingIcon = trailingIcon;
    this.value = value;
  }

  @NonNull
  public static PedometerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the app's default DataBindingComponent, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PedometerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The library inflates the layout and returns the concrete binding registered for it, typed as
    // this class.
    return ViewDataBinding.<PedometerItemBinding>inflateInternal(inflater, R.layout.item_pedometer, parent, attachToParent, component);
  }
}
