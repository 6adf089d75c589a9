/*
 * Data-binding implementation that connects a ProfileViewModel to the views held by
 * FragmentProfileNavBinding. The constructor maps the layout into a 27-slot array, hands the slots
 * to the superclass, clears binding tags and creates thirteen click listeners, each carrying a
 * numeric id. dirtyFlags records what changed: setViewModel sets the view-model bit, invalidateAll
 * sets the full-rebind bit, and both request a rebind. executeBindings snapshots and clears the
 * flags, reads login and inbox state, and sets visibilities and the inbox count text; on a full
 * rebind it also attaches the listeners. Clicks come back through onClick, which calls the view
 * model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.gpshopper.boohooman.R;

import app.databinding.listeners.BindingClickListener;
import app.profile.ProfileViewModel;

public class ProfileBinding extends FragmentProfileNavBinding implements BindingClickListener.ClickCallback {
    /**
     * No included layouts are declared, so mapBindings resolves none. The toolbar and the bottom
     * bar are found by id through sViewsWithIds and bound by hand in the constructor.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the array that mapBindings fills, for views that are located by
     * id. The constructor reads these slots by position; for example, slot 19 is taken as the
     * NestedScrollView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_bar, 17);
        sViewsWithIds.put(R.id.bottom_nav, 18);
        sViewsWithIds.put(R.id.scroll_view, 19);
        sViewsWithIds.put(R.id.profile_assets, 20);
        sViewsWithIds.put(R.id.store_credit, 21);
        sViewsWithIds.put(R.id.store_credit_amount, 22);
        sViewsWithIds.put(R.id.inbox_label, 23);
        sViewsWithIds.put(R.id.pedometer_button, 24);
        sViewsWithIds.put(R.id.arcade_button, 25);
        sViewsWithIds.put(R.id.zero_state, 26);
    }

    /**
     * Set from slot 0 in the constructor, after the superclass has taken the other slots.
     */
    public final RelativeLayout rootLayout;
    /**
     * Each listener is created once in the constructor and attached only during a full rebind, so
     * the same instances are reused on every rebind.
     */
    public final View.OnClickListener toggleListener;
    public final View.OnClickListener inboxListener;
    public final View.OnClickListener arcadeListener;
    public final View.OnClickListener passwordListener;
    public final View.OnClickListener ordersListener;
    public final View.OnClickListener logoutListener;
    public final View.OnClickListener pedometerListener;
    public final View.OnClickListener appSettingsListener;
    public final View.OnClickListener walletListener;
    public final View.OnClickListener addressBookListener;
    public final View.OnClickListener helpListener;
    public final View.OnClickListener contactPrefsListener;
    public final View.OnClickListener detailsListener;

    /**
     * Bit 1 marks a new view model and bit 2 a full rebind. The initial -1 sets every bit, so
     * pending work is reported even before invalidateAll narrows the value to 2. Reads and writes
     * happen under this object's lock.
     */
    public long dirtyFlags = -1L;

    public ProfileBinding(DataBindingComponent component, @NonNull View root) {
        // 27 is the slot count, one more than 26, the highest slot in sViewsWithIds.
        this(component, root, mapBindings(component, root, 27,
                sIncludes, sViewsWithIds));
    }

    public ProfileBinding(DataBindingComponent component, View root, Object[] objects) {
        // Slots 17 and 18 are roots of included layouts and are wrapped in their own bindings. If
        // either is missing, null is passed instead of throwing.
        super(component, root, 0, (AppCompatTextView) objects[8],
                objects[17] != null ? ToolbarBinding.bind((View) objects[17]) : null,
                (AppCompatTextView) objects[14], (AppCompatTextView) objects[11], (RelativeLayout) objects[25],
                objects[18] != null ? BottomNavBinding.bind((View) objects[18]) : null,
                (AppCompatTextView) objects[10], (AppCompatTextView) objects[15], (RelativeLayout) objects[2],
                (AppCompatTextView) objects[3], (AppCompatTextView) objects[23], (LinearLayout) objects[1],
                (LinearLayout) objects[12], (LanvetroButton) objects[13], (LanvetroButton) objects[16],
                (AppCompatTextView) objects[4], (AppCompatTextView) objects[7], (AppCompatTextView) objects[5],
                (RelativeLayout) objects[24], (AppCompatTextView) objects[6], (RecyclerView) objects[20],
                (NestedScrollView) objects[19], (RelativeLayout) objects[21], (AppCompatTextView) objects[22],
                (AppCompatTextView) objects[9], (ZeroStateView) objects[26]);
        // Clears the binding markers that mapBindings used to find these views. setRootTag then
        // ties the root to this binding.
        titleText.setTag(null);
        subtitleText.setTag(null);
        priceText.setTag(null);
        originalPriceText.setTag(null);
        discountText.setTag(null);
        discountContainer.setTag(null);
        footerTitleText.setTag(null);
        primaryActionsRow.setTag(null);
        secondaryActionsRow.setTag(null);
        primaryButton.setTag(null);
        secondaryButton.setTag(null);
        rootLayout = (RelativeLayout) objects[0];
        rootLayout.setTag(null);
        detailTextOne.setTag(null);
        detailTextTwo.setTag(null);
        detailTextThree.setTag(null);
        summaryTotalText.setTag(null);
        infoTextTwo.setTag(null);
        setRootTag(root);
        // Each listener carries the id that onClick switches on, 1 to 13. For example, 10
        // logs out and 13 toggles collapse and expand. These numbers and the cases there must stay in step.
        toggleListener = new BindingClickListener(this, 13);
        inboxListener = new BindingClickListener(this, 1);
        arcadeListener = new BindingClickListener(this, 9);
        passwordListener = new BindingClickListener(this, 5);
        ordersListener = new BindingClickListener(this, 2);
        logoutListener = new BindingClickListener(this, 10);
        pedometerListener = new BindingClickListener(this, 3);
        appSettingsListener = new BindingClickListener(this, 11);
        walletListener = new BindingClickListener(this, 7);
        addressBookListener = new BindingClickListener(this, 6);
        helpListener = new BindingClickListener(this, 12);
        contactPrefsListener = new BindingClickListener(this, 8);
        detailsListener = new BindingClickListener(this, 4);
        // Runs last, so the first rebind finds every listener already created.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending view-model bit is dropped. No work is lost,
            // because executeBindings tests bit 1 only through mask 3, and a full rebind already
            // sets that mask.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 29 is the view-model variable id, the same one passed to notifyPropertyChanged below.
        // Any other id leaves the binding unchanged and returns false.
        if (29 == variableId) {
            setViewModel((ProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int bitField) {
        // No observable fields are tracked (the superclass received a count of 0), so field
        // changes never trigger a rebind.
        return false;
    }

    @Override
    public void setViewModel(@Nullable ProfileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Only bit 1 is set, so the next executeBindings recomputes visibility and text but
            // does not reattach the listeners.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock. A change that arrives while binding runs
        // then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ProfileViewModel viewModel = this.viewModel;
        String inboxCountStr = null;

        boolean loggedIn = false;
        boolean inboxVisible = false;
        boolean hasInboxCount = false;

        int loggedOutVisibility = 0;
        int loggedInVisibility = 0;
        int inboxVisibility = 0;
        int inboxCountVisibility = 0;

        int inboxCount = 0;

        // Mask 3 matches either a new view model or a full rebind. With a null view model the
        // defaults stand: logged out, inbox hidden, count 0.
        if ((dirtyFlags & 3) != 0) {

            if (viewModel != null) {
                loggedIn = viewModel.isLoggedIn();
                inboxCount = viewModel.getInboxCount();
                inboxVisible = viewModel.isInboxVisible();
            }

            if ((dirtyFlags & 3) != 0) {
                if (loggedIn)
                    dirtyFlags = dirtyFlags | 8 | 128;
                else {
                    dirtyFlags = dirtyFlags | 4 | 64;
                }
            }

            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = dirtyFlags | (inboxVisible ? 32 : 16);
            }
            // The logged-in and logged-out visibilities are always opposite, so exactly one of the
            // two action rows shows.
            loggedOutVisibility = loggedIn ? View.GONE : View.VISIBLE;
            loggedInVisibility = loggedIn ? View.VISIBLE : View.GONE;
            // Only a positive count is shown. With 3, the text is "3" and visible; with 0 or a
            // negative count, the text is still set but the view is GONE.
            hasInboxCount = inboxCount > 0;
            inboxCountStr = String.valueOf(inboxCount);

            inboxVisibility = inboxVisible ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = dirtyFlags | (hasInboxCount ? 512 : 256);
            }
            inboxCountVisibility = hasInboxCount ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 2) != 0) {
            // Example trace: titleText gets addressBookListener, whose id 6 makes onClick call
            // navigateTo("address_book").
            this.titleText.setOnClickListener(addressBookListener);
            this.subtitleText.setOnClickListener(appSettingsListener);
            this.priceText.setOnClickListener(arcadeListener);
            this.originalPriceText.setOnClickListener(contactPrefsListener);
            this.discountText.setOnClickListener(helpListener);
            this.discountContainer.setOnClickListener(inboxListener);
            this.primaryButton.setOnClickListener(logoutListener);
            this.secondaryButton.setOnClickListener(toggleListener);
            this.detailTextOne.setOnClickListener(ordersListener);
            this.detailTextTwo.setOnClickListener(passwordListener);
            this.detailTextThree.setOnClickListener(pedometerListener);
            this.summaryTotalText.setOnClickListener(detailsListener);
            this.infoTextTwo.setOnClickListener(walletListener);
        }

        // secondaryButton takes the logged-in visibility, so it is hidden while logged out.
        if ((dirtyFlags & 3) != 0) {
            this.discountContainer.setVisibility(inboxVisibility);
            TextViewBindingAdapter.setText(this.footerTitleText, inboxCountStr);
            this.footerTitleText.setVisibility(inboxCountVisibility);
            this.secondaryActionsRow.setVisibility(loggedOutVisibility);
            this.primaryActionsRow.setVisibility(loggedInVisibility);
            this.secondaryButton.setVisibility(loggedInVisibility);
        }
    }

    // Dispatches clicks from the generated listeners by their source id.
    @Override
    public final void onClick(int id, View view) {
        boolean isMinMaxVisible = false;
        // Every case checks the view model first, so a click while it is null does nothing, and an
        // id outside 1 to 13 matches no case. isMinMaxVisible only records that null check.
        switch (id) {
            case 1:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    this.viewModel.navigateTo("inbox");
                }
                break;
            case 2:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    this.viewModel.navigateTo("orders");
                }
                break;
            case 3:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    this.viewModel.navigateTo("pedometer");
                }
                break;
            case 4:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    this.viewModel.navigateTo("details");
                }
                break;
            case 5:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    this.viewModel.navigateTo("password");
                }
                break;
            case 6:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    this.viewModel.navigateTo("address_book");
                }
                break;
            case 7:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    this.viewModel.navigateTo("wallet");
                }
                break;
            case 8:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    this.viewModel.navigateTo("contact_prefs");
                }
                break;
            case 9:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    this.viewModel.navigateTo("arcade");
                }
                break;
            case 10:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    // Id 10 is the only case that does not navigate; it asks the view model to log
                    // out.
                    this.viewModel.logout();
                }
                break;
            case 11:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    this.viewModel.navigateTo("app_settings");
                }
                break;
            case 12:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    this.viewModel.navigateTo("help_and_support");
                }
                break;
            // Id 13, from minMaxButton, alternates between collapsing and expanding.
            case 13:
                isMinMaxVisible = this.viewModel != null;
                if (isMinMaxVisible) {
                    // Reads the current state from the view model each time, so the binding keeps
                    // no copy of it.
                    this.viewModel.setExpanded(!this.viewModel.isExpanded());
                }
                break;
        }
    }

}
