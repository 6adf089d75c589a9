/*
 * Binds the premier call-out item layout: a LinearLayout root holding a message text, a logo image
 * and a price text. inflate creates the tree unattached and passes its root to bind. bind looks up
 * the three children by id and returns them together, or throws naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class PremierCallOutItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView premierCallOutMessage;

  @NonNull
  public final AppCompatImageView premierLogo;

  @NonNull
  public final AppCompatTextView premierPrice;

  public PremierCallOutItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView premierCallOutMessage, @NonNull AppCompatImageView premierLogo,
      @NonNull AppCompatTextView premierPrice) {
    this.rootView = rootView;
    this.premierCallOutMessage = premierCallOutMessage;
    this.premierLogo = premierLogo;
    this.premierPrice = premierPrice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremierCallOutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so bind receives the item's own root. If
    // attachment were requested here, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.item_asset_banner_premier_landingpage_call_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremierCallOutItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // On the success path the block returns, so the code after it is reached only by a break, with
    // id set to the child that was not found.
    missingId: {
      id = R.id.premier_call_out_message;
      AppCompatTextView premierCallOutMessage =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (premierCallOutMessage == null) {
        break missingId;
      }

      id = R.id.premier_logo;
      AppCompatImageView premierLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (premierLogo == null) {
        break missingId;
      }

      id = R.id.premier_price;
      AppCompatTextView premierPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (premierPrice == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top view must be a LinearLayout.
      return new PremierCallOutItemBinding((LinearLayout) rootView, premierCallOutMessage,
          premierLogo, premierPrice);
    }
    // getResourceName gives the id's package, type and entry name, which reads more clearly in the
    // message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
