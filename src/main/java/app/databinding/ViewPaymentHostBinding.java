/*
 * Holds the fixed views of a payment screen for a data-binding subclass. The constructor passes
 * the binding component, root and local field count on to ViewDataBinding and stores each
 * reference once. It declares no bindable variables or setters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the payment host view; includeBinding is the binding of an included layout,
 * not a view. The constructor's parameter order differs from the field order, so subclasses must
 * follow the parameters.
 */
public abstract class ViewPaymentHostBinding extends ViewDataBinding {

    public final LanvetroButton actionButton;

    public final LinearLayout bottomBar;

    public final ContentAssetView contentAsset;

    public final FrameLayout paymentMethodContainer;

    public final View divider;

    /**
     * The views of the included layout are reached through this object's own fields.
     */
    public final RootBinding includeBinding;

    public final RelativeLayout overlay;

    public final RecyclerView recyclerView;

    public final TabLayout paymentTabLayout;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding, where it sizes the set of observable
     * fields the superclass watches.
     */
    public ViewPaymentHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RootBinding includeBinding, LanvetroButton actionButton, ContentAssetView contentAsset,
            FrameLayout paymentMethodContainer, LinearLayout bottomBar, RecyclerView recyclerView,
            RelativeLayout overlay, TabLayout paymentTabLayout, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeBinding = includeBinding;
        this.actionButton = actionButton;
        this.contentAsset = contentAsset;
        this.paymentMethodContainer = paymentMethodContainer;
        this.bottomBar = bottomBar;
        this.recyclerView = recyclerView;
        this.overlay = overlay;
        this.paymentTabLayout = paymentTabLayout;
        this.divider = divider;
    }
}
