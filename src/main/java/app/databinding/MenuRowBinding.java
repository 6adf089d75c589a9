/*
 * Builds a menu row binding either from an existing view (bind) or by inflating row_menu
 * (inflate). Both paths find the image and label children by ID and throw a NullPointerException
 * naming the first one that is missing.
 */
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
 * View binding for row_menu. Both views are required, and the root itself serves as the rowMenuBg.
 */
public final class MenuRowBinding
{
  @NonNull
  public final RelativeLayout rowMenuBg;
  @NonNull
  public final AppCompatImageView rowMenuImage;
  @NonNull
  public final AppCompatTextView rowMenuLabel;
  @NonNull
  public final RelativeLayout rootView;
  
  public MenuRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rowMenuBg, @NonNull AppCompatImageView rowMenuImage, @NonNull AppCompatTextView rowMenuLabel)
  {
    this.rootView = rootView;
    this.rowMenuBg = rowMenuBg;
    this.rowMenuImage = rowMenuImage;
    this.rowMenuLabel = rowMenuLabel;
  }
  
  @NonNull
  public static MenuRowBinding bind(@NonNull View rootView)
  {
    // The root must be a RelativeLayout; any other type fails this cast before either lookup runs.
    RelativeLayout rowMenuBg = (RelativeLayout)rootView;
    // i always holds the ID searched last, so the error message below names whichever view was
    // missing first. For example, if the image is absent, the label is never looked up and the
    // image's name is reported.
    int i = R.id.row_menu_image;
    AppCompatImageView rowMenuImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, i);
    if (rowMenuImage != null)
    {
      i = R.id.row_menu_label;
      AppCompatTextView rowMenuLabel = (AppCompatTextView)ViewBindings.findChildViewById(rootView, i);
      if (rowMenuLabel != null) {
        // rowMenuBg and rootView are the same RelativeLayout.
        return new MenuRowBinding(rowMenuBg, rowMenuBg, rowMenuImage, rowMenuLabel);
      }
    }
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  @NonNull
  public static MenuRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // Inflating with attachToRoot false returns the row itself rather than the parent. It is added
    // by hand only when attachToParent is true, which needs a non-null parent, because addView on
    // null throws.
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
