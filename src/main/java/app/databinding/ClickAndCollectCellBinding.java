/*
 * Binds the click-and-collect cell layout to typed references for its RelativeLayout root and six
 * children: three text views, two custom buttons and a radio button. inflate builds the view tree
 * and hands its root to bind. bind looks up each child by id and either returns a binding holding
 * all of them or throws, naming the first id it could not find. The fields are final, so a binding
 * stays tied to one view tree, and binding another tree means calling bind again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanvetro.app.views.LanvetroButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class ClickAndCollectCellBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView clickCollectAddress;

  @NonNull
  public final LanvetroButton directionsButton;

  @NonNull
  public final AppCompatTextView clickCollectDistance;

  @NonNull
  public final LanvetroButton moreInfoButton;

  @NonNull
  public final MaterialRadioButton clickCollectRadio;

  @NonNull
  public final AppCompatTextView clickCollectTitle;

  public ClickAndCollectCellBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView clickCollectAddress,
      @NonNull LanvetroButton directionsButton,
      @NonNull AppCompatTextView clickCollectDistance,
      @NonNull LanvetroButton moreInfoButton, @NonNull MaterialRadioButton clickCollectRadio,
      @NonNull AppCompatTextView clickCollectTitle) {
    this.rootView = rootView;
    this.clickCollectAddress = clickCollectAddress;
    this.directionsButton = directionsButton;
    this.clickCollectDistance = clickCollectDistance;
    this.moreInfoButton = moreInfoButton;
    this.clickCollectRadio = clickCollectRadio;
    this.clickCollectTitle = clickCollectTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickAndCollectCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off returns the new layout root itself. With true, LayoutInflater
    // would return the parent, and bind would then search from the wrong view. Attaching
    // afterwards still places the cell in the parent when asked.
    View root = inflater.inflate(R.layout.view_click_and_collect_cell, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickAndCollectCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error path
    // with id still holding the failing id. A full pass returns from inside the block, so the code
    // after it runs only on failure.
    missingId: {
      id = R.id.click_collect_address;
      AppCompatTextView clickCollectAddress = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (clickCollectAddress == null) {
        break missingId;
      }

      id = R.id.click_collect_directions_button;
      // The cast assumes the layout declares a LanvetroButton here. Any other type throws
      // ClassCastException, not the missing-view error.
      LanvetroButton directionsButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.click_collect_distance;
      AppCompatTextView clickCollectDistance = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (clickCollectDistance == null) {
        break missingId;
      }

      id = R.id.click_collect_more_info_button;
      LanvetroButton moreInfoButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (moreInfoButton == null) {
        break missingId;
      }

      id = R.id.click_collect_radio;
      MaterialRadioButton clickCollectRadio = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (clickCollectRadio == null) {
        break missingId;
      }

      id = R.id.click_collect_title;
      AppCompatTextView clickCollectTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (clickCollectTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top view is not a RelativeLayout throws
      // ClassCastException here.
      return new ClickAndCollectCellBinding((RelativeLayout) rootView, clickCollectAddress,
          directionsButton, clickCollectDistance, moreInfoButton,
          clickCollectRadio, clickCollectTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view, for example the click_collect_radio id when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
