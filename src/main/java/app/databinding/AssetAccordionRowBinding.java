/*
 * Holds typed references to the views of an expandable accordion row: an arrow icon, a title, a
 * RecyclerView, and the header and collapsible body from the expansion panel library. Instances
 * come from the static inflate methods. These methods hand item_asset_accordion_row to the data
 * binding runtime, which builds the concrete subclass that fills these final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.gpshopper.boohooman.R;

/**
 * Data binding for item_asset_accordion_row; expansionHeader and expansionLayout are the expansion panel
 * library's views. Constructor parameters come in a different order from the fields, so callers
 * must follow the parameter order.
 */
public abstract class AssetAccordionRowBinding extends ViewDataBinding {

    public final ImageView arrowIcon;

    public final RecyclerView list;

    public final ExpansionHeader expansionHeader;

    public final ExpansionLayout expansionLayout;

    public final AppCompatTextView title;

    public AssetAccordionRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView list, ExpansionHeader expansionHeader, ExpansionLayout expansionLayout,
            ImageView arrowIcon, AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.expansionHeader = expansionHeader;
        this.expansionLayout = expansionLayout;
        this.arrowIcon = arrowIcon;
        this.title = title;
    }

    /**
     * Delegates with DataBindingUtil's process-wide default component, which stays null unless the
     * app sets one. When attachToRoot is true, root must be non-null.
     */
    public static AssetAccordionRowBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component. The runtime returns the binding generated for
     * item_asset_accordion_row, and this method casts it to this abstract type.
     */
    @Deprecated
    public static AssetAccordionRowBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (AssetAccordionRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_accordion_row, root, attachToRoot, component);
    }
}
