/*
 * Builds the navigation actions that leave the profile menu, one static factory per destination.
 * Destinations with no arguments get an action that carries only its action id. Order history,
 * address book, content page and pedometer history each have their own NavDirections class, which
 * keeps its arguments in a map under their bundle keys and copies them into a new Bundle on each
 * getArguments call. Optional arguments are added afterwards through setters that return the same
 * object, so calls chain, as in toAddressBook(mode).setAddressId(id).
 */
package profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gpshopper.boohooman.R;

import java.util.HashMap;

/**
 * Actions from the profile menu to its sections. Sections without arguments get a plain
 * ActionOnlyNavDirections.
 */
public class ProfileDirections {
  /**
   * No order id is set here; without setOrderId the bundle still carries the selected_order key,
   * with a null value.
   */
  @NonNull
  public static ToOrders toOrders() {
    return new ToOrders();
  }

  @NonNull
  public static NavDirections toWallet() {
    return new ActionOnlyNavDirections(R.id.to_wallet);
  }

  @NonNull
  public static NavDirections toInbox() {
    return new ActionOnlyNavDirections(R.id.to_inbox);
  }

  @NonNull
  public static NavDirections toContactPrefs() {
    return new ActionOnlyNavDirections(R.id.to_contact_prefs);
  }

  @NonNull
  public static NavDirections toAppSettings() {
    return new ActionOnlyNavDirections(R.id.to_app_settings);
  }

  @NonNull
  public static NavDirections toPassword() {
    return new ActionOnlyNavDirections(R.id.to_password);
  }

  @NonNull
  public static NavDirections toDetails() {
    return new ActionOnlyNavDirections(R.id.to_details);
  }

  @NonNull
  public static NavDirections toHelpAndSupport() {
    return new ActionOnlyNavDirections(R.id.to_help_and_support);
  }

  @NonNull
  public static ToAddressBook toAddressBook(int mode) {
    return new ToAddressBook(mode);
  }

  @NonNull
  public static ToContentPage toContentPage(@NonNull String assetId) {
    return new ToContentPage(assetId);
  }

  @NonNull
  public static ToPedometerHistory toPedometerHistory(@NonNull String contentAssetId) {
    return new ToPedometerHistory(contentAssetId);
  }

  /** The order history, opening the given order at once when one is set. */
  public static class ToOrders implements NavDirections {
    /**
     * The keys are the bundle names; the map is a raw HashMap, so getArguments casts each value
     * back to its type.
     */
    public final HashMap arguments = new HashMap<>();

    private ToOrders() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToOrders setOrderId(@Nullable String orderId) {
      // Putting null still adds the key, and a second call replaces the earlier id.
      this.arguments.put("selected_order", orderId);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // get returns null for a key never put, so an unset order id is written as a null string
      // rather than left out of the bundle.
      __outArguments.putString("selected_order", (String) arguments.get("selected_order"));
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.to_orders;
    }
  }

  /** The address book in the given mode, with an optional address selected. */
  public static class ToAddressBook implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    private ToAddressBook(int mode) {
      arguments.put("mode", mode);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToAddressBook setAddressId(@Nullable String addressId) {
      this.arguments.put("current_address", addressId);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // The cast unboxes the Integer the constructor stored; a missing mode would throw a
      // NullPointerException here.
      __outArguments.putInt("mode", (int) arguments.get("mode"));
      __outArguments.putString("current_address", (String) arguments.get("current_address"));
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.to_address_book;
    }
  }

  /** A CMS content page, shown by the landing screen, with an optional title. */
  public static class ToContentPage implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    private ToContentPage(@NonNull String assetId) {
      // The check runs at runtime because the annotation alone does not stop a Java caller from
      // passing null; failing here keeps getArguments from ever writing a null assetId.
      if (assetId == null) {
        throw new IllegalArgumentException(
            "Argument \"assetId\" is marked as non-null but was passed a null value.");
      }
      arguments.put("assetId", assetId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToContentPage setTitle(@Nullable String title) {
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      __outArguments.putString("assetId", (String) arguments.get("assetId"));
      // When setTitle was never called, title is written as null.
      __outArguments.putString("title", (String) arguments.get("title"));
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.to_content_page;
    }
  }

  /** The pedometer of the step challenge the customer has joined. */
  public static class ToPedometerHistory implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    private ToPedometerHistory(@NonNull String contentAssetId) {
      // This is the same null guard as in ToContentPage, but its message names the bundle key
      // content_asset_id instead of the parameter.
      if (contentAssetId == null) {
        throw new IllegalArgumentException(
            "Argument \"content_asset_id\" is marked as non-null but was passed a null value.");
      }
      arguments.put("content_asset_id", contentAssetId);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      __outArguments.putString("content_asset_id", (String) arguments.get("content_asset_id"));
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.to_pedometer_history;
    }
  }
}
