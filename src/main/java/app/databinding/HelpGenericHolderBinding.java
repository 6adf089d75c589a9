/*
 * View binding for the generic help screen: inflate creates the layout, and bind looks up its
 * toolbar include, zero-state view and list, then wraps them in one holder with final fields.
 * Lookup runs child by child and stops at the first missing view, turning it into a
 * NullPointerException that names that view's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.ZeroStateView;
import com.gpshopper.boohooman.R;

public final class HelpGenericHolderBinding {
  public final LinearLayout rootView;

  public final ToolbarBinding appBar;

  public final ZeroStateView genericHelpZeroStateView;

  public final RecyclerView helpListRecycler;

  public HelpGenericHolderBinding(LinearLayout rootView, ToolbarBinding appBar,
      ZeroStateView genericHelpZeroStateView,
      RecyclerView helpListRecycler) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.genericHelpZeroStateView = genericHelpZeroStateView;
    this.helpListRecycler = helpListRecycler;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static HelpGenericHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelpGenericHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps root as the inflated
    // layout itself, which bind needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_help_generic_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HelpGenericHolderBinding bind(View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is an included layout, so it is wrapped in its own ToolbarBinding rather than
      // stored as a plain view.
      ToolbarBinding binding__appBar = ToolbarBinding.bind(appBar);

      id = R.id.generic_help_zero_state_view;
      ZeroStateView genericHelpZeroStateView = (ZeroStateView) ViewBindings.findChildViewById(rootView, id);
      if (genericHelpZeroStateView == null) {
        break missingId;
      }

      id = R.id.help_list_recycler;
      RecyclerView helpListRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (helpListRecycler == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new HelpGenericHolderBinding((LinearLayout) rootView, binding__appBar,
          genericHelpZeroStateView, helpListRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
