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
 * View binding for row_menu. Both views are required, and the root itself serves as the container.
 */
public final class MenuRowBinding
{
  @NonNull
  public final RelativeLayout container;
  @NonNull
  public final AppCompatImageView menuImage;
  @NonNull
  public final AppCompatTextView menuLabel;
  @NonNull
  public final RelativeLayout rootView;
  
  public MenuRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull AppCompatImageView menuImage, @NonNull AppCompatTextView menuLabel)
  {
    this.rootView = rootView;
    this.container = container;
    this.menuImage = menuImage;
    this.menuLabel = menuLabel;
  }
  
  @NonNull
  public static MenuRowBinding bind(@NonNull View rootView)
  {
    // The cast comes before any lookup, so a root that is not a RelativeLayout fails here rather
    // than with the missing-view message.
    RelativeLayout container = (RelativeLayout)rootView;
    // i tracks the id being looked up, so the exception names the first view that was not found.
    int i = R.id.row_menu_image;
    AppCompatImageView menuImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, i);
    if (menuImage != null)
    {
      i = R.id.row_menu_label;
      AppCompatTextView menuLabel = (AppCompatTextView)ViewBindings.findChildViewById(rootView, i);
      if (menuLabel != null) {
        // container and rootView are the same RelativeLayout.
        return new MenuRowBinding(container, container, menuImage, menuLabel);
      }
    }
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  @NonNull
  public static MenuRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // parent supplies layout params only. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public RelativeLayout getRoot()
  {
    return rootView;
  }
}
