/*
 * View binding for an order address block, with a description text and an address text inside a
 * RelativeLayout root. bind looks up both texts by id in order and throws a NullPointerException
 * naming the first one not found; inflate creates the layout and then binds it. getRoot returns
 * that same root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

public final class ViewOrderAddressTextBinding {
  public final RelativeLayout rootView;

  public final AppCompatTextView addressDescriptionText;

  public final AppCompatTextView addressText;

  public ViewOrderAddressTextBinding(RelativeLayout rootView,
      AppCompatTextView addressDescriptionText, AppCompatTextView addressText) {
    this.rootView = rootView;
    this.addressDescriptionText = addressDescriptionText;
    this.addressText = addressText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewOrderAddressTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the inflated layout and not the parent; with
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.view_order_address_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewOrderAddressTextBinding bind(View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.order_address_description_text_view;
      AppCompatTextView addressDescriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (addressDescriptionText == null) {
        break missingId;
      }

      id = R.id.order_address_text_view;
      AppCompatTextView addressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new ViewOrderAddressTextBinding((RelativeLayout) rootView, addressDescriptionText,
          addressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
