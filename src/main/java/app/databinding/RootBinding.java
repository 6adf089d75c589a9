/*
 * Wraps an already inflated RelativeLayout root that has no child views to look up; bind checks
 * only that the root is non-null and of that type.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class RootBinding {
  @NonNull
  public final RelativeLayout rootView;

  public RootBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootBinding((RelativeLayout) rootView);
  }
}
