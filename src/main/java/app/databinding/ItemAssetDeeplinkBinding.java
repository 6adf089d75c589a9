/*
 * Declares the data-bound holder for a deeplink item: one text view plus a ContentAssetDeeplink
 * variable that a subclass binds through setContentAssetDeeplink. Both inflate methods create the
 * layout through the data binding framework, and the shorter one uses the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetDeeplink;
import com.gpshopper.boohooman.R;

public abstract class ItemAssetDeeplinkBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView deeplinkText;

  public ContentAssetDeeplink mContentAssetDeeplink;

  public ItemAssetDeeplinkBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatTextView deeplinkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deeplinkText = deeplinkText;
  }

  public abstract void setContentAssetDeeplink(
      @Nullable ContentAssetDeeplink contentAssetDeeplink);

  @NonNull
  public static ItemAssetDeeplinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssetDeeplinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the concrete binding for this layout ID and passes root and
    // attachToRoot on to the inflater.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_deeplink, root, attachToRoot, component);
  }
}
