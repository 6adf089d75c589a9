/*
 * Binds the bag overview expander views with plain view binding and no observable data. bind looks
 * up five required children below a root view and returns them together with that root, or throws
 * an exception naming the first one missing. inflate adds the expander layout into the given
 * parent and then binds the parent itself, so root is the parent view, not a newly created one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

import java.util.Objects;

public final class ViewBagOverviewExpanderBinding {
    /**
     * Holds the view passed to bind; after inflate, this is the parent container.
     */
    @NonNull
    public final View root;
    @NonNull
    public final AppCompatImageView bagExpandImage;
    @NonNull
    public final LanvetroButton bagOverviewEditButton;
    @NonNull
    public final LinearLayout bagOverviewHeaderContainer;
    /**
     * Found under the id bag_overview_recycler.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView bagOverviewTitle;

    public ViewBagOverviewExpanderBinding(@NonNull View root, @NonNull AppCompatImageView bagExpandImage, @NonNull LanvetroButton bagOverviewEditButton, @NonNull LinearLayout bagOverviewHeaderContainer, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView bagOverviewTitle) {
        this.root = root;
        this.bagExpandImage = bagExpandImage;
        this.bagOverviewEditButton = bagOverviewEditButton;
        this.bagOverviewHeaderContainer = bagOverviewHeaderContainer;
        this.recyclerView = recyclerView;
        this.bagOverviewTitle = bagOverviewTitle;
    }

    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static ViewBagOverviewExpanderBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so when a lookup returns null, the message below
        // names exactly that view.
        int id;
        id = R.id.bag_expand_image;
        // The lookup order is fixed: the first missing view stops the chain, and later ids are not
        // searched.
        AppCompatImageView bagExpandImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (bagExpandImage != null) {
            id = R.id.bag_overview_edit_button;
            LanvetroButton bagOverviewEditButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
            if (bagOverviewEditButton != null) {
                id = R.id.bag_overview_header_container;
                LinearLayout bagOverviewHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (bagOverviewHeaderContainer != null) {
                    id = R.id.bag_overview_recycler;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.bag_overview_title;
                        AppCompatTextView bagOverviewTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (bagOverviewTitle != null) {
                            return new ViewBagOverviewExpanderBinding(rootView, bagExpandImage, bagOverviewEditButton, bagOverviewHeaderContainer, recyclerView, bagOverviewTitle);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName throws its own
        // Resources.NotFoundException if the id has no name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ViewBagOverviewExpanderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent" rather than later inside the
        // inflater.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, this two-argument inflate attaches the new views to parent, which
        // is why bind then runs on parent.
        inflater.inflate(R.layout.view_bag_overview_expander, parent);
        return bind(parent);
    }


}
