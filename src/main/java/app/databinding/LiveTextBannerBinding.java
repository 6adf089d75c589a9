/*
 * Abstract data binding base for a live text banner item. inflate builds the item_asset_live_text
 * layout through the data binding framework and casts the result to this type. The constructor
 * stores each view passed by the concrete subclass, and the banner model is held in a bindable
 * field with an abstract setter and a plain getter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetLiveTextBanner;
import com.gpshopper.boohooman.R;

public abstract class LiveTextBannerBinding
  extends ViewDataBinding
{
  /**
   * Null until something assigns it; getBanner returns it unchanged.
   */
  @Bindable
  public ContentAssetLiveTextBanner mBanner;
  @NonNull
  public final View bannerContainer;
  @NonNull
  public final AppCompatTextView line2;
  @NonNull
  public final View dividerView;
  @NonNull
  public final View leftDivider;
  @NonNull
  public final AppCompatTextView line0;
  @NonNull
  public final View rightDivider;
  @NonNull
  public final AppCompatTextView line3;
  @NonNull
  public final AppCompatTextView headerCountdownTwoLineText;
  @NonNull
  public final LinearLayoutCompat container;
  @NonNull
  public final AppCompatTextView headerBodyText;
  @NonNull
  public final AppCompatTextView line1;
  @NonNull
  public final AppCompatTextView headerCountdownText;
  
  /**
   * Subclasses must pass views in this parameter order, which differs from the field order. Many
   * arguments share a type (four plain Views and seven text views), so a swap compiles but binds
   * the wrong view. Note that no field is named subHeaderText.
   */
  public LiveTextBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, View bannerContainer, View dividerView, AppCompatTextView headerCountdownText, AppCompatTextView subHeaderText, AppCompatTextView line0, AppCompatTextView line1, AppCompatTextView line2, AppCompatTextView line3, AppCompatTextView headerBodyText, LinearLayoutCompat container, View leftDivider, View rightDivider)
  {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.dividerView = dividerView;
    this.headerCountdownText = headerCountdownText;
    // The subHeaderText parameter is stored as headerCountdownTwoLineText.
    this.headerCountdownTwoLineText = subHeaderText;
    this.line0 = line0;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.headerBodyText = headerBodyText;
    this.container = container;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
  }
  
  @NonNull
  public static LiveTextBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    // Delegates with the framework's default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static LiveTextBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component)
  {
    // The cast succeeds only when the inflated layout's binding class extends this type; otherwise
    // a ClassCastException is thrown.
    return (LiveTextBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_live_text, root, attachToRoot, component);
  }
  
  public abstract void setBanner(@Nullable ContentAssetLiveTextBanner Banner);

  @Nullable
  public ContentAssetLiveTextBanner getBanner() {
    return mBanner;
  }
}
