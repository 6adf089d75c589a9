/*
 * Holds the views of the profile contact preferences screen: an included toolbar binding, a
 * ComposeView, a content asset view and the RelativeLayout that contains them. The static inflate
 * methods pass fragment_profile_contact_prefs_compose to the data binding runtime, which
 * constructs the concrete subclass that fills these final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

/**
 * Data binding for fragment_profile_contact_prefs_compose. appBar is the binding of an included
 * toolbar layout, not a view.
 */
public abstract class ContactPrefsBinding extends ViewDataBinding {


    public final ToolbarBinding appBar;

    public final ComposeView composeView;

    public final ContentAssetView contentAsset;

    public final RelativeLayout contentContainer;

    public ContactPrefsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ToolbarBinding appBar, ComposeView composeView, ContentAssetView contentAsset,
            RelativeLayout contentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.composeView = composeView;
        this.contentAsset = contentAsset;
        this.contentContainer = contentContainer;
    }

    /**
     * Same as the four-argument form, using DataBindingUtil's default component. root may be null
     * only when attachToRoot is false.
     */
    public static ContactPrefsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit component. The cast relies on the runtime returning the binding generated
     * for this layout, which extends ContactPrefsBinding.
     */
    @Deprecated
    public static ContactPrefsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (ContactPrefsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_contact_prefs_compose, root, attachToRoot, component);
    }
}
