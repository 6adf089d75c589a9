/*
 * Gives direct references to the views of a help-screen feedback layout: a toolbar, a content
 * asset, a rating bar with its message, a rate-on-store text and a scroll view. inflate always
 * inflates detached, optionally adds the root to a parent, and then calls bind. bind resolves each
 * ID in turn and wraps the app_bar view in its own ToolbarBinding before it goes on. The first
 * missing ID throws a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentHelpAppFeedbackBinding {
  /**
   * Nested binding built from the app_bar view, so toolbar children are reached through appBar and
   * not through this class.
   */
  public final ToolbarBinding appBar;

  public final ContentAssetView feedbackContentAsset;

  public final AppCompatTextView rateOnStoreText;

  public final AppCompatRatingBar ratingBar;

  public final AppCompatTextView ratingMessage;

  public final NestedScrollView scrollView;

  public final RelativeLayout rootLayout;

  public FragmentHelpAppFeedbackBinding(RelativeLayout rootLayout,
      ToolbarBinding appBar, ContentAssetView feedbackContentAsset,
      AppCompatTextView rateOnStoreText, AppCompatRatingBar ratingBar,
      AppCompatTextView ratingMessage, NestedScrollView scrollView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.feedbackContentAsset = feedbackContentAsset;
    this.rateOnStoreText = rateOnStoreText;
    this.ratingBar = ratingBar;
    this.ratingMessage = ratingMessage;
    this.scrollView = scrollView;
  }

  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * There is no single-argument overload here; callers pass a parent even when not attaching, and
   * parent must be non-null when attachToParent is true.
   */
  public static FragmentHelpAppFeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help_app_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because the return casts it without a check.
   */
  public static FragmentHelpAppFeedbackBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Built before the remaining lookups run, so it is created even if a later ID turns out to
      // be missing and bind then throws.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.feedback_content_asset;
      ContentAssetView feedbackContentAsset = (ContentAssetView) ViewBindings.findChildViewById(rootView, id);
      if (feedbackContentAsset == null) {
        break missingId;
      }

      id = R.id.rate_on_store_text;
      AppCompatTextView rateOnStoreText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rateOnStoreText == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AppCompatRatingBar ratingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_message;
      AppCompatTextView ratingMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingMessage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentHelpAppFeedbackBinding((RelativeLayout) rootView, binding_appBar,
          feedbackContentAsset, rateOnStoreText, ratingBar, ratingMessage, scrollView);
    }
    // Reached only through a break; id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
