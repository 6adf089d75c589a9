/*
 * View binding for a popup layout whose root is a RelativeLayout holding seven required children:
 * the action and close buttons, a content frame, a floating footer, a tab layout, a top button bar
 * and a zero-state view. There is no inflate method, so the caller supplies an inflated view. bind
 * looks the children up in a fixed nested order and throws on the first one absent.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.tabs.TabLayout;
import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class PremierPopupBinding
{
    public final LanvetroButton actionButton;
    public final AppCompatImageView closeButton;
    public final FrameLayout container;
    public final LinearLayout floatingFooter;
    public final RelativeLayout rootView;
    public final TabLayout premierTablayout;
    public final RelativeLayout topButtonBar;
    public final ZeroStateView zeroStateViewPremierPopup;
    
    public PremierPopupBinding(final RelativeLayout rootView, final LanvetroButton actionButton, final AppCompatImageView closeButton, final FrameLayout container, final LinearLayout floatingFooter, final TabLayout premierTablayout, final RelativeLayout topButtonBar, final ZeroStateView zeroStateViewPremierPopup) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.container = container;
        this.floatingFooter = floatingFooter;
        this.premierTablayout = premierTablayout;
        this.topButtonBar = topButtonBar;
        this.zeroStateViewPremierPopup = zeroStateViewPremierPopup;
    }
    
    public static PremierPopupBinding bind(final View view) {
        // n follows each lookup: if the first four are found but premier_tablayout is null, the
        // message names premier_tablayout.
        int n = R.id.premier_action_button;
        final LanvetroButton lanvetroButton = (LanvetroButton) ViewBindings.findChildViewById(view, R.id.premier_action_button);
        if (lanvetroButton != null) {
            n = R.id.premier_close_button;
            final AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.premier_close_button);
            if (appCompatImageView != null) {
                n = R.id.premier_container;
                final FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.premier_container);
                if (frameLayout != null) {
                    n = R.id.premier_floating_footer;
                    final LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.premier_floating_footer);
                    if (linearLayout != null) {
                        n = R.id.premier_tablayout;
                        final TabLayout premierTablayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.premier_tablayout);
                        if (premierTablayout != null) {
                            n = R.id.premier_top_button_bar;
                            final RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.premier_top_button_bar);
                            if (relativeLayout != null) {
                                n = R.id.zero_state_view_premier_popup;
                                final ZeroStateView zeroStateView = (ZeroStateView) ViewBindings.findChildViewById(view, R.id.zero_state_view_premier_popup);
                                if (zeroStateView != null) {
                                    // Assumes a RelativeLayout root; any other root type throws
                                    // ClassCastException.
                                    return new PremierPopupBinding((RelativeLayout)view, lanvetroButton, appCompatImageView, frameLayout, linearLayout, premierTablayout, relativeLayout, zeroStateView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives n in package:type/entry
        // form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
    
    /**
     * Returns the same view that bind received, cast to RelativeLayout.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
