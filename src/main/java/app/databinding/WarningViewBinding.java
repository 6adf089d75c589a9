/*
 * Abstract data binding for the view_warning layout that exposes its one warning text view. bind
 * attaches to an existing view through ViewDataBinding.bind with the default component and casts
 * the result to this type.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public abstract class WarningViewBinding extends ViewDataBinding {

    public final AppCompatTextView warningText;

    public WarningViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView warningText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.warningText = warningText;
    }

    public static WarningViewBinding bind(View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WarningViewBinding bindWithComponent(View root, Object component) {
        // The cast fails if view_warning maps to a different binding class.
        return (WarningViewBinding)ViewDataBinding.bind(component, root, R.layout.view_warning);
    }
}
