/*
 * Holds direct references to the filter dialog's root layout, its apply and clear buttons, the
 * button row and the recycler list. inflate builds the view tree from the layout and passes it to
 * bind. bind looks up each child by ID and throws as soon as one is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

public final class DialogEcomFilterBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LanvetroButton applyButton;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final LanvetroButton clearButton;

  @NonNull
  public final RecyclerView ecomRecycler;

  public DialogEcomFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull LanvetroButton applyButton, @NonNull LinearLayout buttons,
      @NonNull LanvetroButton clearButton, @NonNull RecyclerView ecomRecycler) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.buttons = buttons;
    this.clearButton = clearButton;
    this.ecomRecycler = ecomRecycler;
  }

  @NonNull
  public static DialogEcomFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters. Attachment happens
    // explicitly next, and when attachToParent is true parent must not be null.
    View root = inflater.inflate(R.layout.dialog_ecom_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEcomFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view. For
    // example, a layout without clear_button exits here with id set to R.id.clear_button, and
    // ecom_recycler is never looked up.
    missingId: {
      id = R.id.apply_button;
      LanvetroButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.clear_button;
      LanvetroButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.ecom_recycler;
      RecyclerView ecomRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ecomRecycler == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException.
      return new DialogEcomFilterBinding((RelativeLayout) rootView, applyButton, buttons,
          clearButton, ecomRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
