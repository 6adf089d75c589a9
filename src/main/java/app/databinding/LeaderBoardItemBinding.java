/*
 * Declares the view fields and the customer variable for a leaderboard row built with data
 * binding, and leaves setCustomer and the binding work to a subclass. inflate passes the default
 * binding component to inflateWithComponent, which inflates item_leader_board through
 * inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoardCustomer;
import com.gpshopper.boohooman.R;

public abstract class LeaderBoardItemBinding extends ViewDataBinding {

    public final AppCompatTextView nameText;
    public final AppCompatTextView pointsText;
    public final AppCompatTextView rewardText;
    public final ConstraintLayout rootLayout;
    public LeaderBoardCustomer customer;

    /**
     * Parameters come in a different order from the fields: pointsText comes before nameText, and
     * the ConstraintLayout becomes rootLayout.
     */
    public LeaderBoardItemBinding(Object _bindingComponent, View root, int localFieldCount,
                                  AppCompatTextView pointsText, AppCompatTextView nameText, ConstraintLayout layout,
                                  AppCompatTextView rewardText) {
        super(_bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.pointsText = pointsText;
        this.rootLayout = layout;
        this.rewardText = rewardText;
    }

    public abstract void setCustomer(LeaderBoardCustomer customer);

    @Deprecated
    public static LeaderBoardItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                              Object _bindingComponent) {
        return inflateInternal(inflater, R.layout.item_leader_board, root, attachToRoot, _bindingComponent);
    }

    public static LeaderBoardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflate still goes through the deprecated method to reach inflateInternal.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
