/*
 * Abstract data binding for global_pricing_policy_link that exposes its single ContentAssetView.
 * bind wraps an existing view rather than inflating one, going through ViewDataBinding.bind with
 * the default component and casting the result back to this type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public abstract class GlobalPricingPolicyLinkBinding extends ViewDataBinding {

    public final ContentAssetView contentAssetView;

    public GlobalPricingPolicyLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, ContentAssetView contentAsset) {
        super(_bindingComponent, _root, _localFieldCount);
        // The constructor parameter contentAsset is stored under the field name contentAssetView.
        this.contentAssetView = contentAsset;
    }

    public static GlobalPricingPolicyLinkBinding bind(View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GlobalPricingPolicyLinkBinding bindWithComponent(View root, Object component) {
        return (GlobalPricingPolicyLinkBinding)ViewDataBinding.bind(component, root, R.layout.global_pricing_policy_link);
    }
}
