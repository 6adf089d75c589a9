/*
 * Opens the womens-dresses list, switches it to one product a row, taps the Wrap Midi Dress tile's
 * bag button and picks a size. It then checks both home's basket count and the basket JSON held by
 * the test backend. tile climbs from the name's text view to the ancestor that holds the row's buy
 * button. stubBaskets reads the baskets resource for customer c0001 over HTTP.
 */
package shop;

import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import app.di.NavigationDirections;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** The dresses list for alice, shown one product a row, each row with its own bag button. */
@RunWith(RobolectricTestRunner.class)
public class QuickAddTest extends AppTestBase {
  private HomeActivity home;

  @Before
  public void openList() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    home.getNavController().navigate(NavigationDirections.navigateToPlp().setCategoryId("womens-dresses").setTitle("Dresses"));
    waitFor(home, () -> shown(home) instanceof ProductsFragment && findText(shown(home).getView(), "Wrap Midi Dress") != null);
    // The single_column toggle switches to one-a-row tiles, the layout whose rows hold
    // product_1x1_buy_btn, which tile() looks for.
    shown(home).requireView().findViewById(R.id.single_column).performClick();
    waitFor(home, () -> tile("Wrap Midi Dress") != null);
  }

  /** The one-a-row tile showing {@code name}, or null. */
  private View tile(String name) {
    // The climb goes up through parents until a view contains the buy button; a parent that is not
    // a View, such as the root's, ends it with null.
    View v = findText(shown(home).getView(), name);
    while (v != null && v.findViewById(R.id.product_1x1_buy_btn) == null) v = v.getParent() instanceof View ? (View) v.getParent() : null;
    return v;
  }

  private String stubBaskets() throws Exception {
    // The raw response body is read as UTF-8, and try-with-resources closes the stream even if
    // reading fails.
    try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/uk/customers/c0001/baskets").openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void bagButtonOnATileAddsTheChosenSize() throws Exception {
    tile("Wrap Midi Dress").findViewById(R.id.product_1x1_buy_btn).performClick();
    // Position 1 in the sheet is size 10, so the basket must end up holding DRS001-black-10.
    View sheet = pickSizeInSheet(home, 1);
    View add = sheet.findViewById(R.id.add_to_bag_button);
    add.performClick();
    waitFor(home, () -> Integer.valueOf(1).equals(home.getViewModel().getBasketCount().getValue()));
    String baskets = stubBaskets();
    // Matching the quoted SKU in the backend's basket checks the server side, not only the app's
    // count.
    assertTrue(baskets, baskets.contains("\"DRS001-black-10\""));
  }

}
