/*
 * Covers the profile menu of a customer logged in through the app and the screens its rows open:
 * log-out, editing details, the address book and its look-up, and order history. Setup starts the
 * backend, logs in and opens the profile tab, keeping its binding for the menu rows; teardown
 * stops the server and resets the service locator. Tests act through the UI and read the results
 * back with stub, which calls the backend's HTTP API, so saved data is checked on the server. The
 * view and field helpers search whatever fragment is shown at the time of the call, so they work
 * only while the expected screen is showing.
 */
package profile;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.ProfileBinding;
import app.di.AppPrefs;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.profile.addressbook.AddressBookFragment;
import com.lanvetro.app.home.profile.addressbook.views.AddAddressFragment;
import com.lanvetro.app.home.profile.addressbook.views.AddressInputField;
import com.lanvetro.app.home.profile.details.DetailsFragment;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import com.lanvetro.app.home.profile.orders.details.OrderDetailsFragment;
import com.lanvetro.app.home.profile.orders.history.OrderHistoryFragment;
import com.lanvetro.app.home.profile.orders.history.OrderHistoryViewModel;
import com.lanvetro.app.startup.splash.SplashActivity;
import com.lanvetro.mobile.service.retro.model.OrderListItem;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile tab of a customer signed in through the app, and the screens its menu opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
  private BackendServer server;
  private HomeActivity home;
  private ProfileBinding profile;

  @Before
  public void signInAndOpenProfile() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    home.findViewById(R.id.nav_item_profile).performClick();
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).getView() != null);
    profile = DataBindingUtil.getBinding(shown(home).getView());
  }

  @After
  public void stop() {
    server.stop();
    BoopiServiceLocator.reset();
  }

  private View view(int id) {
    // Looks the id up in the currently shown fragment's view, so the result depends on which
    // screen is current.
    return shown(home).getView().findViewById(id);
  }

  /** Calls the stand-in directly, as the shop's own systems would. */
  private JsonElement stub(String method, String path, String body) throws Exception {
    // Sends body as UTF-8 only when it is non-null and returns the reply parsed as JSON.
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/uk/" + path).openConnection();
    c.setRequestMethod(method);
    if (body != null) {
      c.setDoOutput(true);
      try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(UTF_8)); }
    }
    try (InputStream in = c.getInputStream()) { return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)); }
  }

  private JsonObject alice() throws Exception {
    // expand=addresses makes the reply include the customer's addresses array, which the address
    // tests index into.
    return stub("GET", "customers/c0001?expand=addresses", null).getAsJsonObject();
  }

  /**
   * Collects every AddressInputField depth first; a matching field is added but not searched
   * further.
   */
  private static void fields(View view, List<AddressInputField> found) {
    if (view instanceof AddressInputField) found.add((AddressInputField) view);
    else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) fields(((ViewGroup) view).getChildAt(i), found);
  }

  private AddressInputField field(String key) {
    List<AddressInputField> found = new ArrayList<>();
    fields(shown(home).getView(), found);
    // Picks the first field whose country field has the given property key, or null when the form
    // has not built it yet, which the form waits rely on.
    return found.stream().filter(f -> f.countryField.getPropertyKey().equals(key)).findFirst().orElse(null);
  }

  /**
   * True only when the latest dialog is showing and its standard message view holds exactly the
   * given string resource.
   */
  private boolean dialogShows(int message) {
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() && d.findViewById(android.R.id.message) != null
        && home.getString(message).equals(String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText()));
  }

  @Test
  public void profileShowsTheCustomersName() {
    // The action bar title is the customer's first and last name.
    assertEquals("Alice Archer", String.valueOf(home.getSupportActionBar().getTitle()));
  }

  @Test
  public void logOutSignsOutAndRestarts() throws Exception {
    // Confirms the customer starts logged in, so the later false comes from logging out.
    assertTrue(AppPrefs.Companion.forContext(home).isLoggedIn());
    profile.primaryButton.performClick();
    idleUntil(() -> dialogShows(R.string.profile_logout_prompt));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Logging out restarts the app at the splash screen and clears the logged-in flag.
    assertEquals(SplashActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    assertFalse(AppPrefs.Companion.forContext(home).isLoggedIn());
  }

  @Test
  public void editDetailsRefusesAnEmptyNameAndSavesANewOne() throws Exception {
    // This row opens the details screen.
    profile.summaryTotalText.performClick();
    // Waiting until the field holds the loaded name ensures the customer's data has arrived before
    // the test edits it.
    idleUntil(() -> shown(home) instanceof DetailsFragment
        && "Alice".equals(((TextView) view(R.id.details_first_name_edit)).getText().toString()));
    ((TextView) view(R.id.details_first_name_edit)).setText("");
    // An empty first name disables the save button.
    assertFalse(view(R.id.action_button).isEnabled());
    ((TextView) view(R.id.details_first_name_edit)).setText("Alicia");
    view(R.id.action_button).performClick();
    idleUntil(() -> dialogShows(R.string.profile_details_saved));
    // The new name is read back from the server, not from the screen.
    assertEquals("Alicia", alice().get("first_name").getAsString());
  }

  /** The address book's add button, from the profile menu. */
  private void openAddAddress() throws Exception {
    // This row opens the address book; its add button is enabled only once the book is ready.
    profile.titleText.performClick();
    idleUntil(() -> shown(home) instanceof AddressBookFragment && view(R.id.add_new_address_button).isEnabled());
    view(R.id.add_new_address_button).performClick();
    // The form is taken as ready once its city field exists.
    idleUntil(() -> shown(home) instanceof AddAddressFragment && field("city") != null);
  }

  /** Fills the add form with 2 Park Row in {@code city} and saves it, back to a book of {@code count} addresses. */
  private void addAddress(String postalCode, String city, int count) throws Exception {
    openAddAddress();
    field("address1").setText("2 Park Row");
    field("postal_code").setText(postalCode);
    field("city").setText(city);
    field("phone").setText("07700900003");
    view(R.id.add_address_save_button).performClick();
    // Saving returns to the book, and the wait ends when it lists count addresses.
    idleUntil(() -> shown(home) instanceof AddressBookFragment
        && ((RecyclerView) view(R.id.recycler)).getAdapter().getItemCount() == count);
  }

  @Test
  public void addAddressIsStoredAndListed() throws Exception {
    // The customer starts with one address, so the new one is second and appears at index 1.
    addAddress("LS1 4AP", "Leeds", 2);
    JsonObject added = alice().getAsJsonArray("addresses").get(1).getAsJsonObject();
    assertEquals("Leeds", added.get("city").getAsString());
    assertEquals("LS1 4AP", added.get("postal_code").getAsString());
    assertEquals("2 Park Row", added.get("address1").getAsString());
    assertEquals("07700900003", added.get("phone").getAsString());
  }

  @Test
  public void aSecondAddressInACityWithAHyphenGetsItsOwnId() throws Exception {
    // Posts an address with id stoke-on-trent first, so adding one in the same city must take a
    // new id; the book then holds three.
    stub("POST", "customers/c0001/addresses", "{\"address_id\":\"stoke-on-trent\",\"first_name\":\"Alice\",\"last_name\":\"Archer\","
        + "\"address1\":\"3 Hill Street\",\"city\":\"Stoke-on-Trent\",\"postal_code\":\"ST1 1AA\",\"country_code\":\"GB\",\"phone\":\"07700900004\"}");
    addAddress("ST4 2AA", "Stoke-on-Trent", 3);
    // The test expects the clashing id to gain the suffix -1.
    assertEquals("stoke-on-trent-1", alice().getAsJsonArray("addresses").get(2).getAsJsonObject().get("address_id").getAsString());
  }

  @Test
  public void withNoAddressesTheAddressBookSaysSoAndOffersTheForm() throws Exception {
    // Deletes the customer's home address so the book starts empty.
    stub("DELETE", "customers/c0001/addresses/home", null);
    profile.titleText.performClick();
    idleUntil(() -> shown(home) instanceof AddressBookFragment && findText(shown(home).getView(), "have any saved addresses") != null);
    // The empty-book message must be on screen, not just somewhere in the view tree.
    assertTrue(onScreen(findText(shown(home).getView(), "have any saved addresses")));
    tap(findText(shown(home).getView(), home.getString(R.string.add_new_address)));
    idleUntil(() -> shown(home) instanceof AddAddressFragment && field("city") != null);
  }

  @Test
  public void typingAnAddressOffersLookedUpOnesAndOneFillsTheForm() throws Exception {
    openAddAddress();
    android.widget.AutoCompleteTextView search = (android.widget.AutoCompleteTextView) view(R.id.start_typing_address_edit);
    search.requestFocus();
    search.setText("Marke");
    Thread.sleep(1000); // the look-up skips the first pause in typing and looks up after each later one
    search.setText("Market");
    // After Market, exactly one suggestion is expected.
    idleUntil(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
    // Calls the item listener directly for position 0 instead of tapping the dropdown; the view
    // arguments are unused here, so they are passed as null.
    search.getOnItemClickListener().onItemClick(null, null, 0, 0);
    // Choosing the suggestion fills city and postcode with the looked-up address.
    idleUntil(() -> "Manchester".equals(field("city").getText()));
    assertEquals("M1 2BB", field("postal_code").getText());
  }

  @Test
  public void orderHistoryListsOrdersAndOpensOne() throws Exception {
    String basket = stub("POST", "baskets", "{\"customer_info\":{\"customer_id\":\"c0001\"}}").getAsJsonObject().get("basket_id").getAsString();
    stub("POST", "baskets/" + basket + "/items", "[{\"product_id\":\"DRS001-black-10\",\"quantity\":1}]");
    // HttpURLConnection rejects PATCH as a request method, so this call uses java.net.http to set
    // the basket's shipping method to standard.
    java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(new java.net.URI("http://127.0.0.1:" + server.getPort() + "/uk/baskets/" + basket
        + "/shipments/me")).method("PATCH", java.net.http.HttpRequest.BodyPublishers.ofString("{\"shipping_method\":{\"id\":\"standard\"}}")).build(),
        java.net.http.HttpResponse.BodyHandlers.discarding());
    String orderNo = stub("POST", "orders", "{\"basket_id\":\"" + basket + "\"}").getAsJsonObject().get("order_no").getAsString();
    profile.detailTextOne.performClick();
    idleUntil(() -> shown(home) instanceof OrderHistoryFragment && history().getOrders().getValue() != null);
    OrderListItem[] orders = history().getOrders().getValue();
    // The customer starts with no orders, so the list holds only the one placed above.
    assertEquals(1, orders.length);
    assertEquals(orderNo, orders[0].getOrderNumber());
    // Expects a date of two digits, a capitalised month word and a four-digit year; the date
    // itself is the failure message.
    assertTrue(orders[0].getLocalisedDate(home), orders[0].getLocalisedDate(home).matches("\\d\\d [A-Z][a-z]+ \\d{4}"));
    history().onOrderClicked(orders[0]);
    idleUntil(() -> shown(home) instanceof OrderDetailsFragment && ((OrderDetailsFragment) shown(home)).binding.mOrder != null);
    OrderDetailsFragment details = (OrderDetailsFragment) shown(home);
    assertEquals(orderNo, details.binding.mOrder.getOrderNumber());
    // The total £31.99 is the £28.00 item plus £3.99 standard delivery, and the label shows that
    // delivery price.
    waitFor(home, () -> "£31.99".equals(details.binding.statusText.getText().toString()) && findText(details.binding.orderItems, "£28.00") != null
        && details.binding.labelText.getText().toString().contains("Standard Delivery (£3.99)"));
  }

  @Test
  public void noOrdersShowsTheOrdersZeroState() throws Exception {
    profile.detailTextOne.performClick();
    // A customer with no orders sees the zero-state layout in place of a list.
    idleUntil(() -> shown(home) instanceof OrderHistoryFragment && view(R.id.no_orders_layout).getVisibility() == View.VISIBLE);
  }

  private OrderHistoryViewModel history() {
    // Scoped to the shown fragment, so it returns the history screen's model only while
    // OrderHistoryFragment is current.
    return new ViewModelProvider(shown(home)).get(OrderHistoryViewModel.class);
  }
}
