/*
 * Binds an already inflated breadcrumb step whose root is a RelativeLayout, finding its text,
 * number container, step number and tick children. bind checks them in a fixed order and stores
 * the id being sought in n before each lookup, so the first missing view is the one named in the
 * exception. There is no inflate method; the caller supplies the view.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class BreadcrumbStepBinding
{
    public final AppCompatTextView breadcrumbText;
    public final RelativeLayout numberContainer;
    public final RelativeLayout root;
    public final AppCompatTextView step;
    public final AppCompatImageView tick;
    
    public BreadcrumbStepBinding(final RelativeLayout root, final AppCompatTextView breadcrumbText, final RelativeLayout numberContainer, final AppCompatTextView step, final AppCompatImageView tick) {
        this.root = root;
        this.breadcrumbText = breadcrumbText;
        this.numberContainer = numberContainer;
        this.step = step;
        this.tick = tick;
    }
    
    public static BreadcrumbStepBinding bind(final View view) {
        // n tracks the last lookup: if breadcrumb_text is found but number_container is null, n
        // holds number_container when the throw is reached.
        int n = R.id.breadcrumb_text;
        final AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.breadcrumb_text);
        if (appCompatTextView != null) {
            n = R.id.number_container;
            final RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.number_container);
            if (relativeLayout != null) {
                n = R.id.step;
                final AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.step);
                if (appCompatTextView2 != null) {
                    n = R.id.tick;
                    final AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.tick);
                    if (appCompatImageView != null) {
                        // The root cast throws ClassCastException instead of the exception below
                        // if the view is not a RelativeLayout.
                        return new BreadcrumbStepBinding((RelativeLayout)view, appCompatTextView, relativeLayout, appCompatTextView2, appCompatImageView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns n into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
}
