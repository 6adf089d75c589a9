/*
 * Builds the action to one order's details. toScreen takes the order id, and getArguments puts it
 * into a Bundle under "order_id" for the action id to_screen.
 */
package orderhistory;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.gpshopper.boohooman.R;

import java.util.HashMap;

/**
 * Action from the order history to one order's details.
 */
public class OrderHistoryDirections {
  @NonNull
  public static ToScreen toScreen(@NonNull String orderId) {
    return new ToScreen(orderId);
  }

  public static class ToScreen implements NavDirections {
    public final HashMap arguments = new HashMap<>();

    @SuppressWarnings("unchecked")
    private ToScreen(@NonNull String orderId) {
      // @NonNull is not checked at run time, so a null id passed from Java is rejected here with
      // IllegalArgumentException before the action exists.
      if (orderId == null) {
        throw new IllegalArgumentException(
            "Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      arguments.put("order_id", orderId);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      __outArguments.putString("order_id", (String) arguments.get("order_id"));
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.to_screen;
    }
  }
}
