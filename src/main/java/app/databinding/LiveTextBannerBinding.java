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

/**
 * Abstract binding for item_asset_live_text with a bindable banner. The concrete subclass
 * implements setBanner and applies its values.
 */
public abstract class LiveTextBannerBinding
  extends ViewDataBinding
{
  @Bindable
  public ContentAssetLiveTextBanner mBanner;
  @NonNull
  public final View bannerContainer;
  @NonNull
  public final AppCompatTextView dateText;
  @NonNull
  public final View dividerView;
  @NonNull
  public final View leftDivider;
  @NonNull
  public final AppCompatTextView linkText;
  @NonNull
  public final View rightDivider;
  @NonNull
  public final AppCompatTextView statusText;
  @NonNull
  public final AppCompatTextView subtitleText;
  @NonNull
  public final LinearLayoutCompat tagContainer;
  @NonNull
  public final AppCompatTextView textOne;
  @NonNull
  public final AppCompatTextView timeText;
  @NonNull
  public final AppCompatTextView titleText;
  
  /**
   * Views are positional. Several share the types View and AppCompatTextView, so a swapped
   * argument still compiles.
   */
  public LiveTextBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, View bannerContainer, View dividerView, AppCompatTextView titleText, AppCompatTextView subHeaderText, AppCompatTextView linkText, AppCompatTextView timeText, AppCompatTextView dateText, AppCompatTextView statusText, AppCompatTextView textOne, LinearLayoutCompat tagContainer, View leftDivider, View rightDivider)
  {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.dividerView = dividerView;
    this.titleText = titleText;
    // The subHeaderText parameter is stored as subtitleText.
    this.subtitleText = subHeaderText;
    this.linkText = linkText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.textOne = textOne;
    this.tagContainer = tagContainer;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
  }
  
  @NonNull
  public static LiveTextBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    // Delegates with the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static LiveTextBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component)
  {
    return (LiveTextBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_live_text, root, attachToRoot, component);
  }
  
  public abstract void setBanner(@Nullable ContentAssetLiveTextBanner Banner);
}
