/*
 * Declares the data binding base for the row_store_locale_popup layout. It holds the change-store
 * LinearLayout, the country name text and the flag image, plus the two bindable values mIcon and
 * mText. The static inflate methods create an instance through ViewDataBinding.inflateInternal,
 * which yields the concrete subclass registered for that layout; the shorter overload passes
 * DataBindingUtil's default component.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

/**
 * Abstract binding for the row_store_locale_popup layout. A subclass implements setIcon and
 * setText and applies them to storeFlagImage and storeCountryName.
 */
public abstract class StoreLocalePopupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout changeStoreButtonLayout;

  @NonNull
  public final AppCompatTextView storeCountryName;

  @NonNull
  public final AppCompatImageView storeFlagImage;

  /**
   * Public, non-final bindable fields; this class declares them but never assigns them.
   */
  @Bindable
  public Drawable mIcon;

  @Bindable
  public String mText;

  /**
   * _localFieldCount is passed through to ViewDataBinding unchanged, and the three views are
   * stored as given.
   */
  public StoreLocalePopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout changeStoreButtonLayout, AppCompatTextView storeCountryName, AppCompatImageView storeFlagImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeStoreButtonLayout = changeStoreButtonLayout;
    this.storeCountryName = storeCountryName;
    this.storeFlagImage = storeFlagImage;
  }

  public abstract void setIcon(@Nullable Drawable Icon);

  public abstract void setText(@Nullable String Text);

  @NonNull
  public static StoreLocalePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup changeStoreButtonLayout, boolean attachToRoot) {
    // Delegates to the deprecated overload, which does the inflation.
    return inflate(inflater, changeStoreButtonLayout, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreLocalePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup changeStoreButtonLayout, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the changeStoreButtonLayout argument is the parent the inflated row is added to, so
    // it must not be null.
    return ViewDataBinding.<StoreLocalePopupBinding>inflateInternal(inflater, R.layout.row_store_locale_popup, changeStoreButtonLayout, attachToRoot, component);
  }
}
