package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.FloatingFooterButtonView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

/**
 * A view Binding object class for a fragment_pricing_policy.xml layout file, which provides direct
 * access to the views in the file.
 */
public final class FragmentPricingPolicyBinding {
  /**
   * Holds the widgets displayed in the UI.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the binding of an included toolbar layout, not a plain view, so its own views are
   * reached through it.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final ContentAssetView contentAssetPricing;

  @NonNull
  public final FloatingFooterButtonView floatingBottomView;

  public FragmentPricingPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding appBar, @NonNull ContentAssetView contentAssetPricing,
      @NonNull FloatingFooterButtonView floatingBottomView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentAssetPricing = contentAssetPricing;
    this.floatingBottomView = floatingBottomView;
  }

  /**
   * Retrieves the rootView field.
   *
   * @return The rootView ConstraintLayout field.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and creates a FragmentPricingPolicyBinding object.
   *
   * @param inflater The borrowed Layout inflater object instance. Cannot be null.
   * @param parent The parent ViewGroup.
   * @param attachToParent Flag indicating whether to attach the view to the parent.
   * @return The created FragmentPricingPolicyBinding object instance.
   */
  @NonNull
  public static FragmentPricingPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params. bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_pricing_policy, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite @Nullable, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the rootView and returns the binding object.
   *
   * @param rootView The View object instance. Cannot be null.
   * @return The created FragmentPricingPolicyBinding object instance.
   */
  @NonNull
  public static FragmentPricingPolicyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the view being looked up, so the message below names the first one
    // missing.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      // A missing app_bar needs no break: the remaining lookups sit inside this if, so control
      // falls through to the throw with id still set to app_bar.
      if (appBar != null) {
        // The toolbar is bound before the other lookups. If its own bind throws, that exception
        // surfaces before content_asset_pricing is checked.
        ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

        id = R.id.content_asset_pricing;
        ContentAssetView contentAssetPricing = ViewBindings.findChildViewById(rootView, id);
        if (contentAssetPricing == null) {
          break missingId;
        }

        id = R.id.floating_bottom_view;
        FloatingFooterButtonView floatingBottomView = ViewBindings.findChildViewById(rootView, id);
        if (floatingBottomView == null) {
          break missingId;
        }

        // Assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        return new FragmentPricingPolicyBinding((ConstraintLayout) rootView, binding_appBar,
            contentAssetPricing, floatingBottomView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
