/*
 * Binds the view_infowindow_click_and_collect layout, a CardView holding a pin image and a
 * supplier text view. inflate builds the tree and passes it to bind, which checks both children in
 * order and throws with the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dorsalin.sdk.R;

public final class ClickAndCollectInfoWindowBinding {

    public final CardView root;
    public final AppCompatImageView pin;
    public final AppCompatTextView supplier;

    public ClickAndCollectInfoWindowBinding(
        final CardView root,
        final AppCompatImageView pin,
        final AppCompatTextView supplier
    ) {
        this.root = root;
        this.pin = pin;
        this.supplier = supplier;
    }

    public CardView getRoot() {
        return root;
    }

    public static ClickAndCollectInfoWindowBinding inflate(
        final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The layout ID is written with its full package so it resolves against the app's
        // resources, as the supplier ID does below.
        final View root = inflater.inflate(com.gpshopper.boohooman.R.layout.view_infowindow_click_and_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If pin is absent, supplier is never searched, so only the pin ID can appear in the error in
     * that case.
     */
    public static ClickAndCollectInfoWindowBinding bind(final View rootView) {
        int id;
        missingId:
        {
            // R here is imported from com.dorsalin.sdk, so this ID comes from that library's
            // resources, while supplier uses the app's R.
            id = R.id.pin;
            final AppCompatImageView pin = ViewBindings.findChildViewById(rootView, id);
            if (pin != null) {
                id = com.gpshopper.boohooman.R.id.supplier;
                final AppCompatTextView supplier = ViewBindings.findChildViewById(rootView, id);
                if (supplier != null) {
                    // The root is cast to CardView only after both children are found; a different
                    // root type raises ClassCastException here.
                    return new ClickAndCollectInfoWindowBinding(
                        (CardView) rootView,
                        pin,
                        supplier
                    );
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
