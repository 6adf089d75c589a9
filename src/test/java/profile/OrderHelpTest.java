/*
 * Places an order for the signed-in customer through the backend's HTTP API, then opens it from
 * the profile's order history to check its details screen. Setup creates a basket for c0001, adds
 * one item, turns the basket into an order and keeps the order number for the tracking assertion.
 * It reaches the details by calling the history view model's click handler, not by tapping a row.
 * One test checks that the delivered-to row launches a view intent for the tracking page, and the
 * other that the help dialog offers order topics and opens one.
 */
package profile;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import app.databinding.ProfileBinding;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.profile.help.GenericHelpFragment;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import com.lanvetro.app.home.profile.orders.details.OrderDetailsFragment;
import com.lanvetro.app.home.profile.orders.history.OrderHistoryFragment;
import com.lanvetro.app.home.profile.orders.history.OrderHistoryViewModel;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;

/** An order's details: its parcel's tracking page and the order help topics. */
@RunWith(RobolectricTestRunner.class)
public class OrderHelpTest extends AppTestBase {
  private HomeActivity home;
  private OrderDetailsFragment details;
  /**
   * The number returned by POST orders; the tracking URL is expected to end with it.
   */
  private String orderNo;

  @Before
  public void openOrder() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    // POST baskets answers with the new basket's id, which the item and order calls below need.
    String basket = stub("POST", "baskets", "{\"customer_info\":{\"customer_id\":\"c0001\"}}").getAsJsonObject().get("basket_id").getAsString();
    stub("POST", "baskets/" + basket + "/items", "[{\"product_id\":\"DRS001-black-10\",\"quantity\":1}]");
    orderNo = stub("POST", "orders", "{\"basket_id\":\"" + basket + "\"}").getAsJsonObject().get("order_no").getAsString();
    home.findViewById(R.id.nav_item_profile).performClick();
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).getView() != null);
    ((ProfileBinding) DataBindingUtil.getBinding(shown(home).getView())).detailTextOne.performClick();
    // The orders LiveData stays null until the list has loaded, so the first entry is read only
    // once it is set.
    idleUntil(() -> shown(home) instanceof OrderHistoryFragment && history().getOrders().getValue() != null);
    // Opens the first listed order, which the tracking test expects to be the one placed above.
    history().onOrderClicked(history().getOrders().getValue()[0]);
    // Details are ready once the binding holds the order, not just when the fragment is shown.
    idleUntil(() -> shown(home) instanceof OrderDetailsFragment && ((OrderDetailsFragment) shown(home)).binding.mOrder != null);
    details = (OrderDetailsFragment) shown(home);
  }

  private OrderHistoryViewModel history() {
    // The provider is scoped to whichever fragment is shown, so this returns the history screen's
    // own model only while OrderHistoryFragment is current.
    return new ViewModelProvider(shown(home)).get(OrderHistoryViewModel.class);
  }

  /**
   * Sends method to /uk/path, writes body as UTF-8 only when it is non-null, and parses the reply
   * as JSON; HttpURLConnection throws on an error status when the input stream is read.
   */
  private JsonElement stub(String method, String path, String body) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/uk/" + path).openConnection();
    c.setRequestMethod(method);
    if (body != null) {
      // Output must be enabled before getOutputStream, or the connection refuses to send a body.
      c.setDoOutput(true);
      try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(UTF_8)); }
    }
    try (InputStream in = c.getInputStream()) { return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)); }
  }

  @Test
  public void trackingLinkOpensTheParcelsTrackingPage() throws Exception {
    details.binding.deliveredTo.performClick();
    Intent page = nextStarted(home);
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    // Expects the tracking base URL followed by the order number kept in setup.
    assertEquals(Uri.parse("https://track.shop.example/" + orderNo), page.getData());
  }

  @Test
  public void helpOffersTheOrderTopicsAndOpensOne() throws Exception {
    Dialog[] help = new Dialog[1];
    // Clicking inside the poll retries until the latest dialog is showing and holds the btnZenleRo
    // topic button, rather than relying on a single click.
    idleUntil(() -> {
      details.binding.checkoutButton.performClick();
      help[0] = ShadowDialog.getLatestDialog();
      return help[0] != null && help[0].isShowing() && help[0].findViewById(R.id.btnZenleRo) != null;
    });
    help[0].findViewById(R.id.btnZenleRo).performClick();
    // The topic counts as opened when the help fragment shows its delivery-time text.
    idleUntil(() -> shown(home) instanceof GenericHelpFragment
        && findText(shown(home).getView(), "Orders arrive in 3-5 working days") != null);
  }
}
