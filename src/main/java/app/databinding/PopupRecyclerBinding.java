/*
 * Binds the popup recycler layout without data binding. inflate creates the view, and bind looks
 * up the one required child and fails at once if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

public final class PopupRecyclerBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView popupRecycler;

    public PopupRecyclerBinding(ConstraintLayout rootView,
            RecyclerView popupRecycler) {
        this.rootView = rootView;
        this.popupRecycler = popupRecycler;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PopupRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand, so bind always receives the new root.
        // Inflating with attach set to true would return the parent instead.
        View root = inflater.inflate(R.layout.list_popup_window_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupRecyclerBinding bind(View rootView) {
        int id;
        // Breaking out of this labelled block skips the return and reaches the throw with id still
        // naming the view that was not found.
        missingId:
        {
            id = R.id.popupRecycler;
            RecyclerView popupRecycler = ViewBindings.findChildViewById(rootView, id);
            if (popupRecycler == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new PopupRecyclerBinding((ConstraintLayout) rootView, popupRecycler);
        }
        // Turns the id into its resource name for a readable error; the method throws rather than
        // returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
