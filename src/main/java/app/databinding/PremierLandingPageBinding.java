/*
 * Holds direct references to the views of the premier landing page, including the binding of an
 * included added-to-bag layout. inflate inflates the page layout without attaching it, adds it to
 * the parent only when asked, and then delegates to bind. bind looks up each child by id in a
 * fixed order, binds the included layout as soon as its root is found, and throws a
 * NullPointerException naming the first id it cannot find. The constructor only stores the
 * references; it checks nothing. getRoot returns the ConstraintLayout passed as the root, so it is
 * the same view that inflate added to the parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.SemiCircularProgressView;
import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class PremierLandingPageBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addedToBagFooter;

  /**
   * This is a nested binding built by AddedToBagBinding.bind from the included layout's root, not
   * a view, so that layout's children are reached through its fields.
   */
  @NonNull
  public final AddedToBagBinding addedToBasket;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout eligibilityContainer;

  @NonNull
  public final AppCompatTextView expiryDate;

  @NonNull
  public final AppCompatTextView expiryDateLabel;

  @NonNull
  public final LinearLayout floatingFooter;

  /**
   * The guideline is looked up like any other child, so the page fails to bind if it is missing
   * from the layout.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView joinedDate;

  @NonNull
  public final AppCompatTextView joinedDateLabel;

  @NonNull
  public final AppCompatTextView leftDays;

  @NonNull
  public final LanvetroButton premierActionButton;

  @NonNull
  public final SemiCircularProgressView premierProgress;

  @NonNull
  public final ConstraintLayout premierProgressContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout termAndConditions;

  @NonNull
  public final FrameLayout termAndConditionsContainer;

  @NonNull
  public final AppCompatTextView termAndConditionsTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ZeroStateView zeroState;

  /**
   * Each argument is stored as is and the fields are final, so a holder built here keeps the same
   * views for its whole life.
   */
  public PremierLandingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addedToBagFooter, @NonNull AddedToBagBinding addedToBasket,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout eligibilityContainer,
      @NonNull AppCompatTextView expiryDate, @NonNull AppCompatTextView expiryDateLabel,
      @NonNull LinearLayout floatingFooter, @NonNull Guideline guideline,
      @NonNull AppCompatTextView joinedDate, @NonNull AppCompatTextView joinedDateLabel,
      @NonNull AppCompatTextView leftDays, @NonNull LanvetroButton premierActionButton,
      @NonNull SemiCircularProgressView premierProgress,
      @NonNull ConstraintLayout premierProgressContainer, @NonNull RecyclerView recycler,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout termAndConditions,
      @NonNull FrameLayout termAndConditionsContainer,
      @NonNull AppCompatTextView termAndConditionsTitle, @NonNull MaterialToolbar toolbar,
      @NonNull ZeroStateView zeroState) {
    this.rootView = rootView;
    this.addedToBagFooter = addedToBagFooter;
    this.addedToBasket = addedToBasket;
    this.appBar = appBar;
    this.eligibilityContainer = eligibilityContainer;
    this.expiryDate = expiryDate;
    this.expiryDateLabel = expiryDateLabel;
    this.floatingFooter = floatingFooter;
    this.guideline = guideline;
    this.joinedDate = joinedDate;
    this.joinedDateLabel = joinedDateLabel;
    this.leftDays = leftDays;
    this.premierActionButton = premierActionButton;
    this.premierProgress = premierProgress;
    this.premierProgressContainer = premierProgressContainer;
    this.recycler = recycler;
    this.scrollView = scrollView;
    this.termAndConditions = termAndConditions;
    this.termAndConditionsContainer = termAndConditionsContainer;
    this.termAndConditionsTitle = termAndConditionsTitle;
    this.toolbar = toolbar;
    this.zeroState = zeroState;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremierLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout parameters without attaching yet.
    // attachToParent true needs a non-null parent, because a null one throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_premier_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind fails, the inflated view may already have been added to the parent before the
    // exception leaves this method.
    return bind(root);
  }

  @NonNull
  public static PremierLandingPageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing view. For example,
    // if expiry_date is absent, the first four lookups and the nested bind succeed, and the loop
    // stops with id equal to R.id.expiry_date.
    missingId: {
      id = R.id.added_to_bag_footer;
      LinearLayout addedToBagFooter = ViewBindings.findChildViewById(rootView, id);
      if (addedToBagFooter == null) {
        break missingId;
      }

      id = R.id.added_to_basket;
      // The included layout's root is fetched as a plain View because only its binding is kept.
      // The nested bind runs at once, before the later ids here are checked.
      View addedToBasket = ViewBindings.findChildViewById(rootView, id);
      if (addedToBasket == null) {
        break missingId;
      }
      // Whatever AddedToBagBinding.bind does on a problem in its own children happens here, before
      // any of the remaining lookups.
      AddedToBagBinding binding_addedToBasket = AddedToBagBinding.bind(addedToBasket);

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.eligibility_container;
      FrameLayout eligibilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityContainer == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      AppCompatTextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.expiry_date_label;
      AppCompatTextView expiryDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateLabel == null) {
        break missingId;
      }

      id = R.id.floating_footer;
      LinearLayout floatingFooter = ViewBindings.findChildViewById(rootView, id);
      if (floatingFooter == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.joined_date;
      AppCompatTextView joinedDate = ViewBindings.findChildViewById(rootView, id);
      if (joinedDate == null) {
        break missingId;
      }

      id = R.id.joined_date_label;
      AppCompatTextView joinedDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (joinedDateLabel == null) {
        break missingId;
      }

      id = R.id.left_days;
      AppCompatTextView leftDays = ViewBindings.findChildViewById(rootView, id);
      if (leftDays == null) {
        break missingId;
      }

      id = R.id.premier_action_button;
      LanvetroButton premierActionButton = ViewBindings.findChildViewById(rootView, id);
      if (premierActionButton == null) {
        break missingId;
      }

      id = R.id.premier_progress;
      SemiCircularProgressView premierProgress = ViewBindings.findChildViewById(rootView, id);
      if (premierProgress == null) {
        break missingId;
      }

      id = R.id.premier_progress_container;
      ConstraintLayout premierProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (premierProgressContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The recycler is only referenced; its adapter and layout manager are left to the code that
      // uses this binding.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.term_and_conditions;
      LinearLayout termAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termAndConditions == null) {
        break missingId;
      }

      id = R.id.term_and_conditions_container;
      FrameLayout termAndConditionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termAndConditionsContainer == null) {
        break missingId;
      }

      id = R.id.term_and_conditions_title;
      AppCompatTextView termAndConditionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termAndConditionsTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zero_state;
      ZeroStateView zeroState = ViewBindings.findChildViewById(rootView, id);
      if (zeroState == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a root of another
      // type throws a ClassCastException at this point.
      return new PremierLandingPageBinding((ConstraintLayout) rootView, addedToBagFooter,
          binding_addedToBasket, appBar, eligibilityContainer, expiryDate, expiryDateLabel,
          floatingFooter, guideline, joinedDate, joinedDateLabel, leftDays, premierActionButton,
          premierProgress, premierProgressContainer, recycler, scrollView, termAndConditions,
          termAndConditionsContainer, termAndConditionsTitle, toolbar, zeroState);
    }
    // The resource name is resolved only on the failure path and is appended to the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
