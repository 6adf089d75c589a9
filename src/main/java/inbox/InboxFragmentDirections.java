/*
 * Builds the action from the inbox to one message. navigateToMessage returns an action with no
 * arguments, and setMessage stores the message string and returns the same action for chaining.
 * getArguments then copies the message into a Bundle for the action id navigate_to_message.
 */
package inbox;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.gpshopper.boohooman.R;

import java.util.HashMap;

/**
 * Action from the inbox to one message, carried as JSON under "message".
 */
public class InboxFragmentDirections {
  @NonNull
  public static NavigateToMessage navigateToMessage() {
    return new NavigateToMessage();
  }

  public static class NavigateToMessage implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    private NavigateToMessage() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigateToMessage setMessage(@Nullable String message) {
      this.arguments.put("message", message);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // Without a setMessage call the key is absent, so null is put under "message".
      __outArguments.putString("message", (String) arguments.get("message"));
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.navigate_to_message;
    }
  }
}
