/*
 * Collects typed references to the root and fourteen child views of the full bag overview row, one
 * of them wrapped as a nested details binding, so row code can reach each view without its own
 * lookups. inflate creates the row layout unattached, adds it to the parent when asked, and passes
 * the root to bind. bind resolves every child by id in a fixed order. If any child is absent, it
 * stops at once and throws an exception carrying that id's resource name, so a partly filled
 * binding is never returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.PriceView;
import com.gpshopper.boohooman.R;

public final class BagOverviewRowBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LanvetroButton deleteButton;

    @NonNull
    public final AppCompatTextView details;

    /**
     * detailsView is not a plain view but a binding object built over the details_view child, so
     * that view's own children are reached through it.
     */
    @NonNull
    public final ViewDetailsBinding detailsView;

    @NonNull
    public final View divider;

    @NonNull
    public final LanvetroButton editButton;

    @NonNull
    public final AppCompatImageButton editButtonImage;

    @NonNull
    public final LinearLayout hazardLayout;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatImageButton outOfStockLayout;

    @NonNull
    public final PriceView price;

    @NonNull
    public final AppCompatTextView priceAdjustment;

    @NonNull
    public final AppCompatTextView productStockWarning;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatImageView wishlistIcon;

    public BagOverviewRowBinding(@NonNull ConstraintLayout root, @NonNull LanvetroButton deleteButton,
            @NonNull AppCompatTextView details, @NonNull ViewDetailsBinding detailsView,
            @NonNull View divider, @NonNull LanvetroButton editButton,
            @NonNull AppCompatImageButton editButtonImage, @NonNull LinearLayout hazardLayout,
            @NonNull AppCompatImageView image, @NonNull AppCompatImageButton outOfStockLayout,
            @NonNull PriceView price, @NonNull AppCompatTextView priceAdjustment,
            @NonNull AppCompatTextView productStockWarning, @NonNull AppCompatTextView title,
            @NonNull AppCompatImageView wishlistIcon) {
        this.root = root;
        this.deleteButton = deleteButton;
        this.details = details;
        this.detailsView = detailsView;
        this.divider = divider;
        this.editButton = editButton;
        this.editButtonImage = editButtonImage;
        this.hazardLayout = hazardLayout;
        this.image = image;
        this.outOfStockLayout = outOfStockLayout;
        this.price = price;
        this.priceAdjustment = priceAdjustment;
        this.productStockWarning = productStockWarning;
        this.title = title;
        this.wishlistIcon = wishlistIcon;
    }

    @NonNull
    public static BagOverviewRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it. Attaching is left
        // to the next step so that inflate returns the row root itself.
        View root = inflater.inflate(R.layout.row_bag_overview_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return BagOverviewRowBinding.bind(root);
    }

    @NonNull
    public static BagOverviewRowBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup. A null result breaks out of the labeled block with id
        // still holding the view that was not found, and the code after the block turns it into a
        // resource name for the exception.
        missingId: {
            id = R.id.delete_button;
            LanvetroButton deleteButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.details;
            AppCompatTextView details = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.details_view;
            // details_view is only checked for presence and is not cast, because
            // ViewDetailsBinding.bind takes a plain View.
            View details_view = ViewBindings.findChildViewById(rootView, id);
            if (details_view == null) {
                break missingId;
            }
            ViewDetailsBinding detailsView = ViewDetailsBinding.bind(details_view);

            id = R.id.divider;
            // divider is kept as a plain View, so any view type under that id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.edit_button;
            LanvetroButton editButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.edit_button_image;
            AppCompatImageButton editButtonImage = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (editButtonImage == null) {
                break missingId;
            }

            id = R.id.hazard_layout;
            LinearLayout hazardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (hazardLayout == null) {
                break missingId;
            }

            // The image and title ids come from com.dorsalin.sdk.R, not from the app's R. The
            // lookup only matches if the layout's ids resolve to those same values.
            id = com.dorsalin.sdk.R.id.image;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The outOfStockLayout field is found under the outOfStockLayout id and cast to
            // AppCompatImageButton. The view with that id must keep that type.
            id = R.id.outOfStockLayout;
            AppCompatImageButton outOfStockLayout = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (outOfStockLayout == null) {
                break missingId;
            }

            id = R.id.price;
            PriceView price = (PriceView) ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.price_adjustment;
            AppCompatTextView priceAdjustment = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (priceAdjustment == null) {
                break missingId;
            }

            id = R.id.product_stock_warning;
            AppCompatTextView productStockWarning = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (productStockWarning == null) {
                break missingId;
            }

            id = com.dorsalin.sdk.R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.wishlist_icon;
            // wishlistIcon is the last lookup, so its absence is reported only when every earlier
            // view exists.
            AppCompatImageView wishlistIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (wishlistIcon == null) {
                break missingId;
            }

            // Reaching this return means all fourteen lookups succeeded. The root must be a
            // ConstraintLayout, or this cast throws ClassCastException.
            return new BagOverviewRowBinding((ConstraintLayout) rootView, deleteButton, details,
                    detailsView, divider, editButton, editButtonImage, hazardLayout, image,
                    outOfStockLayout, price, priceAdjustment, productStockWarning, title,
                    wishlistIcon);
        }
        // getResourceName turns the numeric id into its full resource name for the message. For
        // example, a missing price view reports the name of R.id.price rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the row's top view, the same object that was passed to bind as rootView.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
