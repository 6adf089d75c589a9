package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

/**
 * A view Binding object class for a view_visual_search_plp.xml layout file, which provides direct
 * access to the views in the file.
 */
public final class ViewVeldeNixPlpBinding {
  /**
   * Holds the widgets displayed in the UI.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found by the ID visual_search_product_image.
   */
  @NonNull
  public final AppCompatImageView veldeNixProductImage;

  /**
   * The root view itself, not a child looked up by ID.
   */
  @NonNull
  public final RelativeLayout veldeNixResultItem;

  public ViewVeldeNixPlpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView veldeNixProductImage, @NonNull RelativeLayout veldeNixResultItem) {
    this.rootView = rootView;
    this.veldeNixProductImage = veldeNixProductImage;
    this.veldeNixResultItem = veldeNixResultItem;
  }

  /**
   * Retrieves the rootView field.
   *
   * @return The rootView RelativeLayout field.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and creates a ViewVeldeNixPlpBinding object.
   *
   * @param inflater The borrowed Layout inflater object instance. Cannot be null.
   * @param parent The parent ViewGroup.
   * @param attachToParent Flag indicating whether to attach the view to the parent.
   * @return The created ViewVeldeNixPlpBinding object instance.
   */
  @NonNull
  public static ViewVeldeNixPlpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params. bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.view_visual_search_plp, parent, false);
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
   * @return The created ViewVeldeNixPlpBinding object instance.
   */
  @NonNull
  public static ViewVeldeNixPlpBinding bind(@NonNull View rootView) {
    // With only one required child, the missing-view check throws directly instead of breaking out
    // of a labeled block.
    int id = R.id.visual_search_product_image;
    AppCompatImageView veldeNixProductImage = ViewBindings.findChildViewById(rootView, id);
    if (veldeNixProductImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a RelativeLayout throws ClassCastException. rootView and veldeNixResultItem are
    // passed the same object.
    RelativeLayout veldeNixResultItem = (RelativeLayout) rootView;

    return new ViewVeldeNixPlpBinding((RelativeLayout) rootView, veldeNixProductImage, veldeNixResultItem);
  }
}
