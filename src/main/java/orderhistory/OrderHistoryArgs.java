/*
 * Reads the optional order number from a navigation Bundle under "selected_order", and
 * getOrderNumber returns it.
 */
package orderhistory;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Argument of the order history: an order to open at once, or null for the list alone.
 */
public class OrderHistoryArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static OrderHistoryArgs fromBundle(@NonNull Bundle bundle) {
    OrderHistoryArgs __result = new OrderHistoryArgs();
    bundle.setClassLoader(OrderHistoryArgs.class.getClassLoader());
    // An absent key and a null value both store null, so fromBundle never throws for this
    // argument; callers of getOrderNumber must treat null as "no order chosen".
    if (bundle.containsKey("selected_order")) {
      String orderNumber = bundle.getString("selected_order");
      __result.arguments.put("selected_order", orderNumber);
    } else {
      __result.arguments.put("selected_order", null);
    }
    return __result;
  }

  @Nullable
  public String getOrderNumber() {
    return (String) arguments.get("selected_order");
  }
}
