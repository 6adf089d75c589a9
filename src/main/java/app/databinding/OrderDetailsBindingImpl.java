/*
 * Fills the order details screen from an Order and a ZenleRoViewModel and turns three view clicks
 * into view-model calls. bindOrder and bindPresenter set dirty bits and request a rebind, and the
 * view model's retry-count LiveData is observed through field slot 0, so a new value sets its own
 * bit. executeBindings snapshots and clears the bits under the lock. When the order or everything
 * changed, it recomputes the order-only texts. On every pass, it recomputes the parcel-dependent
 * texts, using the retry-count value as the parcel index. Clicks read the current order and
 * presenter at click time and do nothing while a value they need is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.mobile.service.retro.model.order.Order;
import com.lanvetro.mobile.service.retro.model.order.OrderTrackingInfo;
import com.lanvetro.mobile.service.retro.model.order.OrderTrackingParcel;
import com.gpshopper.boohooman.R;

import app.databinding.listeners.BindingClickListener;
import zenlero.ZenleRoViewModel;

import java.util.List;

/**
 * Binds an Order and an ZenleRoViewModel to the order details layout. Three view clicks come
 * back through onClick, which picks the action by source id.
 */
public class OrderDetailsBindingImpl extends OrderDetailsBinding implements BindingClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array. Slots 10 to 33 are views that only need
     * a reference; slots 0 to 9 carry binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 10);
        sViewsWithIds.put(R.id.orders_refresh, 11);
        sViewsWithIds.put(R.id.scroll_view, 12);
        sViewsWithIds.put(R.id.compose_view, 13);
        sViewsWithIds.put(R.id.order_text_placed, 14);
        sViewsWithIds.put(R.id.order_text_dispatched, 15);
        sViewsWithIds.put(R.id.order_text_delivered, 16);
        sViewsWithIds.put(R.id.progress_bar_status, 17);
        sViewsWithIds.put(R.id.carrier_label, 18);
        sViewsWithIds.put(R.id.help_message, 19);
        sViewsWithIds.put(R.id.copy_icon, 20);
        sViewsWithIds.put(R.id.order_details_header, 21);
        sViewsWithIds.put(R.id.delivery_icon, 22);
        sViewsWithIds.put(R.id.delivered_to, 23);
        sViewsWithIds.put(R.id.delivery_method, 24);
        sViewsWithIds.put(R.id.promo_code_text, 25);
        sViewsWithIds.put(R.id.payment_method_text, 26);
        sViewsWithIds.put(R.id.items_text, 27);
        sViewsWithIds.put(R.id.items_total_text, 28);
        sViewsWithIds.put(R.id.order_total_amount_text, 29);
        sViewsWithIds.put(R.id.order_total_amount_value, 30);
        sViewsWithIds.put(R.id.recycler_products, 31);
        sViewsWithIds.put(R.id.order_details_zero_state_view, 32);
        sViewsWithIds.put(R.id.splitOrderButton, 33);
    }
    /**
     * Root of the layout from slot 0; its tag is cleared in the constructor like the other tagged
     * views.
     */
    public final RelativeLayout mRoot;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;

    // dirty bits: 0x1 retry count, 0x2 order, 0x4 presenter, 0x8 everything
    public long mDirtyFlags = -1L;

    public OrderDetailsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 34 is the total slot count, one more than the highest slot index, 33.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 34, sIncludes, sViewsWithIds));
    }
    public OrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, the one that updateLiveDataRegistration(0, ...)
        // fills with the retry-count LiveData; the toolbar slot becomes a nested ToolbarBinding,
        // or null when that view is absent.
        super(bindingComponent, root, 1
            , bindings[10] != null ? ToolbarBinding.bind((View) bindings[10]) : null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.compose.ui.platform.ComposeView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (LanvetroButton) bindings[9]
            , (ZeroStateView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (SwipeRefreshLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (ProgressBar) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (RecyclerView) bindings[31]
            , (NestedScrollView) bindings[12]
            , (LanvetroButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
        );
        // Clears the binding tags on the root and on the nine tagged children; views found through
        // sViewsWithIds keep their tags.
        this.iconImage.setTag(null);

        this.priceText.setTag(null);


        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);

        this.taxText.setTag(null);


        this.checkoutButton.setTag(null);

        this.subtitleText.setTag(null);

        this.secondaryButton.setTag(null);

        this.footerLink.setTag(null);

        this.container.setTag(null);

        this.deliveredTo.setTag(null);

        setRootTag(root);
        // Source ids do not follow field order. mCallback1 is id 2 (order number copied),
        // mCallback2 is id 3 (help asset) and mCallback3 is id 1 (tracking link). Each id must
        // match its case in onClick.
        this.mCallback1 = new BindingClickListener(this, 2);
        this.mCallback2 = new BindingClickListener(this, 3);
        this.mCallback3 = new BindingClickListener(this, 1);
        // The first pass therefore attaches all three listeners and writes every text and
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 8 and drops any pending bits, since bit 0x8 alone passes the 0xf, 0xa
                // and 0x8 checks in executeBindings.
                mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including a retry-count change that has not yet been
            // drawn.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // Index 0 is the only observed field, the retry-count LiveData; any other index is
        // reported unhandled.
        switch (index) {
            case 0 :
                return onChangeViewModelData((LiveData<Integer>) localFieldObject, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelData(LiveData<Integer> ViewModelData, int fieldId) {
        // Only field id 0 sets the retry-count bit and returns true; any other id leaves the flags
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void bindOrder(Order order) {
        // The order feeds both the order-only views and, through its tracking parcels and link,
        // the parcel views, so bit 0x2 passes both the 0xa and 0xf masks.
        this.mOrder = order;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void bindPresenter(ZenleRoViewModel presenter) {
        // Setting bit 0x4 reruns the parcel work, which moves the LiveData observer to the new
        // presenter's retry count.
        this.mPresenter = presenter;
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // presenter
                ZenleRoViewModel presenter = this.mPresenter;
                // presenter.onOrderNoCopied()
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // Skipped while no presenter is bound.
                    presenter.onOrderNoCopied();
                }
                break;
            }
            case 3: {
                // presenter
                ZenleRoViewModel presenter = this.mPresenter;
                // presenter.showHelpAssetIfLoaded()
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // Skipped while no presenter is bound; what appears depends on the view model.
                    presenter.showHelpAssetIfLoaded();
                }
                break;
            }
            case 1: {
                // order
                Order order = this.mOrder;
                // presenter
                ZenleRoViewModel presenter = this.mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // order != null
                boolean orderJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                orderJavaLangObjectNull = (order) != (null);
                // Needs both an order and a presenter. The link is recomputed from the retry-count
                // value current at click time, not the one used at the last pass. A null LiveData
                // makes the click do nothing.
                if ((presenterJavaLangObjectNull) && (orderJavaLangObjectNull)) {
                    // presenter.getRetryCount()
                    LiveData<Integer> presenterRetryCount = presenter.getRetryCount();
                    // presenter.getRetryCount() != null
                    boolean presenterRetryCountJavaLangObjectNull = (presenterRetryCount) != (null);
                    if (presenterRetryCountJavaLangObjectNull) {
                        Integer presenterRetryCountValue = presenterRetryCount.getValue();
                        // order.getTrackingLink(presenter.getRetryCount().getValue())
                        String orderTrackingLink = order.getTrackingLink(presenterRetryCountValue);

                        presenter.postCarrierUrl(orderTrackingLink);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a bind call or LiveData change during this
            // pass sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Order order = this.mOrder;
        ZenleRoViewModel presenter = this.mPresenter;
        int trackingLinkVisibility = 0;
        String orderNumber = null;
        int orderSplitVisibility = 0;
        String stringFormatOrderSplit = null;
        String stringFormatOrderSplitYOfZ = null;
        String orderTrackingParcelFormattedDeliveryDate = null;
        String localisedDate = null;

        // 0xf covers every bit, so any change enters here. Inside, 0xa limits the order-only
        // values to order or full rebinds, while the parcel values below depend on both order and
        // retry count and are redone every time.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xaL) != 0) {
                    boolean orderHasMultipleParcels = false;
                    // A null order leaves the parcel flag false, hiding the split container with
                    // GONE, and leaves the order number and date as null texts.
                    if (order != null) {
                        orderHasMultipleParcels = order.hasMultipleParcels();
                        orderNumber = order.getOrderNumber();
                        localisedDate = order.getLocalisedDate(getRoot().getContext());
                    }
                    if ((dirtyFlags & 0xaL) != 0) {
                        if (orderHasMultipleParcels) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }

                    orderSplitVisibility = orderHasMultipleParcels ? View.VISIBLE : View.GONE;
                }
                OrderTrackingInfo tracking = null;
                if (order != null) {
                    tracking = order.getTracking();
                }
                LiveData<Integer> presenterRetryCount = null;
                if (presenter != null) {
                    presenterRetryCount = presenter.getRetryCount();
                }

                // Re-registering on every pass keeps the observer on the current presenter's
                // LiveData, and passing null drops the old one. A later value change then reaches
                // onFieldChange and sets bit 0x1.
                updateLiveDataRegistration(0, presenterRetryCount);

                List<OrderTrackingParcel> tracking_Parcels = null;
                if (tracking != null) {
                    tracking_Parcels = tracking.getParcels();
                }
                Integer presenterRetryCountValue = null;
                if (presenterRetryCount != null) {
                    presenterRetryCountValue = presenterRetryCount.getValue();
                }
                int parcelsSize = 0;
                if (tracking_Parcels != null) {
                    // A missing tracking object or parcel list gives a count of 0.
                    parcelsSize = tracking_Parcels.size();
                }
                // selected parcel index, 0 when no value is set
                int parcelIndex = ViewDataBinding.safeUnbox(presenterRetryCountValue);

                if ((dirtyFlags & 0xaL) != 0) {
                    // Built only with the order bit, although the count comes from the tracking
                    // parcels, which belong to the order.
                    java.lang.String orderSplit = footerLink.getResources().getString(R.string.order_split);

                    stringFormatOrderSplit = String.format(orderSplit, parcelsSize);
                }
                java.lang.String orderSplitParcelYOfZ = secondaryButton.getResources().getString(R.string.order_split_parcel_y_of_z);

                // Receives the raw retry-count value and the parcel count; with a value of 1 and
                // three parcels the format arguments are 1 and 3.
                stringFormatOrderSplitYOfZ = String.format(orderSplitParcelYOfZ, presenterRetryCountValue, parcelsSize);

                String trackingLink = null;
                if (order != null) {
                    // Example: a retry count of 2 passes 2 to getTrackingLink and, with at least
                    // three parcels, picks the third parcel's delivery date.
                    trackingLink = order.getTrackingLink(parcelIndex);
                }
                OrderTrackingParcel orderTrackingParcel = null;
                if (tracking_Parcels != null && parcelIndex >= 0 && parcelIndex < parcelsSize) {
                    // An index outside the parcel list leaves no parcel selected. The same index
                    // selects the tracking link above.
                    orderTrackingParcel = tracking_Parcels.get(parcelIndex);
                }
                boolean trackingLinkJavaLangObjectNull = (trackingLink) != (null);
                if ((dirtyFlags & 0xfL) != 0) {
                    if (trackingLinkJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if (orderTrackingParcel != null) {
                        orderTrackingParcelFormattedDeliveryDate = orderTrackingParcel.getFormattedDeliveryDate(getRoot().getContext());
                }

                // A null link hides deliveredTo with GONE, which also removes the tap target for
                // the tracking-link click.
                trackingLinkVisibility = ((trackingLinkJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x8L) != 0) {
                // Attached only on full rebinds (bit 0x8), which are the first pass and passes
                // after invalidateAll.
                this.iconImage.setOnClickListener(this.mCallback1);
                this.checkoutButton.setOnClickListener(this.mCallback2);
                this.deliveredTo.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 0xfL) != 0) {
                // priceText gets null when no parcel matches the index, for example index 3 with
                // three parcels.
                TextViewBindingAdapter.setText(this.priceText, orderTrackingParcelFormattedDeliveryDate);
                TextViewBindingAdapter.setText(this.secondaryButton, stringFormatOrderSplitYOfZ);
                this.deliveredTo.setVisibility(trackingLinkVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // Written only when the order or everything changed, matching where these values
                // were computed; on a retry-count-only pass they are still null, and writing them
                // would blank these texts.
                TextViewBindingAdapter.setText(this.taxText, localisedDate);
                TextViewBindingAdapter.setText(this.subtitleText, orderNumber);
                TextViewBindingAdapter.setText(this.footerLink, stringFormatOrderSplit);
                this.container.setVisibility(orderSplitVisibility);
        }
    }
}
