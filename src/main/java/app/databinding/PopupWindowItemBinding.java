package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

/**
 * A view Binding object class for a popup_window_item.xml layout file, which provides direct access
 * to the views in the file.
 */
public final class PopupWindowItemBinding {
  /**
   * Holds the widgets displayed in the UI.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by the ID chevron, not by a chevron-style ID.
   */
  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final TextView myText;

  /**
   * The root view itself, not a child looked up by ID.
   */
  @NonNull
  public final LinearLayout popupItemContainer;

  public PopupWindowItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull TextView myText,
      @NonNull LinearLayout popupItemContainer) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.myText = myText;
    this.popupItemContainer = popupItemContainer;
  }

  /**
   * Retrieves the rootView field.
   *
   * @return The rootView LinearLayout field.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and creates a PopupWindowItemBinding object.
   *
   * @param inflater The borrowed Layout inflater object instance. Cannot be null.
   * @param parent The parent ViewGroup.
   * @param attachToParent Flag indicating whether to attach the view to the parent.
   * @return The created PopupWindowItemBinding object instance.
   */
  @NonNull
  public static PopupWindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params. bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.popup_window_item, parent, false);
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
   * @return The created PopupWindowItemBinding object instance.
   */
  @NonNull
  public static PopupWindowItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception names the first missing view: chevron before
    // my_text.
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.my_text;
      TextView myText = ViewBindings.findChildViewById(rootView, id);
      if (myText == null) {
        break missingId;
      }

      // popupItemContainer has no lookup and cannot be reported missing. A root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout popupItemContainer = (LinearLayout) rootView;

      // rootView and popupItemContainer are passed the same object.
      return new PopupWindowItemBinding((LinearLayout) rootView, chevron, myText, popupItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
