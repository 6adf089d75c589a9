/*
 * Data-binding implementation for a leaderboard screen. It maps nineteen view slots, passes most
 * of them to its superclass, and writes a customer's ranking data and a title string into text
 * views. Each setter stores its value, sets its dirty bit, notifies observers and requests a
 * rebind. executeBindings later takes and clears the bits under the instance lock and updates only
 * the views whose inputs changed. invalidateAll marks everything, so the first pass writes every
 * bound text view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoardCustomer;


public class LeaderboardBindingImpl extends LeaderboardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.app_bar, 7);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.rank_info, 8);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.current_rank_label, 9);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.current_rank_div, 10);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.total_steps_label, 11);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.total_steps_div, 12);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.days_remaining_label, 13);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.ranking_layout, 14);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.ranking, 15);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.ranking_stat, 16);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.leader_board_rankings, 17);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.zero_state, 18);
    }
    // bit 0: customer changed, bit 1: title changed, bit 2: everything invalidated
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final LinearLayout mboundView1;

    public LeaderboardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public LeaderboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[7] != null ? ToolbarBinding.bind((View) bindings[7]) : null
            , (AppCompatTextView) bindings[4]
            , (View) bindings[10]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[3]
            , (RecyclerView) bindings[17]
            , (AppCompatTextView) bindings[2]
            , (LinearLayout) bindings[8]
            , (AppCompatTextView) bindings[15]
            , (ConstraintLayout) bindings[14]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[12]
            , (AppCompatTextView) bindings[11]
            , (ZeroStateView) bindings[18]
            );
        // Each view that executeBindings writes has its tag cleared here, along with the two
        // root-level layouts below.
        this.captionText.setTag(null);
        this.nameText.setTag(null);
        this.footerText.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.positionText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks checked in executeBindings, 0x5 and 0x6, so one
                // rebind after invalidation writes all five text views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 10 and 11 route to the typed setters, whose casts throw ClassCastException for a
        // value of the wrong type; any other id returns false.
        if (10 == variableId) {
            setCustomer((LeaderBoardCustomer) variable);
        } else if (11 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a setter that runs during the
            // view updates sets a fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LeaderBoardCustomer customer = mCustomer;
        String title = mTitle;
        Long steps = null;
        Integer rank = null;
        String customerPlacement = null;
        String totalSteps = null;
        String customerName = null;
        String initials = null;

        // 0x5 is the customer bit plus the invalidate bit. Example: after setTitle alone the flags
        // are 0x2, and 0x2 & 0x5 is 0, so the customer texts are left as they are and only
        // nameText is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null customer all four values stay null; steps and rank then become the
                // text 0, and the name and initials views receive null.
                if (customer != null) {
                    steps = customer.getSteps();
                    initials = customer.initials();
                    rank = customer.getRank();
                    customerName = customer.customerName();
                }
                // a missing step count or rank is shown as zero
                totalSteps = String.valueOf(ViewDataBinding.safeUnbox(steps));
                customerPlacement = String.valueOf(ViewDataBinding.safeUnbox(rank));
        }
        // The rank text goes to captionText, the name to footerText, the initials to positionText
        // and the step total to titleText.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, customerPlacement);
            TextViewBindingAdapter.setText(this.footerText, customerName);
            TextViewBindingAdapter.setText(this.positionText, initials);
            TextViewBindingAdapter.setText(this.titleText, totalSteps);
        }
        // 0x6 is the title bit plus the invalidate bit, so a customer change alone (0x1) leaves
        // nameText untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, title);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCustomer(@Nullable LeaderBoardCustomer Customer) {
        // The field is written before the bit is set, so the rebind that follows reads the new
        // value; setTitle keeps the same order.
        this.mCustomer = Customer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified with the same id that setVariable maps to this setter.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

}
