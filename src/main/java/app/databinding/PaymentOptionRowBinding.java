/*
 * Abstract data-binding class for the row_payment_option layout: a header row with an icon and
 * label, and an expandable section holding a payment-method container and a details container. It
 * declares no variables; the constructor only stores the views. Both inflate overloads go through
 * inflateInternal, the shorter one supplying the default binding component, so the concrete type
 * returned comes from the data-binding runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class PaymentOptionRowBinding extends ViewDataBinding {
    public final FrameLayout paymentMethodContainer;
    public final LinearLayout detailsContainer;
    public final AppCompatImageView optionIcon;
    public final AppCompatTextView optionLabel;
    public final ExpandableLayout expandableLayout;
    public final LinearLayout headerRow;

    /**
     * Parameters come in a different order from the field declarations, so callers must keep this
     * exact sequence.
     */
    public PaymentOptionRowBinding(final Object o, final View view, final int n, final ExpandableLayout expandableLayout, final FrameLayout paymentMethodContainer, final LinearLayout detailsContainer, final AppCompatImageView optionIcon, final AppCompatTextView optionLabel, final LinearLayout headerRow) {
        super(o, view, n);
        this.expandableLayout = expandableLayout;
        this.paymentMethodContainer = paymentMethodContainer;
        this.detailsContainer = detailsContainer;
        this.optionIcon = optionIcon;
        this.optionLabel = optionLabel;
        this.headerRow = headerRow;
    }

    public static PaymentOptionRowBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // b is attachToRoot: when true the inflated row is added to viewGroup.
        return inflate(layoutInflater, viewGroup, b, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentOptionRowBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        // The cast assumes the binding created for row_payment_option is a subclass of this type.
        return (PaymentOptionRowBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.row_payment_option, viewGroup, b, o);
    }
}
