/*
 * View binding for view_paypal_payment: a LinearLayout root with an included warning layout, bound
 * as its own WarningViewBinding, and a payment text view. bind resolves the warning layout first
 * and the text second; inflate inflates detached, optionally attaches, then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class PaypalPaymentBinding
{
    public final LinearLayout rootView;
    public final AppCompatTextView paymentText;
    public final WarningViewBinding warningLayout;
    
    public PaypalPaymentBinding(final LinearLayout rootView, final WarningViewBinding warningLayout, final AppCompatTextView paymentText) {
        this.rootView = rootView;
        this.warningLayout = warningLayout;
        this.paymentText = paymentText;
    }
    
    public static PaypalPaymentBinding bind(final View view) {
        int n = R.id.layout_warning;
        // The included layout is fetched as a plain View and handed to WarningViewBinding.bind
        // before the text view is looked up.
        final View requiredChildView = ViewBindings.findChildViewById(view, R.id.layout_warning);
        if (requiredChildView != null) {
            final WarningViewBinding bind = WarningViewBinding.bind(requiredChildView);
            final AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_pp);
            if (appCompatTextView != null) {
                // Assumes a LinearLayout root; any other root type throws ClassCastException.
                return new PaypalPaymentBinding((LinearLayout)view, bind, appCompatTextView);
            }
            // n changes only after the text lookup fails, so a missing warning layout reports
            // layout_warning and a missing text reports tv_pp.
            n = R.id.tv_pp;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
    
    public static PaypalPaymentBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // attachToRoot stays false so bind gets the layout's own root; with b true viewGroup must
        // be non-null.
        final View inflate = layoutInflater.inflate(R.layout.view_paypal_payment, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
