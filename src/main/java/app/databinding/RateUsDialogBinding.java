/*
 * Binds the rate-us dialog layout: a FrameLayout root, a guideline, message and title texts, and
 * negative and positive buttons. inflate builds the tree unattached and passes its root to bind.
 * bind treats the root itself as the dialog frame and then resolves the five children by id. It
 * mixes ids from the app's R class with ids from an SDK's R class and throws naming the first id
 * it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class RateUsDialogBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the same object as rootView, since bind fills both from the root view.
   */
  @NonNull
  public final FrameLayout dialogFrame;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final LanvetroButton negativeButton;

  @NonNull
  public final LanvetroButton positiveButton;

  @NonNull
  public final AppCompatTextView title;

  public RateUsDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dialogFrame,
      @NonNull Guideline guideline, @NonNull AppCompatTextView message,
      @NonNull LanvetroButton negativeButton, @NonNull LanvetroButton positiveButton,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.dialogFrame = dialogFrame;
    this.guideline = guideline;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving it to the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflating so that bind receives the dialog's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_rate_us_on_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The frame is the root view itself, cast rather than searched for. This step has no id and
      // cannot take the missing-view path, and a root of another type throws ClassCastException.
      FrameLayout dialogFrame = (FrameLayout) rootView;

      id = R.id.guideline;
      // A Guideline draws nothing, but it still needs this id in the layout for the lookup to
      // succeed.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The message and title ids come from the com.dorsalin.sdk R class. The layout's views must
      // carry those ids or the lookup returns null.
      id = com.dorsalin.sdk.R.id.message;
      AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negative_button;
      LanvetroButton negativeButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      LanvetroButton positiveButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = com.dorsalin.sdk.R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time here, so both constructor arguments refer to one object.
      return new RateUsDialogBinding((FrameLayout) rootView, dialogFrame, guideline, message,
          negativeButton, positiveButton, title);
    }
    // The failing id, from either R class, is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
