/*
 * Exposes the recyclerView and rootLayout of the item_asset_payment_calculator layout together
 * with two bound variables, a ContentActions item model and a ContentAssetPaymentCalculator. Both
 * setters are abstract, so storing each value and refreshing the views is left to the concrete
 * instance that inflate returns, and the getters only read the public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.zalmelin.models.ContentAssetPaymentCalculator;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;


public abstract class ItemAssetPaymentCalculatorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Never written in this class, so it is null until assigned elsewhere; getItemModel returns
   * whatever is here.
   */
  public ContentActions mItemModel;

  /**
   * Same rule as mItemModel: null until assigned elsewhere, and read as is by getCalculator.
   */
  public ContentAssetPaymentCalculator mCalculator;

  public ItemAssetPaymentCalculatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
  }

  public abstract void setItemModel(@Nullable ContentActions itemModel);

  @Nullable
  public ContentActions getItemModel() {
    return mItemModel;
  }

  public abstract void setCalculator(@Nullable ContentAssetPaymentCalculator calculator);

  @Nullable
  public ContentAssetPaymentCalculator getCalculator() {
    return mCalculator;
  }

  @NonNull
  public static ItemAssetPaymentCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so both overloads share one inflation
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssetPaymentCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAssetPaymentCalculatorBinding>inflateInternal(inflater, R.layout.item_asset_payment_calculator, root, attachToRoot, component);
  }
}
