/*
 * Holds the description text, the address text and the chevron of an address row, each looked up
 * once by ID. inflate creates the row, adds it to the parent only when asked, and binds the new
 * root. bind throws on the first missing child and requires the root to be a RelativeLayout, so a
 * returned holder has every field set.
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

public final class MagicAddressTextBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView addressDescriptionText;

  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final AppCompatImageView chevron;

  public MagicAddressTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView addressDescriptionText, @NonNull AppCompatTextView addressText,
      @NonNull AppCompatImageView chevron) {
    this.rootView = rootView;
    this.addressDescriptionText = addressDescriptionText;
    this.addressText = addressText;
    this.chevron = chevron;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicAddressTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so attachToParent alone decides
    // whether addView runs. attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_magic_address_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicAddressTextBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves the first missing ID for the message. The
    // order is description, then address text, then chevron.
    missingId: {
      id = R.id.magicAddressDescriptionTV;
      AppCompatTextView addressDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (addressDescriptionText == null) {
        break missingId;
      }

      id = R.id.magicAddressTextTV;
      AppCompatTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.magicAddressesChevronIV;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a RelativeLayout.
      return new MagicAddressTextBinding((RelativeLayout) rootView, addressDescriptionText,
          addressText, chevron);
    }
    // Converts the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
