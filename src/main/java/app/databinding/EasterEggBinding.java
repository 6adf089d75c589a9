/*
 * Gives typed access to a layout holding one snowfall view, and inflates that layout with either
 * the default or a supplied binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;
import com.jetradarmobile.snowfall.SnowfallView;

public abstract class EasterEggBinding extends ViewDataBinding {

    public final SnowfallView snowfallView;

    /**
     * The view and viewId go straight to the base binding; the snowfall view comes from the
     * concrete subclass.
     */
    public EasterEggBinding(Object customDataBindingComponent, View view, int viewId, SnowfallView snowfallView) {
        super(customDataBindingComponent, view, viewId);
        this.snowfallView = snowfallView;
    }

    public static EasterEggBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component, which is null unless one has been set.
        return inflateWithBindingComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EasterEggBinding inflateWithBindingComponent(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object bindingComponent) {
        // Inflates view_easter_egg and returns the binding created for it; attachToRoot decides
        // whether the new view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_easter_egg, root, attachToRoot,
                bindingComponent
        );
    }
}
