/*
 * Reads the profile screen's optional deep-link section from a navigation Bundle into a map and
 * returns it through a typed getter.
 */
package app.profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Argument of the profile screen: the profile section a deep link asks for, or null.
 */
public class ProfileArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static ProfileArgs fromBundle(@NonNull Bundle bundle) {
    ProfileArgs __result = new ProfileArgs();
    bundle.setClassLoader(ProfileArgs.class.getClassLoader());
    // An absent profile_deeplink is stored as null, so getNavigation returns null when no section
    // is asked for.
    if (bundle.containsKey("profile_deeplink")) {
      String navigation = bundle.getString("profile_deeplink");
      __result.arguments.put("profile_deeplink", navigation);
    } else {
      __result.arguments.put("profile_deeplink", null);
    }
    return __result;
  }

  /**
   * Returns the value stored under profile_deeplink.
   */
  @Nullable
  public String getNavigation() {
    return (String) arguments.get("profile_deeplink");
  }
}
