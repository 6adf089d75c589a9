/*
 * Reads the address book screen's arguments out of a Bundle into a string-keyed map and exposes
 * them through typed getters. equals, hashCode and toString are all built on those getters.
 * fromBundle is the way to fill an instance. The no-argument constructor leaves the map empty, and
 * getMode on such an instance unboxes null and throws NullPointerException.
 */
package address;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AddressBookFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  public AddressBookFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AddressBookFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddressBookFragmentArgs __result = new AddressBookFragmentArgs();
    bundle.setClassLoader(AddressBookFragmentArgs.class.getClassLoader());
    // mode is required: a bundle without it throws IllegalArgumentException instead of returning a
    // result.
    if (bundle.containsKey("mode")) {
      int mode;
      mode = bundle.getInt("mode");
      __result.values.put("mode", mode);
    } else {
      throw new IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("current_address")) {
      String currentAddress;
      currentAddress = bundle.getString("current_address");
      __result.values.put("current_address", currentAddress);
    } else {
      // current_address is optional. When it is absent it is stored as null, so getCurrentAddress
      // returns null both for a missing key and for an explicit null.
      __result.values.put("current_address", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getCurrentAddress() {
    return (String) values.get("current_address");
  }

  @SuppressWarnings("unchecked")
  public int getMode() {
    return (int) values.get("mode");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    AddressBookFragmentArgs that = (AddressBookFragmentArgs) object;
    if (values.containsKey("mode") != that.values.containsKey("mode")) {
      return false;
    }
    if (getMode() != that.getMode()) {
      return false;
    }
    if (values.containsKey("current_address") != that.values.containsKey("current_address")) {
      return false;
    }
    if (getCurrentAddress() != null ? !getCurrentAddress().equals(that.getCurrentAddress()) : that.getCurrentAddress() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines mode, then address, with the usual 31 multiplier; for mode 2 and a null address the
    // result is 31 * (31 + 2) + 0 = 1023.
    result = 31 * result + getMode();
    result = 31 * result + (getCurrentAddress() != null ? getCurrentAddress().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddressBookFragmentArgs{"
        + "mode=" + getMode()
        + ", currentAddress=" + getCurrentAddress()
        + "}";
  }
}
