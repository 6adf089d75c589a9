/*
 * Wraps an existing view that must contain a child with the id logo and exposes that child as an
 * AppCompatImageView. bind is the only factory; there is no inflate, and rootView stays a plain
 * View, so any class of root view is accepted.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class LogoBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView logo;

  public LogoBinding(@NonNull View rootView, @NonNull AppCompatImageView logo) {
    this.rootView = rootView;
    this.logo = logo;
  }

  @NonNull
  public static LogoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new LogoBinding(rootView, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
