/*
 * Holds the views of a remove-product confirmation dialog: a message text, a positive and a
 * negative button, and a guideline. inflate inflates the dialog layout and hands its root to bind.
 * bind finds the four views by id in order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

public final class RemoveProductConfirmationDialogBinding {
  /**
   * The dialog layout's root, cast from the view given to bind.
   */
  public final ConstraintLayout rootView;

  public final Guideline guideline;

  public final AppCompatTextView message;

  public final LanvetroButton negativeButton;

  public final LanvetroButton positiveButton;

  public RemoveProductConfirmationDialogBinding(ConstraintLayout rootView,
      Guideline guideline, AppCompatTextView message,
      LanvetroButton negativeButton, LanvetroButton positiveButton) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The caller places getRoot() itself, for
   * example as a dialog's content view.
   */
  public static RemoveProductConfirmationDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RemoveProductConfirmationDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own root; attaching by hand below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_remove_product_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root holding all four ids among its children.
   */
  public static RemoveProductConfirmationDialogBinding bind(View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // A break jumps past the return with id still naming the failed lookup.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // message's id comes from a different R class than the other three lookups.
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

      // The root cast throws a ClassCastException if rootView is not a ConstraintLayout.
      return new RemoveProductConfirmationDialogBinding((ConstraintLayout) rootView, guideline,
          message, negativeButton, positiveButton);
    }
    // Example: with guideline and message found but negative_button absent, id is
    // R.id.negative_button and the message names that resource; positive_button is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
