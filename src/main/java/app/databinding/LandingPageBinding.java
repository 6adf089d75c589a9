/*
 * View binding for fragment_landing_page, whose root is a FrameLayout holding a pricing-policy
 * content view, a RecyclerView and a zero-state view. inflate inflates without attaching,
 * optionally adds the view to the parent, then calls bind, which looks up the three children in
 * order and throws on the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class LandingPageBinding
{
    public final FrameLayout rootView;
    public final ContentAssetView pricingPolicy;
    public final RecyclerView recycler;
    public final ZeroStateView zeroState;
    
    public LandingPageBinding(final FrameLayout rootView, final ContentAssetView pricingPolicy, final RecyclerView recycler, final ZeroStateView zeroState) {
        this.rootView = rootView;
        this.pricingPolicy = pricingPolicy;
        this.recycler = recycler;
        this.zeroState = zeroState;
    }
    
    public static LandingPageBinding bind(final View view) {
        // n is updated before each lookup so the exception names the first missing child: if
        // recycler is null, n holds R.id.recycler.
        int n = R.id.pricing_policy;
        final ContentAssetView contentAssetView = (ContentAssetView) ViewBindings.findChildViewById(view, R.id.pricing_policy);
        if (contentAssetView != null) {
            n = R.id.recycler;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
            if (recyclerView != null) {
                n = R.id.zero_state;
                final ZeroStateView zeroStateView = (ZeroStateView) ViewBindings.findChildViewById(view, R.id.zero_state);
                if (zeroStateView != null) {
                    // Assumes a FrameLayout root; any other root type throws ClassCastException.
                    return new LandingPageBinding((FrameLayout)view, contentAssetView, recyclerView, zeroStateView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
    
    public static LandingPageBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // attachToRoot is false and the add is done by hand below, so bind always receives the
        // layout's own root and not the parent.
        final View inflate = layoutInflater.inflate(R.layout.fragment_landing_page, viewGroup, false);
        if (b) {
            // Only when b is true; viewGroup must then be non-null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
