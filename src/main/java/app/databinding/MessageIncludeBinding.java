package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Binding for the layout included in fragment_message where only the FrameLayout root is exposed.
 */
public final class MessageIncludeBinding {
  @NonNull
  public final FrameLayout rootView;

  public MessageIncludeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIncludeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MessageIncludeBinding((FrameLayout) rootView);
  }
}
