/*
 * Abstract data binding for the force-update screen that exposes an app bar and a content asset
 * view; the activity variable lives in mActivity and is set through setActivity(), whose body a
 * concrete subclass provides.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.startup.ForceUpdateActivity;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ForceUpdateBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final ContentAssetView contentAsset;

    public ForceUpdateActivity mActivity;

    public ForceUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, ContentAssetView contentAsset) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.contentAsset = contentAsset;
    }

    public abstract void setActivity(ForceUpdateActivity activity);
}
