package shop;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.product.ProductListAdapter;
import com.lanvetro.mobile.service.retro.model.CustomerProductListItem;
import java.util.List;
import com.google.gson.JsonObject;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.wishlist.WishlistFragment;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/**
 * The wishlist tab for alice, whose list (wl1) holds a green size 10 slip dress and a white size M vest. Each job
 * has its own class, so that it starts in a fresh JVM: the app keeps the list it saw between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WishlistTwoItemsBase extends AppTestBase {
  HomeActivity home;

  @Before
  public void openWishlist() throws Exception {
    server = startBackend(data -> {
      JsonObject vest = new JsonObject();
      vest.addProperty("id", "wli2");
      vest.addProperty("product_id", "TOP003-white-M");
      vest.addProperty("quantity", 1);
      data.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("product_lists").get(0).getAsJsonObject()
          .getAsJsonArray("customer_product_list_items").add(vest);
    });
    home = logInAndGoHome();
    shown(home).requireView().findViewById(R.id.nav_item_wishlist).performClick();
    waitFor(home, () -> shown(home) instanceof WishlistFragment && row("Satin Slip Dress") != null && listed().size() == 2);
  }

  /** The items the list screen holds (the rows below the first lie off the emulated screen). */
  List<CustomerProductListItem> listed() {
    RecyclerView list = shown(home).requireView().findViewById(R.id.recycler_view);
    return list.getAdapter() == null ? java.util.Collections.emptyList() : ((ProductListAdapter) list.getAdapter()).getItems();
  }

  /** The list row showing {@code text}, or null. */
  View row(String text) {
    RecyclerView list = shown(home).requireView().findViewById(R.id.recycler_view);
    View v = findText(list, text);
    while (v != null && v.getParent() != list) v = (View) v.getParent();
    return v;
  }

  /** The footer's action button labelled {@code label}; the buttons ignore taps soon after the last. */
  View footerButton(String label) throws InterruptedException {
    waitFor(home, () -> findText(shown(home).getView(), label) != null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    View b = findText(shown(home).getView(), label);
    while (!b.hasOnClickListeners()) b = (View) b.getParent();
    return b;
  }

  String get(String path) throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + path).openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

}
