/*
 * Wraps a parcel header row whose root view is itself the header text, so both fields refer to the
 * same text view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.gpshopper.boohooman.R;

import java.util.Objects;

public final class TrackOrderParcelHeaderBinding {

    public final AppCompatTextView rootView;

    public final AppCompatTextView headerText;

    public TrackOrderParcelHeaderBinding(AppCompatTextView rootView,
            AppCompatTextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    public AppCompatTextView getRootView() {
        return rootView;
    }

    public static TrackOrderParcelHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand, so bind receives the row rather than the
        // parent.
        View root = inflater.inflate(R.layout.row_track_order_parcel_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TrackOrderParcelHeaderBinding bind(View rootView) {
        // A null root fails here with a NullPointerException whose message is "rootView", before
        // the cast is reached.
        Objects.requireNonNull(rootView, "rootView");
        // No child lookup is done: the root is the header itself, and the cast throws
        // ClassCastException if it is not an AppCompatTextView.
        AppCompatTextView headerText = (AppCompatTextView) rootView;

        return new TrackOrderParcelHeaderBinding((AppCompatTextView) rootView, headerText);
    }
}
