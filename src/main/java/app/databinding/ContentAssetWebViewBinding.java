/*
 * Holds typed references to the views of the activity_content_asset_web_view layout and creates
 * them either by inflating or by looking each child up by id. inflate and inflateWithGroup both
 * end in bind, which checks every required child in a fixed order. bind builds the object only
 * when all children are present. A missing child stops the lookup at once and raises a
 * NullPointerException naming that child's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.gpshopper.boohooman.R;

public final class ContentAssetWebViewBinding {

    /**
     * The FrameLayout the layout inflates to, which getRoot returns.
     */
    public final FrameLayout root;
    public final AppCompatTextView addedToBagLabel;
    public final AppBarLayout appBar;
    public final AppCompatImageButton closeButton;
    public final MaterialToolbar toolbar;
    public final LottieAnimationView animationView;
    public final ConstraintLayout productAddedLayout;
    public final AppCompatTextView productLabel;
    public final WebView webView;
    public final ZeroStateView zeroState;

    public ContentAssetWebViewBinding(FrameLayout root, AppCompatTextView addedToBagLabel, AppBarLayout appBar, AppCompatImageButton closeButton,
                                      MaterialToolbar toolbar, LottieAnimationView animationView, ConstraintLayout productAddedLayout, AppCompatTextView productLabel,
                                      WebView webView, ZeroStateView zeroState) {
        this.root = root;
        this.addedToBagLabel = addedToBagLabel;
        this.appBar = appBar;
        this.closeButton = closeButton;
        this.toolbar = toolbar;
        this.animationView = animationView;
        this.productAddedLayout = productAddedLayout;
        this.productLabel = productLabel;
        this.webView = webView;
        this.zeroState = zeroState;
    }

    public FrameLayout getRoot() {
        return this.root;
    }

    public static ContentAssetWebViewBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflateWithGroup(inflater, null, false);
    }

    public static ContentAssetWebViewBinding inflateWithGroup(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only supplies layout params and the
        // returned view is the layout's own root, which bind needs. Attaching is then done by hand
        // below, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_content_asset_web_view, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentAssetWebViewBinding bind(View rootView) {
        // id always holds the resource id of the lookup in progress, so the exception at the end
        // names the first view that was not found. Example: if added_to_bag_label and app_bar are
        // found but close_button is not, id is R.id.close_button when the chain falls through.
        int id = R.id.added_to_bag_label;
        AppCompatTextView addedToBagLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.added_to_bag_label);
        if (addedToBagLabel != null) {
            id = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.app_bar);
            if (appBar != null) {
                id = R.id.close_button;
                AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.close_button);
                if (closeButton != null) {
                    id = R.id.home_toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.home_toolbar);
                    if (toolbar != null) {
                        id = R.id.smartzer_animation_view;
                        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.smartzer_animation_view);
                        if (animationView != null) {
                            id = R.id.smartzer_product_added;
                            ConstraintLayout productAddedLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.smartzer_product_added);
                            if (productAddedLayout != null) {
                                id = R.id.smartzer_product_label;
                                AppCompatTextView productLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.smartzer_product_label);
                                if (productLabel != null) {
                                    id = R.id.web_view;
                                    WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.web_view);
                                    if (webView != null) {
                                        id = R.id.zero_state;
                                        ZeroStateView zeroState = (ZeroStateView) ViewBindings.findChildViewById(rootView, R.id.zero_state);
                                        if (zeroState != null) {
                                            // Reached only when all nine children are non-null.
                                            // The cast requires the layout's root to be a
                                            // FrameLayout.
                                            return new ContentAssetWebViewBinding((FrameLayout) rootView, addedToBagLabel, appBar, closeButton, toolbar,
                                                    animationView, productAddedLayout, productLabel, webView, zeroState);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
