/*
 * Gathers the four child views of an address input field into one holder. inflate attaches the
 * field layout straight into the given parent and then binds that parent, so the parent becomes
 * rootView. bind throws if any required child is missing, so every field of a returned holder is
 * set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroValidationEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

public final class AddressInputFieldBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final LanvetroValidationEditText fieldInputEdit;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextInputLayout inputLayout;

  public AddressInputFieldBinding(@NonNull View rootView, @NonNull AppCompatImageView chevron,
      @NonNull LanvetroValidationEditText fieldInputEdit, @NonNull AppCompatImageView image,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.fieldInputEdit = fieldInputEdit;
    this.image = image;
    this.inputLayout = inputLayout;
  }

  @NonNull
  public static AddressInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must not be null, because the layout's views go straight into it and it is then
    // the view that gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so no separate root is returned
    // or kept.
    inflater.inflate(R.layout.view_address_input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static AddressInputFieldBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. When a break leaves this block, id names the
    // first child not found, and the checks run in the order shown.
    missingId: {
      id = R.id.field_input_chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.field_input_edit;
      LanvetroValidationEditText fieldInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (fieldInputEdit == null) {
        break missingId;
      }

      id = R.id.field_input_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.field_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new AddressInputFieldBinding(rootView, chevron, fieldInputEdit, image, inputLayout);
    }
    // Converts the numeric ID to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
