/*
 * Declares the abstract binding for an expandable help row. It holds an arrow icon, an expandable
 * layout, a content asset view, a trailing icon and a title, plus two bindable Boolean flags whose
 * setters subclasses implement. Both static methods bind an already inflated view to
 * row_help_expandable_item; neither inflates anything.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class RowHelpExpandableItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView arrowIcon;
    @NonNull
    public final ExpandableLayout expandableLayout;
    @NonNull
    public final ContentAssetView contentAsset;
    @NonNull
    public final AppCompatImageView trailingIcon;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * These are boxed Booleans, so null is a legal third state besides true and false.
     */
    @Bindable
    public Boolean expanded;
    @Bindable
    public Boolean selected;

    public RowHelpExpandableItemBinding(Object data, View root, int flag, AppCompatImageView arrowIcon, ExpandableLayout expandableLayout, ContentAssetView contentAsset, AppCompatImageView trailingIcon, AppCompatTextView titleText) {
        super(data, root, flag);
        this.arrowIcon = arrowIcon;
        this.expandableLayout = expandableLayout;
        this.contentAsset = contentAsset;
        this.trailingIcon = trailingIcon;
        this.titleText = titleText;

    }

    public abstract void setExpanded(@Nullable Boolean aBoolean);

    public abstract void setSelected(@Nullable Boolean aBoolean);

    @NonNull
    public static RowHelpExpandableItemBinding inflate(@NonNull View view) {
        // Uses the default DataBindingComponent and the view exactly as given.
        return inflateWithBinding(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowHelpExpandableItemBinding inflateWithBinding(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the binding created for the row layout extends this class.
        return (RowHelpExpandableItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.row_help_expandable_item);

    }

}
