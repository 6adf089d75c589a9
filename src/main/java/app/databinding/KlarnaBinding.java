/*
 * Binds klarna_view to a LinearLayout root, its klarna_info text and a nested WarningViewBinding
 * for the included warning layout. inflate creates the tree and passes it to bind, which throws a
 * NullPointerException naming the first missing ID.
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

import com.gpshopper.boohooman.R;

public final class KlarnaBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView klarnaInfo;

  @NonNull
  public final WarningViewBinding layoutWarning;

  /**
   * Keeps the child binding object rather than the include's root view, so callers reach the
   * warning views through layoutWarning.
   */
  public KlarnaBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView klarnaInfo,
      @NonNull WarningViewBinding layoutWarning) {
    this.root = root;
    this.klarnaInfo = klarnaInfo;
    this.layoutWarning = layoutWarning;
  }

  @NonNull
  public static KlarnaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is attached by hand below rather than by the inflater, so bind always gets the
    // klarna_view root.
    View root = inflater.inflate(R.layout.klarna_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KlarnaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.klarna_info;
      AppCompatTextView klarnaInfo = ViewBindings.findChildViewById(rootView, id);
      if (klarnaInfo == null) {
        break missingId;
      }

      id = R.id.layout_warning;
      // The include is found by its include ID and passed to WarningViewBinding.bind, which
      // checks its own children and may throw for them.
      View layoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarning == null) {
        break missingId;
      }
      WarningViewBinding binding_layoutWarning = WarningViewBinding.bind(layoutWarning);

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new KlarnaBinding((LinearLayout) rootView, klarnaInfo, binding_layoutWarning);
    }
    // At this point, id holds whichever of klarna_info or layout_warning was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
