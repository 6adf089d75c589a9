/*
 * Builds the navigation request for moving to the add-address screen. A static factory packs mode,
 * saved address and address list into a map. The navigation component reads them back as a Bundle
 * through getArguments and reads the target through getActionId. The same map backs the typed
 * getters, equals, hashCode and toString, so two requests with equal arguments and the same action
 * compare equal.
 */
package address;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.gpshopper.boohooman.R;

import java.io.Serializable;
import java.util.HashMap;

public class AddressBookFragmentDirections {
  @NonNull
  public static NavigateToAddAddress navigateToAddAddress(int mode,
      @Nullable Serializable savedAddress, @Nullable Serializable addresses) {
    return new NavigateToAddAddress(mode, savedAddress, addresses);
  }

  @SuppressWarnings("unchecked")
  public static class NavigateToAddAddress implements NavDirections {
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    private NavigateToAddAddress(int mode, @Nullable Serializable savedAddress,
        @Nullable Serializable addresses) {
      // The constructor puts all three keys, null values included, so each containsKey check in
      // getArguments and equals finds them unless the public map is changed afterwards.
      this.values.put("mode", mode);
      this.values.put("saved_address", savedAddress);
      this.values.put("addresses", addresses);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key is copied into the Bundle only if it is present in the map; mode goes in as an
      // int.
      if (values.containsKey("mode")) {
        int mode = (int) values.get("mode");
        __result.putInt("mode", mode);
      }
      if (values.containsKey("saved_address")) {
        Serializable savedAddress = (Serializable) values.get("saved_address");
        // Parcelable is not a supertype of Serializable, so this test is false and only a null
        // value takes the putParcelable path, where casting null to Parcelable succeeds and stores
        // null under the key; a non-null value falls through to putSerializable.
        if (Parcelable.class.isAssignableFrom(Serializable.class) || savedAddress == null) {
          __result.putParcelable("saved_address", (Parcelable) Parcelable.class.cast(savedAddress));
        } else if (Serializable.class.isAssignableFrom(Serializable.class)) {
          __result.putSerializable("saved_address", (Serializable) Serializable.class.cast(savedAddress));
        } else {
          throw new UnsupportedOperationException(Serializable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (values.containsKey("addresses")) {
        Serializable addresses = (Serializable) values.get("addresses");
        // Same choice as for saved_address: null is stored through putParcelable and any other
        // value through putSerializable.
        if (Parcelable.class.isAssignableFrom(Serializable.class) || addresses == null) {
          __result.putParcelable("addresses", (Parcelable) Parcelable.class.cast(addresses));
        } else if (Serializable.class.isAssignableFrom(Serializable.class)) {
          __result.putSerializable("addresses", (Serializable) Serializable.class.cast(addresses));
        } else {
          throw new UnsupportedOperationException(Serializable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Every instance names this one action, read from the app's generated resource ids.
      return R.id.navigate_to_add_address;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Serializable getAddresses() {
      return (Serializable) values.get("addresses");
    }

    @SuppressWarnings("unchecked")
    public int getMode() {
      return (int) values.get("mode");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Serializable getSavedAddress() {
      return (Serializable) values.get("saved_address");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigateToAddAddress that = (NavigateToAddAddress) object;
      // Key presence is checked before each value. If both maps lack mode, getMode unboxes null
      // and throws NullPointerException instead of comparing.
      if (values.containsKey("mode") != that.values.containsKey("mode")) {
        return false;
      }
      if (getMode() != that.getMode()) {
        return false;
      }
      if (values.containsKey("saved_address") != that.values.containsKey("saved_address")) {
        return false;
      }
      if (getSavedAddress() != null ? !getSavedAddress().equals(that.getSavedAddress()) : that.getSavedAddress() != null) {
        return false;
      }
      if (values.containsKey("addresses") != that.values.containsKey("addresses")) {
        return false;
      }
      if (getAddresses() != null ? !getAddresses().equals(that.getAddresses()) : that.getAddresses() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds mode, saved address, address list and action id in that order with the 31
      // multiplier; with mode 1 and both addresses null the value before the action id is ((31 +
      // 1) * 31) * 31 = 30752.
      result = 31 * result + getMode();
      result = 31 * result + (getSavedAddress() != null ? getSavedAddress().hashCode() : 0);
      result = 31 * result + (getAddresses() != null ? getAddresses().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavigateToAddAddress(actionId=" + getActionId() + "){"
          + "mode=" + getMode()
          + ", savedAddress=" + getSavedAddress()
          + ", addresses=" + getAddresses()
          + "}";
    }
  }
}
