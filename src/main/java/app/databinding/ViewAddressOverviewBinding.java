/*
 * Gives typed access to the four children of an address summary layout whose root is a
 * LinearLayout. inflate builds the view and hands it to bind, which looks up the children in order
 * and throws on the first one that is missing, naming it in the message.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

/**
 * View binding for view_address_overview: the chosen delivery address, its phone field and the
 * change button.
 */
public final class ViewAddressOverviewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView addressOverviewText;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final MaterialButton addressOverviewChangeButton;

  public ViewAddressOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView addressOverviewText, @NonNull TextInputLayout phoneLayout,
      @NonNull TextInputEditText phoneInput, @NonNull MaterialButton addressOverviewChangeButton) {
    this.rootView = rootView;
    this.addressOverviewText = addressOverviewText;
    this.phoneLayout = phoneLayout;
    this.phoneInput = phoneInput;
    this.addressOverviewChangeButton = addressOverviewChangeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddressOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so the binding's root is
    // the inflated view itself and not the parent.
    View root = inflater.inflate(R.layout.view_address_overview, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddressOverviewBinding bind(@NonNull View rootView) {
    int id = R.id.address_overview_text;
    // The generic findChildViewById infers its target type from the variable, so a view of another
    // type fails with ClassCastException at this assignment.
    AppCompatTextView addressOverviewText = ViewBindings.findChildViewById(rootView, id);
    if (addressOverviewText != null) {
      id = R.id.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout != null) {
        id = R.id.phone_input;
        TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
        if (phoneInput != null) {
          id = R.id.address_overview_change_button;
          MaterialButton addressOverviewChangeButton = ViewBindings.findChildViewById(rootView, id);
          if (addressOverviewChangeButton != null) {
            // The cast assumes the layout's root is a LinearLayout.
            return new ViewAddressOverviewBinding((LinearLayout) rootView, addressOverviewText,
                phoneLayout, phoneInput, addressOverviewChangeButton);
          }
        }
      }
    }
    // id still holds the last id looked up, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
