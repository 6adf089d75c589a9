/*
 * Gives typed, final references to the pedometer screen's views. They are set once by a concrete
 * subclass through the constructor, and the layout is inflated from fragment_pedometer with the
 * default or a supplied binding component. Callers reach views through these fields instead of
 * searching the view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.gpshopper.boohooman.R;

/**
 * Holds the views of fragment_pedometer. The appBar and errorBanner fields are themselves
 * bindings rather than views.
 */
public abstract class PedometerFragmentBinding extends ViewDataBinding {

    /**
     * Every field below is public and final, filled once in the constructor; none is checked for
     * null here.
     */
    public final NestedScrollView scrollView;

    public final LinearLayout contentContainer;

    public final ToolbarBinding appBar;

    public final AppCompatTextView title;

    public final AppCompatTextView subtitle;

    public final AppCompatTextView goalText;

    public final ContentAssetView contentAssetView;

    public final CircularProgressIndicator progressIndicator;

    public final ConstraintLayout rootLayout;

    public final RecyclerView recycler;

    public final TabLayout tabLayout;

    public final AppCompatTextView errorText;

    public final LanvetroButton actionButton;

    public final WarningViewBinding errorBanner;

    public final ZeroStateView zeroState;

    public final ViewSwitcher viewSwitcher;

    public final AppCompatTextView summaryText;

    public final AppCompatImageView iconImage;

    /**
     * Parameters arrive in a different order from the field declarations. Five of them are
     * AppCompatTextView (title, subtitle, goalText, errorText, summaryText), so swapping two of
     * them still compiles but wires the wrong view. Match arguments by name, not by position or
     * type.
     */
    public PedometerFragmentBinding(
            Object customDataBindingComponent,
            View view,
            int viewId,
            ToolbarBinding appBar,
            AppCompatTextView title,
            RecyclerView recycler,
            TabLayout tabLayout,
            LanvetroButton actionButton,
            ContentAssetView contentAssetView,
            ConstraintLayout rootLayout,
            AppCompatImageView iconImage,
            NestedScrollView scrollView,
            LinearLayout contentContainer,
            AppCompatTextView subtitle,
            AppCompatTextView goalText,
            CircularProgressIndicator progressIndicator,
            AppCompatTextView errorText,
            ViewSwitcher viewSwitcher,
            AppCompatTextView summaryText,
            WarningViewBinding errorBanner,
            ZeroStateView zeroState
    ) {
        // The view and viewId go to the base binding before any field is set.
        super(customDataBindingComponent, view, viewId);
        // Each field is assigned exactly once here; because the fields are final, none can be
        // replaced later.
        this.appBar = appBar;
        this.title = title;
        this.recycler = recycler;
        this.tabLayout = tabLayout;
        this.actionButton = actionButton;
        this.contentAssetView = contentAssetView;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.scrollView = scrollView;
        this.contentContainer = contentContainer;
        this.subtitle = subtitle;
        this.goalText = goalText;
        this.progressIndicator = progressIndicator;
        this.errorText = errorText;
        this.viewSwitcher = viewSwitcher;
        this.summaryText = summaryText;
        this.errorBanner = errorBanner;
        this.zeroState = zeroState;
    }

    /**
     * Delegates with the default component, which is null unless one was registered.
     */
    public static PedometerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithBindingComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PedometerFragmentBinding inflateWithBindingComponent(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object bindingComponent) {
        // The binding comes back already typed. With attachToRoot true, the inflated view is added
        // to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pedometer, root, attachToRoot,
                bindingComponent
        );
    }
}
