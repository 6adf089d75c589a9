/*
 * Wraps a layout whose root is itself a fragment container, so both fields point to the same view
 * and bind needs no child lookups. The one-argument inflate delegates with no parent and no
 * attachment, and each path ends in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.gpshopper.boohooman.R;

import java.util.Objects;

public final class HomeActivityBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public HomeActivityBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a root of another type fails at the cast
    // below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new HomeActivityBinding(fragmentContainer, fragmentContainer);
  }
}
