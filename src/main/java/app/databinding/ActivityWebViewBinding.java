/*
 * Holds direct references to the views of the web view screen layout, found once by resource id so
 * callers avoid repeated lookups. inflate creates the layout and hands its root to bind. bind
 * looks up the web view, the app bar, the loading overlay and the toolbar, in that order, and
 * builds the binding only when all four exist. A missing view ends the lookup at once and raises
 * an exception that names the id that failed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityWebViewBinding {
  public final RelativeLayout rootView;

  public final AppBarLayout webViewAppBar;

  public final RelativeLayout loadingLayout;

  public final Toolbar toolbar;

  public final WebView webView;

  public ActivityWebViewBinding(RelativeLayout rootView, WebView webView,
      AppBarLayout webViewAppBar, RelativeLayout loadingLayout,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.webViewAppBar = webViewAppBar;
    this.loadingLayout = loadingLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; attaching happens below only on request, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWebViewBinding bind(View rootView) {
    int id;
    // Each missing view breaks out of this labeled block and skips the constructor, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view_app_bar;
      AppBarLayout webViewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (webViewAppBar == null) {
        break missingId;
      }

      id = R.id.web_view_loading;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.web_view_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((RelativeLayout) rootView, webView, webViewAppBar,
          loadingLayout, toolbar);
    }
    // The root's resources turn the numeric id into its resource name for the message; for
    // example, a missing loading overlay reports the web_view_loading name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
