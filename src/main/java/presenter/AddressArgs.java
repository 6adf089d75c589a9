/*
 * Reads the address form's arguments from a navigation Bundle: a required int mode plus an
 * optional saved address and address list, each kept as a Serializable.
 */
package presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the add/edit address form, as navigate_to_add_address writes them.
 */
public class AddressArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddressArgs fromBundle(@NonNull Bundle bundle) {
    AddressArgs __result = new AddressArgs();
    bundle.setClassLoader(AddressArgs.class.getClassLoader());
    if (bundle.containsKey("mode")) {
      // The key check above is what makes mode required, because getInt alone returns 0 for a
      // missing key.
      int mode = bundle.getInt("mode");
      __result.arguments.put("mode", mode);
    } else {
      throw new IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue");
    }
    // A missing saved_address or addresses key stores null, so getAddress and getCustomerAddresses
    // may return null.
    if (bundle.containsKey("saved_address")) {
      Serializable address = (Serializable) bundle.getSerializable("saved_address");
      __result.arguments.put("saved_address", address);
    } else {
      __result.arguments.put("saved_address", null);
    }
    if (bundle.containsKey("addresses")) {
      Serializable customerAddresses = (Serializable) bundle.getSerializable("addresses");
      __result.arguments.put("addresses", customerAddresses);
    } else {
      __result.arguments.put("addresses", null);
    }
    return __result;
  }

  public int getMode() {
    // Unboxes the Integer that fromBundle stored; on a map without "mode" the unboxing throws
    // NullPointerException.
    return (int) arguments.get("mode");
  }

  @Nullable
  public Serializable getAddress() {
    return (Serializable) arguments.get("saved_address");
  }

  @Nullable
  public Serializable getCustomerAddresses() {
    return (Serializable) arguments.get("addresses");
  }
}
