package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

public final class WishlistFooterBinding {

    public final LanvetroButton action1Button;
    public final LanvetroButton action2Button;
    public final CardView buttonContainer;
    public final AppCompatImageView closeButton;
    public final AppCompatTextView footerText;
    public final FrameLayout root;
    public final FrameLayout rootLayout;
    public final LottieAnimationView animationView;

    public WishlistFooterBinding(FrameLayout root, AppCompatImageView closeButton, LottieAnimationView animationView, AppCompatTextView footerText,
                                 LanvetroButton action1Button, LanvetroButton action2Button, CardView buttonContainer, FrameLayout rootLayout) {
        this.root = root;
        this.closeButton = closeButton;
        this.animationView = animationView;
        this.footerText = footerText;
        this.action1Button = action1Button;
        this.action2Button = action2Button;
        this.buttonContainer = buttonContainer;
        this.rootLayout = rootLayout;
    }

    public static WishlistFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_wishlist_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WishlistFooterBinding bind(View rootView) {
        int id = R.id.wishListFooterCloseIV;
        AppCompatImageView closeButton = (AppCompatImageView) g5.a_2.a(rootView, R.id.wishListFooterCloseIV);
        if (closeButton != null) {
            id = R.id.wishListFooterLottieAnimation;
            LottieAnimationView animationView = (LottieAnimationView) g5.a_2.a(rootView, R.id.wishListFooterLottieAnimation);
            if (animationView != null) {
                id = R.id.wishListFooterTV;
                AppCompatTextView footerText = (AppCompatTextView) g5.a_2.a(rootView, R.id.wishListFooterTV);
                if (footerText != null) {
                    id = R.id.wishlistFooterAction1Button;
                    LanvetroButton action1Button = (LanvetroButton) g5.a_2.a(rootView, R.id.wishlistFooterAction1Button);
                    if (action1Button != null) {
                        id = R.id.wishlistFooterAction2Button;
                        LanvetroButton action2Button = (LanvetroButton) g5.a_2.a(rootView, R.id.wishlistFooterAction2Button);
                        if (action2Button != null) {
                            id = R.id.wishlistFooterButtonContainer;
                            CardView buttonContainer = (CardView) g5.a_2.a(rootView, R.id.wishlistFooterButtonContainer);
                            if (buttonContainer != null) {
                                FrameLayout layout = (FrameLayout) rootView;
                                return new WishlistFooterBinding(layout, closeButton, animationView, footerText, action1Button, action2Button, buttonContainer,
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
