/*
 * Abstract data binding that keeps references to a content asset view, a LinearLayout container
 * and two buttons. It has no inflate or bind method of its own. A subclass passes the four views
 * to the constructor, which forwards the remaining arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;

public abstract class DialogLocationPermissionBinding extends ViewDataBinding {

    public final ContentAssetView contentAsset;
    public final LinearLayout container;
    public final LanvetroButton primaryButton;
    public final LanvetroButton secondaryButton;

    public DialogLocationPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, ContentAssetView contentAsset,
                                  LinearLayout container, LanvetroButton primaryButton, LanvetroButton secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentAsset = contentAsset;
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
