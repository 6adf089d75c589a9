/*
 * Holds the views of a profile screen as final fields, plus one bindable ProfileViewModel. The
 * constructor forwards o, view and n to ViewDataBinding and stores each view without reading from
 * it. headerBlock and rewardsBlock are nested bindings rather than views, so their own children
 * are reached through them. setViewModel is abstract, and there is no inflate or bind here, so
 * creating and filling the binding is left to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;

import app.profile.ProfileViewModel;

public abstract class FragmentProfileNavBinding extends ViewDataBinding
{
    /**
     * A nested binding for an included layout; header views are reached through its own fields.
     */
    public final ToolbarBinding headerBlock;
    public final RecyclerView itemsRecycler;
    public final AppCompatTextView detailTextOne;
    public final AppCompatTextView detailTextThree;
    public final AppCompatTextView detailTextTwo;
    public final AppCompatTextView discountText;
    public final RelativeLayout discountContainer;
    public final AppCompatTextView footerSubtitleText;
    public final AppCompatTextView footerTitleText;
    public final AppCompatTextView infoTextOne;
    public final AppCompatTextView infoTextTwo;
    public final RelativeLayout infoContainer;
    public final LinearLayout primaryActionsRow;
    public final LanvetroButton primaryButton;
    public final LinearLayout secondaryActionsRow;
    public final LanvetroButton secondaryButton;
    public final AppCompatTextView originalPriceText;
    public final AppCompatTextView priceText;
    public final RelativeLayout priceContainer;
    /**
     * Also a nested binding, so the bottom navigation views sit one level down.
     */
    public final BottomNavBinding rewardsBlock;
    public final NestedScrollView scrollContainer;
    /**
     * Unlike the view fields it is neither final nor set by the constructor, so it stays null
     * until assigned.
     */
    public ProfileViewModel viewModel;
    public final AppCompatTextView subtitleText;
    public final RelativeLayout summaryContainer;
    public final AppCompatTextView summaryTotalText;
    public final AppCompatTextView titleText;
    public final ZeroStateView zeroState;
    
    /**
     * Parameters come in a different order from the field declarations, so callers must pass views
     * in exactly this sequence; swapping two AppCompatTextView arguments still compiles but wires
     * the wrong views. n goes straight to ViewDataBinding's constructor.
     */
    public FragmentProfileNavBinding(final Object o, final View view, final int n, final AppCompatTextView titleText, final ToolbarBinding headerBlock, final AppCompatTextView subtitleText, final AppCompatTextView priceText, final RelativeLayout priceContainer, final BottomNavBinding rewardsBlock, final AppCompatTextView originalPriceText, final AppCompatTextView discountText, final RelativeLayout discountContainer, final AppCompatTextView footerTitleText, final AppCompatTextView footerSubtitleText, final LinearLayout primaryActionsRow, final LinearLayout secondaryActionsRow, final LanvetroButton primaryButton, final LanvetroButton secondaryButton, final AppCompatTextView detailTextOne, final AppCompatTextView detailTextTwo, final AppCompatTextView detailTextThree, final RelativeLayout summaryContainer, final AppCompatTextView summaryTotalText, final RecyclerView itemsRecycler, final NestedScrollView scrollContainer, final RelativeLayout infoContainer, final AppCompatTextView infoTextOne, final AppCompatTextView infoTextTwo, final ZeroStateView zeroState) {
        super(o, view, n);
        this.titleText = titleText;
        this.headerBlock = headerBlock;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.priceContainer = priceContainer;
        this.rewardsBlock = rewardsBlock;
        this.originalPriceText = originalPriceText;
        this.discountText = discountText;
        this.discountContainer = discountContainer;
        this.footerTitleText = footerTitleText;
        this.footerSubtitleText = footerSubtitleText;
        this.primaryActionsRow = primaryActionsRow;
        this.secondaryActionsRow = secondaryActionsRow;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.detailTextOne = detailTextOne;
        this.detailTextTwo = detailTextTwo;
        this.detailTextThree = detailTextThree;
        this.summaryContainer = summaryContainer;
        this.summaryTotalText = summaryTotalText;
        this.itemsRecycler = itemsRecycler;
        this.scrollContainer = scrollContainer;
        this.infoContainer = infoContainer;
        this.infoTextOne = infoTextOne;
        this.infoTextTwo = infoTextTwo;
        this.zeroState = zeroState;
    }
    
    /**
     * Abstract, so storing the model and any rebind it causes are left to the concrete binding.
     */
    public abstract void setViewModel(final ProfileViewModel p0);
}
