/*
 * Reads the shop menu's one optional argument from a navigation Bundle into a map and returns it
 * through a typed getter.
 */
package app.menu;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Argument of the shop menu: the category whose sub-menu is shown, or null for the top level.
 */
public class MenuArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static MenuArgs fromBundle(@NonNull Bundle bundle) {
    MenuArgs __result = new MenuArgs();
    bundle.setClassLoader(MenuArgs.class.getClassLoader());
    // A missing categoryName is stored as null, the same as one passed as null. Either way, the
    // getter returns null and the top level is shown.
    if (bundle.containsKey("categoryName")) {
      String categoryName = bundle.getString("categoryName");
      __result.arguments.put("categoryName", categoryName);
    } else {
      __result.arguments.put("categoryName", null);
    }
    return __result;
  }

  @Nullable
  public String getCategoryName() {
    return (String) arguments.get("categoryName");
  }
}
