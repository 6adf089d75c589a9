/*
 * Wraps an item layout whose whole tree is a single image view, so the root and image fields refer
 * to the same AppCompatImageView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.gpshopper.boohooman.R;

public final class ImageItemBinding {
    @NonNull
    public final AppCompatImageView root;

    @NonNull
    public final AppCompatImageView image;

    public ImageItemBinding(@NonNull AppCompatImageView root, @NonNull AppCompatImageView image) {
        this.root = root;
        this.image = image;
    }

    @NonNull
    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ImageItemBinding.bind(root);
    }

    @NonNull
    public static ImageItemBinding bind(@NonNull View rootView) {
        // The explicit check turns a null root into a NullPointerException with the message
        // rootView. Otherwise the casts below would pass null through into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is done because the root itself is the image. A root of any other type
        // fails this cast with ClassCastException.
        AppCompatImageView image = (AppCompatImageView) rootView;

        return new ImageItemBinding((AppCompatImageView) rootView, image);
    }

    @NonNull
    public AppCompatImageView getRoot() {
        return root;
    }
}
