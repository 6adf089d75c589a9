package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

/**
 * A view Binding object class for a view_filter_row.xml layout file, which provides direct access
 * to the views in the file.
 */
public final class ViewFilterRowBinding {
  /**
   * Holds the widgets displayed in the UI.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView filterCount;

  @NonNull
  public final AppCompatImageView filterImage;

  @NonNull
  public final AppCompatTextView filterName;

  /**
   * The root view itself, not a child looked up by ID.
   */
  @NonNull
  public final RelativeLayout filterRow;

  public ViewFilterRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView filterCount, @NonNull AppCompatImageView filterImage,
      @NonNull AppCompatTextView filterName, @NonNull RelativeLayout filterRow) {
    this.rootView = rootView;
    this.filterCount = filterCount;
    this.filterImage = filterImage;
    this.filterName = filterName;
    this.filterRow = filterRow;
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
   * Inflates the layout and creates a ViewFilterRowBinding object.
   *
   * @param inflater The borrowed Layout inflater object instance. Cannot be null.
   * @param parent The parent ViewGroup.
   * @param attachToParent Flag indicating whether to attach the view to the parent.
   * @return The created ViewFilterRowBinding object instance.
   */
  @NonNull
  public static ViewFilterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params. bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.view_filter_row, parent, false);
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
   * @return The created ViewFilterRowBinding object instance.
   */
  @NonNull
  public static ViewFilterRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception names the first missing view, in the order
    // count, image, name.
    missingId: {
      id = R.id.filter_count;
      AppCompatTextView filterCount = ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      id = R.id.filter_image;
      AppCompatImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.filter_name;
      AppCompatTextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      // No lookup is made for the row. It cannot be reported missing, and a root that is not a
      // RelativeLayout throws ClassCastException instead.
      RelativeLayout filterRow = (RelativeLayout) rootView;

      // rootView and filterRow are passed the same object.
      return new ViewFilterRowBinding((RelativeLayout) rootView, filterCount, filterImage, filterName, filterRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
