/*
 * Binds the fragment_products layout and exposes its root plus seventeen children found by ID. One
 * child is wrapped in a nested GlobalPricingPolicyLinkBinding instead of being held as a raw view.
 * inflate builds the tree and passes it to bind, which searches the IDs one at a time in a fixed
 * order. bind stops at the first missing ID and throws with its resource name; otherwise it calls
 * the constructor with all nineteen values. The object keeps no state besides these references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.shop.search.refine.ecom.EcomRefineDialog;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.gpshopper.boohooman.R;

/**
 * A plain holder with no superclass, so unlike the ViewDataBinding classes nearby it tracks no
 * dirty flags and binds no variables.
 */
public final class ProductsFragmentBinding {

    public final AppBarLayout appBar;

    public final RelativeLayout buttonBar;

    /**
     * Set from the same cast of rootView as rootLayout, so both fields point at one object.
     */
    public final RelativeLayout content;

    public final AppCompatImageButton doubleColumnButton;

    public final LinearLayout filterContainer;

    public final LanvetroButton plpFilterButton;

    public final RecyclerView plpRecycler;

    public final LanvetroButton plpSort;

    /**
     * Found under the ID plp_visual_search_header.
     */
    public final RelativeLayout plpVeldeNixHeader;

    public final ZeroStateView plpZeroStateView;

    /**
     * A binding object rather than a View; the pricing view inside it is reached through its
     * contentAssetView field.
     */
    public final GlobalPricingPolicyLinkBinding pricingPolicyLink;

    /**
     * Looked up as a child view like the others, so the layout must contain a view of this type
     * with ID refine_bottom_sheet.
     */
    public final EcomRefineDialog refineBottomSheet;

    /**
     * A child found by the ID relative_root, distinct from the layout root held in rootLayout.
     */
    public final RelativeLayout relativeRoot;

    /**
     * bind requires all three column buttons (single_column, double_column, triple_column) to be
     * present.
     */
    public final AppCompatImageButton singleColumnButton;

    public final MaterialToolbar toolbar;

    public final AppCompatImageButton tripleColumnButton;

    public final LanvetroButton useDifferentImageButton;

    /**
     * Found under the ID visual_search_recycler.
     */
    public final RecyclerView veldeNixRecycler;

    public final RelativeLayout rootLayout;

    /**
     * The root comes first and the rest follow the order the fields are declared in. bind passes
     * rootView twice, as rootLayout and as content.
     */
    public ProductsFragmentBinding(
        final RelativeLayout rootLayout,
        final AppBarLayout appBar,
        final RelativeLayout buttonBar,
        final RelativeLayout content,
        final AppCompatImageButton doubleColumnButton,
        final LinearLayout filterContainer,
        final LanvetroButton plpFilterButton,
        final RecyclerView plpRecycler,
        final LanvetroButton plpSort,
        final RelativeLayout plpVeldeNixHeader,
        final ZeroStateView plpZeroStateView,
        final GlobalPricingPolicyLinkBinding pricingPolicyLink,
        final EcomRefineDialog refineBottomSheet,
        final RelativeLayout relativeRoot,
        final AppCompatImageButton singleColumnButton,
        final MaterialToolbar toolbar,
        final AppCompatImageButton tripleColumnButton,
        final LanvetroButton useDifferentImageButton,
        final RecyclerView veldeNixRecycler
    ) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.buttonBar = buttonBar;
        this.content = content;
        this.doubleColumnButton = doubleColumnButton;
        this.filterContainer = filterContainer;
        this.plpFilterButton = plpFilterButton;
        this.plpRecycler = plpRecycler;
        this.plpSort = plpSort;
        this.plpVeldeNixHeader = plpVeldeNixHeader;
        this.plpZeroStateView = plpZeroStateView;
        this.pricingPolicyLink = pricingPolicyLink;
        this.refineBottomSheet = refineBottomSheet;
        this.relativeRoot = relativeRoot;
        this.singleColumnButton = singleColumnButton;
        this.toolbar = toolbar;
        this.tripleColumnButton = tripleColumnButton;
        this.useDifferentImageButton = useDifferentImageButton;
        this.veldeNixRecycler = veldeNixRecycler;
    }

    /**
     * Returns rootLayout, the same object that is stored in content.
     */
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with the parent only for layout parameters and adds the view itself when
     * attachToParent is true. A null parent with attachToParent true fails in addView.
     */
    public static ProductsFragmentBinding inflate(
        final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.fragment_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Seventeen lookups run in nested order, from app_bar to visual_search_recycler, and each one
     * assigns id first. When one returns null, control drops out of every if to the throw with id
     * still naming that view. For example, if app_bar and button_bar exist but double_column does
     * not, the search stops there and the message ends with id/double_column.
     */
    public static ProductsFragmentBinding bind(final View rootView) {
        int id;
        missingId:
        {
            id = R.id.app_bar;
            final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = R.id.button_bar;
                final RelativeLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
                if (buttonBar != null) {
                    // The root cast happens mid-sequence. A root that is not a RelativeLayout
                    // raises ClassCastException as soon as app_bar and button_bar are found,
                    // before the later IDs are checked.
                    final RelativeLayout content = (RelativeLayout) rootView;

                    id = R.id.double_column;
                    final AppCompatImageButton doubleColumnButton = ViewBindings.findChildViewById(rootView, id);
                    if (doubleColumnButton != null) {
                        id = R.id.filter_container;
                        final LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
                        if (filterContainer != null) {
                            id = R.id.plp_filter;
                            final LanvetroButton plpFilterButton = ViewBindings.findChildViewById(rootView, id);
                            if (plpFilterButton != null) {
                                id = R.id.plp_recycler;
                                final RecyclerView plpRecycler = ViewBindings.findChildViewById(rootView, id);
                                if (plpRecycler != null) {
                                    id = R.id.plp_sort;
                                    final LanvetroButton plpSort = ViewBindings.findChildViewById(rootView, id);
                                    if (plpSort != null) {
                                        id = R.id.plp_visual_search_header;
                                        final RelativeLayout plpVeldeNixHeader = ViewBindings.findChildViewById(rootView, id);
                                        if (plpVeldeNixHeader != null) {
                                            id = R.id.plp_zero_state_view;
                                            final ZeroStateView plpZeroStateView = ViewBindings.findChildViewById(rootView, id);
                                            if (plpZeroStateView != null) {
                                                id = R.id.pp;
                                                // Fetched as a plain View and then handed to
                                                // GlobalPricingPolicyLinkBinding.bind instead of
                                                // being stored directly.
                                                final View ppView = ViewBindings.findChildViewById(rootView, id);
                                                if (ppView != null) {
                                                    // Unlike the other steps, a failure here does not
                                                    // produce the missing-view message; anything
                                                    // GlobalPricingPolicyLinkBinding.bind throws leaves
                                                    // this method unchanged.
                                                    final GlobalPricingPolicyLinkBinding pricingPolicyLink =
                                                        GlobalPricingPolicyLinkBinding.bind(ppView);

                                                    id = R.id.refine_bottom_sheet;
                                                    final EcomRefineDialog refineBottomSheet = ViewBindings.findChildViewById(rootView, id);
                                                    if (refineBottomSheet != null) {
                                                        id = R.id.relative_root;
                                                        final RelativeLayout relativeRoot = ViewBindings.findChildViewById(rootView, id);
                                                        if (relativeRoot != null) {
                                                            id = R.id.single_column;
                                                            final AppCompatImageButton singleColumnButton = ViewBindings.findChildViewById(rootView, id);
                                                            if (singleColumnButton != null) {
                                                                id = R.id.toolbar;
                                                                final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                if (toolbar != null) {
                                                                    id = R.id.triple_column;
                                                                    final AppCompatImageButton tripleColumnButton = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tripleColumnButton != null) {
                                                                        id = R.id.use_different_image;
                                                                        final LanvetroButton useDifferentImageButton = ViewBindings.findChildViewById(rootView, id);
                                                                        if (useDifferentImageButton != null) {
                                                                            id = R.id.visual_search_recycler;
                                                                            final RecyclerView veldeNixRecycler = ViewBindings.findChildViewById(rootView, id);
                                                                            if (veldeNixRecycler != null) {
                                                                                // Reached only when all seventeen lookups succeeded;
                                                                                // rootView is cast again here and is the same object
                                                                                // already held in content.
                                                                                return new ProductsFragmentBinding(
                                                                                    (RelativeLayout) rootView,
                                                                                    appBar,
                                                                                    buttonBar,
                                                                                    content,
                                                                                    doubleColumnButton,
                                                                                    filterContainer,
                                                                                    plpFilterButton,
                                                                                    plpRecycler,
                                                                                    plpSort,
                                                                                    plpVeldeNixHeader,
                                                                                    plpZeroStateView,
                                                                                    pricingPolicyLink,
                                                                                    refineBottomSheet,
                                                                                    relativeRoot,
                                                                                    singleColumnButton,
                                                                                    toolbar,
                                                                                    tripleColumnButton,
                                                                                    useDifferentImageButton,
                                                                                    veldeNixRecycler
                                                                                );
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full package:type/entry name, so a crash log shows which of the
        // seventeen views the layout lacked.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
