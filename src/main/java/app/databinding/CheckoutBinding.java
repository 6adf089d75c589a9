/*
 * Gives typed access to the checkout screen's coordinator root and sixteen child views. These
 * include the app bar and toolbar, three breadcrumbs with their dash and padding views, a scroll
 * area, a zero state view, the main container and a web view. inflate loads the checkout layout
 * and hands its root to bind. bind finds each child by id in the same order the fields are
 * declared and throws, naming the first id it cannot find. Once built, the binding holds fixed
 * references and does no further work.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.checkout.views.breadcrumbs.Breadcrumb;
import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.gpshopper.boohooman.R;

public final class CheckoutBinding {
    /**
     * The fields carry no nullness annotations. bind passes a found view into each one, so a
     * binding obtained from bind or inflate never holds null.
     */
    public final CoordinatorLayout root;
    public final AppBarLayout appBar;
    public final LinearLayout breadcrumbs;
    public final Breadcrumb checkoutConfirmationBreadcrumb;
    public final Breadcrumb checkoutDeliveryBreadcrumb;
    public final Breadcrumb checkoutPaymentBreadcrumb;
    public final NestedScrollView checkoutScroll;
    public final ZeroStateView checkoutZeroStateView;
    public final Space confirmationPadding;
    public final View deliveryDash;
    public final Space deliveryPadding;
    public final View divider;
    public final FrameLayout mainContainer;
    public final View paymentDash;
    public final RelativeLayout relativeLayout2;
    public final MaterialToolbar toolbar;
    /**
     * The web view field is looked up under an all-lowercase id whose spelling differs from the
     * field name. Renaming one does not rename the other.
     */
    public final WebView worldpayWebView;

    /**
     * The constructor stores its arguments as given and checks none of them. Only bind guarantees
     * that each one is present.
     */
    public CheckoutBinding(CoordinatorLayout root, AppBarLayout appBar, LinearLayout breadcrumbs,
            Breadcrumb checkoutConfirmationBreadcrumb, Breadcrumb checkoutDeliveryBreadcrumb,
            Breadcrumb checkoutPaymentBreadcrumb, NestedScrollView checkoutScroll,
            ZeroStateView checkoutZeroStateView, Space confirmationPadding, View deliveryDash,
            Space deliveryPadding, View divider, FrameLayout mainContainer, View paymentDash,
            RelativeLayout relativeLayout2, MaterialToolbar toolbar, WebView worldpayWebView) {
        this.root = root;
        this.appBar = appBar;
        this.breadcrumbs = breadcrumbs;
        this.checkoutConfirmationBreadcrumb = checkoutConfirmationBreadcrumb;
        this.checkoutDeliveryBreadcrumb = checkoutDeliveryBreadcrumb;
        this.checkoutPaymentBreadcrumb = checkoutPaymentBreadcrumb;
        this.checkoutScroll = checkoutScroll;
        this.checkoutZeroStateView = checkoutZeroStateView;
        this.confirmationPadding = confirmationPadding;
        this.deliveryDash = deliveryDash;
        this.deliveryPadding = deliveryPadding;
        this.divider = divider;
        this.mainContainer = mainContainer;
        this.paymentDash = paymentDash;
        this.relativeLayout2 = relativeLayout2;
        this.toolbar = toolbar;
        this.worldpayWebView = worldpayWebView;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no parent to build params from, so it ignores the
        // root's layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. The add below runs only when attachToParent is true, so
        // the value passed to bind is always the checkout root, not the parent.
        View root = inflater.inflate(R.layout.activity_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id first and breaks on a null result, so the exception names the view
        // that was missing. If several are missing, only the earliest in this order is named.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.breadcrumbs;
            LinearLayout breadcrumbs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (breadcrumbs == null) {
                break missingId;
            }

            id = R.id.checkout_confirmation_breadcrumb;
            // The three breadcrumbs share the Breadcrumb type and differ only by id. A layout that
            // swaps two of these ids still binds, with each field holding the other view.
            Breadcrumb checkoutConfirmationBreadcrumb = (Breadcrumb) ViewBindings.findChildViewById(rootView, id);
            if (checkoutConfirmationBreadcrumb == null) {
                break missingId;
            }

            id = R.id.checkout_delivery_breadcrumb;
            Breadcrumb checkoutDeliveryBreadcrumb = (Breadcrumb) ViewBindings.findChildViewById(rootView, id);
            if (checkoutDeliveryBreadcrumb == null) {
                break missingId;
            }

            id = R.id.checkout_payment_breadcrumb;
            Breadcrumb checkoutPaymentBreadcrumb = (Breadcrumb) ViewBindings.findChildViewById(rootView, id);
            if (checkoutPaymentBreadcrumb == null) {
                break missingId;
            }

            id = R.id.checkout_scroll;
            NestedScrollView checkoutScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (checkoutScroll == null) {
                break missingId;
            }

            id = R.id.checkout_zero_state_view;
            ZeroStateView checkoutZeroStateView = (ZeroStateView) ViewBindings.findChildViewById(rootView, id);
            if (checkoutZeroStateView == null) {
                break missingId;
            }

            id = R.id.confirmation_padding;
            // The Space and dash views are required like any other child, so removing a spacer
            // from the layout makes bind throw.
            Space confirmationPadding = (Space) ViewBindings.findChildViewById(rootView, id);
            if (confirmationPadding == null) {
                break missingId;
            }

            id = R.id.delivery_dash;
            View deliveryDash = ViewBindings.findChildViewById(rootView, id);
            if (deliveryDash == null) {
                break missingId;
            }

            id = R.id.delivery_padding;
            Space deliveryPadding = (Space) ViewBindings.findChildViewById(rootView, id);
            if (deliveryPadding == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.main_container;
            FrameLayout mainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.payment_dash;
            View paymentDash = ViewBindings.findChildViewById(rootView, id);
            if (paymentDash == null) {
                break missingId;
            }

            id = R.id.relativeLayout2;
            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.worldpaywebview;
            // The web view is the last lookup, and the cast requires a WebView or a subclass under
            // that id.
            WebView worldpayWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (worldpayWebView == null) {
                break missingId;
            }

            // rootView is cast to CoordinatorLayout. The layout's top element must be that type,
            // or bind fails with ClassCastException after every child was found.
            return new CheckoutBinding((CoordinatorLayout) rootView, appBar, breadcrumbs,
                    checkoutConfirmationBreadcrumb, checkoutDeliveryBreadcrumb,
                    checkoutPaymentBreadcrumb, checkoutScroll, checkoutZeroStateView,
                    confirmationPadding, deliveryDash, deliveryPadding, divider, mainContainer,
                    paymentDash, relativeLayout2, toolbar, worldpayWebView);
        }
        // getResourceName converts the stored id to its package-qualified name. For example, a
        // missing toolbar gives a message ending in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
