/*
 * Abstract data-binding base for the asset slider item layout. It stores final references to the
 * title, dividers, horizontal list, spacer and see-all button. It declares setters for the slider
 * model and actions, which a concrete subclass implements. Both inflate overloads end in
 * inflateInternal with this layout, and the shorter one supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetSlider;
import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;

public abstract class ItemAssetSliderBinding extends ViewDataBinding {

    /**
     * Variable fields with no getters here; they stay null until assigned.
     */
    public ContentAssetSlider mSlider;
    public ContentActions mActions;

    // views
    public final android.view.View divider;
    public final androidx.recyclerview.widget.RecyclerView recycler;
    public final LanvetroButton seeAll;
    public final android.widget.Space spacer;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final android.view.View titleTopDivider;

    public ItemAssetSliderBinding(Object _bindingComponent, View _root, int _localFieldCount
                , android.view.View divider
            , androidx.recyclerview.widget.RecyclerView recycler
            , LanvetroButton seeAll
            , android.widget.Space spacer
            , androidx.appcompat.widget.AppCompatTextView titleText
            , android.view.View titleTopDivider
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.recycler = recycler;
        this.seeAll = seeAll;
        this.spacer = spacer;
        this.titleText = titleText;
        this.titleTopDivider = titleTopDivider;
    }
    public abstract void setSlider(ContentAssetSlider Slider);
    public abstract void setActions(ContentActions Actions);

    public static ItemAssetSliderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemAssetSliderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The deprecated overload lets a caller pass a specific binding component; the result is
        // cast to this base type.
        return (ItemAssetSliderBinding)inflateInternal(inflater, R.layout.item_asset_slider, root, attachToRoot, bindingComponent);
    }
}
