/*
 * Reads the order details screen's one required argument, order_id, from a Bundle. It fails at
 * once when the key is missing or its value is null, so getOrderId can be relied on to return a
 * non-null string.
 */
package zenlero;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Argument of the order details screen: the order number.
 */
public class OrderDetailsFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static OrderDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OrderDetailsFragmentArgs __result = new OrderDetailsFragmentArgs();
    bundle.setClassLoader(OrderDetailsFragmentArgs.class.getClassLoader());
    // A missing key and a null value both throw IllegalArgumentException, each with its own
    // message.
    if (bundle.containsKey("order_id")) {
      String orderId = bundle.getString("order_id");
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("order_id", orderId);
    } else {
      throw new IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getOrderId() {
    return (String) arguments.get("order_id");
  }
}
