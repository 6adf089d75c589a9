/*
 * Wraps an inflated activity_holder layout whose root is itself a FragmentContainerView, so one
 * view is exposed both as the root and as the container. inflate always inflates detached,
 * attaches only when asked, then hands off to bind, which casts the view without any child lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.gpshopper.boohooman.R;

import java.util.Objects;

public final class ActivityHolderBinding
{
    public final FragmentContainerView container;
    public final FragmentContainerView rootView;
    
    public ActivityHolderBinding(final FragmentContainerView rootView, final FragmentContainerView container) {
        this.rootView = rootView;
        this.container = container;
    }
    
    public static ActivityHolderBinding bind(final View view) {
        Objects.requireNonNull(view, "rootView");
        // The cast throws ClassCastException if the root is not a FragmentContainerView; no child
        // is looked up, so no missing-view error is possible.
        final FragmentContainerView fragmentContainerView = (FragmentContainerView)view;
        return new ActivityHolderBinding(fragmentContainerView, fragmentContainerView);
    }
    
    public static ActivityHolderBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    public static ActivityHolderBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // attachToRoot stays false so bind always gets the layout's own root; with b true
        // viewGroup must then be non-null for the add below.
        final View inflate = layoutInflater.inflate(R.layout.activity_holder, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    public FragmentContainerView getRoot() {
        return this.rootView;
    }
}
