/*
 * Holds typed references to the views of the view_wishlist_footer layout and creates them by
 * inflating or by binding an existing view. inflate inflates without attaching, adds the root to
 * parent when asked, and hands it to bind. bind finds six required children in a fixed order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

public final class WishlistFooterBinding {

    public final LanvetroButton wishlistFooterAction1Button;
    public final LanvetroButton wishlistFooterAction2Button;
    public final CardView buttonContainer;
    public final AppCompatImageView wishListFooterCloseIV;
    public final AppCompatTextView wishListFooterTV;
    /**
     * root and rootLayout are the same FrameLayout, the view that bind received.
     */
    public final FrameLayout root;
    public final FrameLayout rootLayout;
    public final LottieAnimationView wishListFooterLottieAnimation;

    /**
     * The close image comes second and the button container seventh. Callers must follow this
     * parameter order, not the field order.
     */
    public WishlistFooterBinding(FrameLayout root, AppCompatImageView wishListFooterCloseIV, LottieAnimationView wishListFooterLottieAnimation, AppCompatTextView wishListFooterTV,
                                 LanvetroButton wishlistFooterAction1Button, LanvetroButton wishlistFooterAction2Button, CardView buttonContainer, FrameLayout rootLayout) {
        this.root = root;
        this.wishListFooterCloseIV = wishListFooterCloseIV;
        this.wishListFooterLottieAnimation = wishListFooterLottieAnimation;
        this.wishListFooterTV = wishListFooterTV;
        this.wishlistFooterAction1Button = wishlistFooterAction1Button;
        this.wishlistFooterAction2Button = wishlistFooterAction2Button;
        this.buttonContainer = buttonContainer;
        this.rootLayout = rootLayout;
    }

    public static WishlistFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind always gets the footer's own root. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.view_wishlist_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WishlistFooterBinding bind(View rootView) {
        // id is set before each lookup, so the exception names the first missing child. For
        // example, if wishListFooterTV is absent, the message uses R.id.wishListFooterTV and the
        // buttons are never looked up.
        int id = R.id.wishListFooterCloseIV;
        AppCompatImageView wishListFooterCloseIV = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.wishListFooterCloseIV);
        if (wishListFooterCloseIV != null) {
            id = R.id.wishListFooterLottieAnimation;
            LottieAnimationView wishListFooterLottieAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.wishListFooterLottieAnimation);
            if (wishListFooterLottieAnimation != null) {
                id = R.id.wishListFooterTV;
                AppCompatTextView wishListFooterTV = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.wishListFooterTV);
                if (wishListFooterTV != null) {
                    id = R.id.wishlistFooterAction1Button;
                    LanvetroButton wishlistFooterAction1Button = (LanvetroButton) ViewBindings.findChildViewById(rootView, R.id.wishlistFooterAction1Button);
                    if (wishlistFooterAction1Button != null) {
                        id = R.id.wishlistFooterAction2Button;
                        LanvetroButton wishlistFooterAction2Button = (LanvetroButton) ViewBindings.findChildViewById(rootView, R.id.wishlistFooterAction2Button);
                        if (wishlistFooterAction2Button != null) {
                            id = R.id.wishlistFooterButtonContainer;
                            // The button container is looked up under
                            // wishlistFooterButtonContainer, which is a different name from its
                            // field.
                            CardView buttonContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.wishlistFooterButtonContainer);
                            if (buttonContainer != null) {
                                // The root is cast only after all six children are found, so a
                                // missing child is reported before a wrong root type.
                                FrameLayout layout = (FrameLayout) rootView;
                                return new WishlistFooterBinding(layout, wishListFooterCloseIV, wishListFooterLottieAnimation, wishListFooterTV, wishlistFooterAction1Button, wishlistFooterAction2Button, buttonContainer,
                                        layout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
