/*
 * Reads the optional inbox message string from a navigation Bundle into a map, which getMessage
 * returns.
 */
package message;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Argument of the inbox message screen: the message as the JSON InboxFragment writes.
 */
public class MessageFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static MessageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MessageFragmentArgs __result = new MessageFragmentArgs();
    bundle.setClassLoader(MessageFragmentArgs.class.getClassLoader());
    // The argument is optional: a missing key and a key holding null both store null, so
    // getMessage returns null where fromBundle would otherwise throw.
    if (bundle.containsKey("message")) {
      String message = bundle.getString("message");
      __result.arguments.put("message", message);
    } else {
      __result.arguments.put("message", null);
    }
    return __result;
  }

  @Nullable
  public String getMessage() {
    return (String) arguments.get("message");
  }
}
