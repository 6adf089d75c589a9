/*
 * Binds the swatch preview layout's four required children to typed fields without data binding.
 * inflate creates the view, and bind resolves each child by id, failing on the first one that is
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

public final class SwatchPreviewBinding {

    public final RelativeLayout rootView;

    public final AppCompatImageView notAvailableCross;

    public final AppCompatImageView swatchImage;

    public final FrameLayout swatchInnerFrame;

    public final View swatchSelectedFrame;

    public SwatchPreviewBinding(RelativeLayout rootView,
            AppCompatImageView notAvailableCross, AppCompatImageView swatchImage,
            FrameLayout swatchInnerFrame, View swatchSelectedFrame) {
        this.rootView = rootView;
        this.notAvailableCross = notAvailableCross;
        this.swatchImage = swatchImage;
        this.swatchInnerFrame = swatchInnerFrame;
        this.swatchSelectedFrame = swatchSelectedFrame;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SwatchPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand, so bind receives the new root rather than
        // the parent.
        View root = inflater.inflate(R.layout.view_swatch_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwatchPreviewBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order, and id is reassigned before each one so the throw reports
        // the first view not found. For example, if swatch_inner_frame is absent, the first two
        // lookups succeed, id holds R.id.swatch_inner_frame, and the message names that resource.
        missingId:
        {
            id = R.id.not_available_cross;
            AppCompatImageView notAvailableCross = ViewBindings.findChildViewById(rootView, id);
            if (notAvailableCross == null) {
                break missingId;
            }

            id = R.id.swatch_image;
            AppCompatImageView swatchImage = ViewBindings.findChildViewById(rootView, id);
            if (swatchImage == null) {
                break missingId;
            }

            id = R.id.swatch_inner_frame;
            FrameLayout swatchInnerFrame = ViewBindings.findChildViewById(rootView, id);
            if (swatchInnerFrame == null) {
                break missingId;
            }

            id = R.id.swatch_selected_frame;
            // Typed as a plain View, so any view type carrying this id is accepted.
            View swatchSelectedFrame = ViewBindings.findChildViewById(rootView, id);
            if (swatchSelectedFrame == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
            return new SwatchPreviewBinding((RelativeLayout) rootView, notAvailableCross, swatchImage,
                    swatchInnerFrame, swatchSelectedFrame);
        }
        // Fails with a NullPointerException naming the resource instead of returning a partly
        // filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
