/*
 * Navigation arguments for a help screen, read from a Bundle into a values map that holds a title
 * and an array of help item strings. fromBundle requires both keys and throws
 * IllegalArgumentException if either is absent. A key that is present with a null value is still
 * stored. equals and hashCode compare the title by value and the items element by element.
 */
package app.help;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class GenericHelpFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  public static GenericHelpFragmentArgs fromBundle(Bundle bundle) {
    GenericHelpFragmentArgs __result = new GenericHelpFragmentArgs();
    // Sets this class's loader on the bundle before it is read, so its contents are unparcelled
    // with it.
    bundle.setClassLoader(GenericHelpFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      __result.values.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("help_items")) {
      String[] helpItems;
      helpItems = bundle.getStringArray("help_items");
      __result.values.put("help_items", helpItems);
    } else {
      throw new IllegalArgumentException("Required argument \"help_items\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public String[] getHelpItems() {
    return (String[]) values.get("help_items");
  }

  public String getTitle() {
    return (String) values.get("title");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    GenericHelpFragmentArgs that = (GenericHelpFragmentArgs) object;
    if (values.containsKey("title") != that.values.containsKey("title")) {
        return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
    }
    if (values.containsKey("help_items") != that.values.containsKey("help_items")) {
        return false;
    }
    if (!Arrays.equals(getHelpItems(), that.getHelpItems())) {
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    // Arrays.hashCode hashes the contents to match Arrays.equals in equals, and a null array adds
    // 0.
    result = 31 * result + Arrays.hashCode(getHelpItems());
    return result;
  }

  @Override
  public String toString() {
    return "GenericHelpFragmentArgs{"
        + "title=" + getTitle()
        + ", helpItems=" + getHelpItems()
        + "}";
  }
}
