/*
 * Exercises the profile tab's account screens against a local backend server: password change,
 * address book edit, delete and default, saved cards, adding a card, and account deletion. Before
 * each test, `signInAndOpenProfile` seeds a second address, signs in and opens the profile screen,
 * keeping its binding so the tests can tap its entries; `stop` shuts the server and resets the
 * service locator afterwards. Tests drive the UI with `idleUntil` and checks on the shown
 * fragment. They then confirm each outcome by calling the backend over plain HTTP (`logsIn`,
 * `address`, `savedCards`) rather than only reading the screen. `row`, `find` and `field` locate
 * views inside recycler lists and the custom address input fields.
 */
package profile;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.ProfileBinding;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.profile.addressbook.AddressBookFragment;
import com.lanvetro.app.home.profile.addressbook.views.AddAddressFragment;
import com.lanvetro.app.home.profile.addressbook.views.AddressInputField;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import com.lanvetro.app.home.profile.password.PasswordFragment;
import com.lanvetro.app.home.profile.deleteaccount.DeleteAccountFragment;
import com.lanvetro.app.home.profile.details.DetailsFragment;
import com.lanvetro.app.startup.splash.SplashActivity;
import app.di.AppPrefs;
import com.lanvetro.app.home.profile.paymentmethods.NewCardFragment;
import com.lanvetro.app.home.profile.paymentmethods.PaymentMethodsFragment;
import io.card.payment.CardIOActivity;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account screens of the profile tab: password and the address book's rows. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  /**
   * Started anew in each setup and stopped in `stop`; its port is used by every direct HTTP helper
   * below.
   */
  private BackendServer server;
  private HomeActivity home;
  /**
   * Binding of the profile screen opened in setup. Its text views are the ways into the
   * sub-screens: `detailTextTwo` opens password, `titleText` the address book, `infoTextTwo`
   * payment methods, `summaryTotalText` details.
   */
  private ProfileBinding profile;

  @Before
  public void signInAndOpenProfile() throws Exception {
    // A second, not preferred address beside alice's home one.
    server = startBackend(data -> data.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("addresses")
        .add(JsonParser.parseString("{\"address_id\":\"work\",\"first_name\":\"Alice\",\"last_name\":\"Archer\","
            + "\"address1\":\"2 Mill Lane\",\"city\":\"York\",\"postal_code\":\"YO1 7HH\",\"country_code\":\"GB\","
            + "\"phone\":\"07700900002\",\"preferred\":false}")));
    home = logInAndGoHome();
    home.findViewById(R.id.nav_item_profile).performClick();
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).getView() != null);
    profile = DataBindingUtil.getBinding(shown(home).getView());
  }

  @After
  public void stop() {
    server.stop();
    // Clears the service locator so nothing it built during this test carries into the next one.
    BoopiServiceLocator.reset();
  }

  private View view(int id) {
    // Searches only the currently shown fragment, so the result changes as navigation moves; this
    // throws if that fragment has no view yet.
    return shown(home).getView().findViewById(id);
  }

  private void type(int id, String text) {
    ((TextView) view(id)).setText(text);
  }

  /**
   * Sends body to the backend's uk-prefixed path and returns only the HTTP status, so a refused
   * request shows up as a non-200 code rather than an exception.
   */
  private int stubStatus(String method, String path, String body) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/uk/" + path).openConnection();
    c.setRequestMethod(method);
    c.setDoOutput(true);
    try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(UTF_8)); }
    return c.getResponseCode();
  }

  /**
   * Reads the first customer's addresses straight from the backend and returns the one whose
   * address_id matches. It returns null when none does, which is how the deletion test checks
   * removal.
   */
  private JsonObject address(String id) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/uk/customers/c0001?expand=addresses").openConnection();
    try (InputStream in = c.getInputStream()) {
      for (var a : JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject().getAsJsonArray("addresses")) {
        if (a.getAsJsonObject().get("address_id").getAsString().equals(id)) return a.getAsJsonObject();
      }
    }
    return null;
  }

  /**
   * True only when the backend answers 200 to these credentials for the seeded customer's email.
   * Used to check which password the backend holds after a change.
   */
  private boolean logsIn(String password) throws Exception {
    return stubStatus("POST", "customers/auth",
        "{\"type\":\"credentials\",\"username\":\"alice@example.com\",\"password\":\"" + password + "\"}") == 200;
  }

  private void openPassword() throws Exception {
    profile.detailTextTwo.performClick();
    idleUntil(() -> shown(home) instanceof PasswordFragment && view(R.id.current_password_input_edit_text) != null);
  }

  /**
   * Types the new password into both the new and verify fields so they match. It then waits for
   * the action button to become enabled before clicking it.
   */
  private void submitPassword(String current, String next) throws Exception {
    type(R.id.current_password_input_edit_text, current);
    type(R.id.new_password_input_edit_text, next);
    type(R.id.new_password_verify_edit_text, next);
    idleUntil(() -> view(R.id.action_button).isEnabled());
    view(R.id.action_button).performClick();
  }

  @Test
  public void changePasswordWithTheCurrentOne() throws Exception {
    openPassword();
    // password123 is the seeded customer's password, so the change is expected to succeed and
    // return to the profile screen.
    submitPassword("password123", "newpass456");
    idleUntil(() -> shown(home) instanceof ProfileFragment);
    assertTrue(logsIn("newpass456"));
  }

  @Test
  public void wrongCurrentPasswordIsRefused() throws Exception {
    openPassword();
    // A wrong current password must raise a dialog with a fixed English message, leave the
    // password screen shown, and leave the old password working on the backend.
    submitPassword("notmine123", "newpass456");
    idleUntil(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing();
    });
    assertEquals("The current password is wrong",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    assertTrue(shown(home) instanceof PasswordFragment);
    assertTrue(logsIn("password123"));
  }

  /** The address book's row for the address at {@code position}, laid out. */
  private View row(int position) throws Exception {
    // Opens the address book on each call, so `row` must be called while the profile screen is
    // shown.
    profile.titleText.performClick();
    // The add button being enabled is taken as the sign that the address list has loaded.
    idleUntil(() -> shown(home) instanceof AddressBookFragment && view(R.id.add_new_address_button).isEnabled());
    RecyclerView list = (RecyclerView) view(R.id.recycler);
    // Each poll measures and lays the list out at a fixed 1080 by 1920, so that a view holder for
    // the position is created once the data has arrived.
    idleUntil(() -> {
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 1080, 1920);
      return list.findViewHolderForAdapterPosition(position) != null;
    });
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void editAddressUpdatesIt() throws Exception {
    View work = row(1);
    assertTrue(((TextView) work.findViewById(R.id.address_preview_label)).getText().toString().contains("York"));
    work.findViewById(R.id.address_edit_button).performClick();
    // Waits for the edit form to prefill the city field with York before replacing it.
    idleUntil(() -> shown(home) instanceof AddAddressFragment && field("city") != null
        && "York".equals(field("city").getText()));
    field("city").setText("Whitby");
    view(R.id.add_address_save_button).performClick();
    idleUntil(() -> shown(home) instanceof AddressBookFragment && view(R.id.add_new_address_button).isEnabled());
    // The new city is checked on the backend, not on the screen.
    assertEquals("Whitby", address("work").get("city").getAsString());
  }

  @Test
  public void deleteAddressRemovesIt() throws Exception {
    row(1).findViewById(R.id.address_delete_button).performClick();
    idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Confirming the dialog is expected to drop the list from two rows to one.
    idleUntil(() -> ((RecyclerView) view(R.id.recycler)).getAdapter().getItemCount() == 1);
    assertEquals(null, address("work"));
  }

  @Test
  public void thePreferredAddressIsNotOfferedForDeletion() throws Exception {
    // Row 0 is the preferred home address. Its dialog must show a warning with the positive button
    // gone, and the address must stay on the backend.
    row(0).findViewById(R.id.address_delete_button).performClick();
    idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(home.getString(R.string.default_address_being_deleted_warning),
        ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
    assertEquals(View.GONE, warning.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    assertTrue(address("home") != null);
  }

  @Test
  public void setDefaultAddressMarksItPreferred() throws Exception {
    ((CompoundButton) row(1).findViewById(R.id.default_address_check_box)).setChecked(true);
    // Polls the backend until work is preferred and home is not. The checked exceptions from
    // `address` are wrapped because the lambda cannot throw them.
    idleUntil(() -> {
      try {
        return address("work").get("preferred").getAsBoolean() && !address("home").get("preferred").getAsBoolean();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  @Test
  public void savedCardsAreListedAndOneIsDeleted() throws Exception {
    // The seeded customer is expected to have exactly one saved card.
    profile.infoTextTwo.performClick();
    idleUntil(() -> shown(home) instanceof PaymentMethodsFragment && shown(home).getView() != null
        && ((RecyclerView) view(R.id.pm_recycler)).getAdapter().getItemCount() == 1);
    RecyclerView cards = (RecyclerView) view(R.id.pm_recycler);
    idleUntil(() -> {
      cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      cards.layout(0, 0, 1080, 1920);
      return cards.findViewHolderForAdapterPosition(0) != null;
    });
    View card = cards.findViewHolderForAdapterPosition(0).itemView;
    assertEquals("Alice Archer", ((TextView) card.findViewById(R.id.pm_holder_name)).getText().toString());
    // Only the last four digits are checked in the card number text.
    assertTrue(((TextView) card.findViewById(R.id.pm_card_number)).getText().toString().contains("1111"));
    card.findViewById(R.id.pm_delete_button).performClick();
    idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idleUntil(() -> cards.getAdapter().getItemCount() == 0);
    // After the only card is deleted, the backend's payment_instruments array is expected to be
    // empty.
    assertEquals(0, savedCards().size());
  }

  /**
   * Returns the first customer's payment instruments as the backend reports them, read fresh on
   * each call.
   */
  private com.google.gson.JsonArray savedCards() throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/uk/customers/c0001?expand=paymentinstruments").openConnection();
    try (InputStream in = c.getInputStream()) {
      return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject().getAsJsonArray("payment_instruments");
    }
  }

  @Test
  public void aNewCardIsCheckedThenSavedOnTheStubAndItsFieldOffersTheScanner() throws Exception {
    profile.infoTextTwo.performClick();
    idleUntil(() -> shown(home) instanceof PaymentMethodsFragment && shown(home).getView() != null);
    view(R.id.pm_add_new_button).performClick();
    idleUntil(() -> shown(home) instanceof NewCardFragment && shown(home).getView() != null);
    TextView number = (TextView) view(R.id.credit_card_edit_text);
    // With this first number the add button is expected to end up disabled, so the form refuses it
    // even though the other fields are filled.
    number.setText("4111111111111112");
    ((TextView) view(R.id.name_on_card_edit_text)).setText("Alice Archer");
    ((TextView) view(R.id.expiry_date_edit_text)).setText("12/30");
    ((TextView) view(R.id.security_code_edit_text)).setText("737");
    View add = view(R.id.new_card_add_button);
    idleUntil(() -> !add.isEnabled());

    // The end icon of the card number's input layout must start the card scanner activity, which
    // is checked through the next started intent's class.
    shown(home).getView().findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
    Intent scan = nextStarted(home);
    assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
    // Changing only the last digit must make the add button enabled.
    number.setText("4111111111111111");
    idleUntil(add::isEnabled);
    add.performClick();
    idleUntil(() -> shown(home) instanceof PaymentMethodsFragment);
    // The new card sits beside the seeded one at index 1, and the backend records its type as
    // VISA.
    assertEquals(2, savedCards().size());
    assertEquals("VISA", savedCards().get(1).getAsJsonObject().getAsJsonObject("payment_card").get("card_type").getAsString());
  }

  /** Taps the link span in {@code text}, as a touch on the link would. */
  private static void tapLink(TextView text) {
    // Requires the text to be a Spanned with at least one ClickableSpan; calling the first span's
    // onClick does what a touch on the link would.
    android.text.Spanned spanned = (android.text.Spanned) text.getText();
    spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
  }

  private void openAccountDeletion() throws Exception {
    profile.summaryTotalText.performClick();
    idleUntil(() -> shown(home) instanceof DetailsFragment && view(R.id.close_account) != null);
    tapLink((TextView) view(R.id.close_account));
    idleUntil(() -> shown(home) instanceof DeleteAccountFragment && ((TextView) view(R.id.delete_account_detail)).getText().length() > 0);
    tapLink((TextView) view(R.id.delete_account_detail));
    // After the detail link is tapped, waits for the button to show the delete label and then for
    // the zero-state view to be hidden.
    idleUntil(() -> home.getString(R.string.account_deletion_delete_button).equals(((TextView) view(R.id.cta_button)).getText().toString()));
    waitFor(home, () -> view(R.id.zero_state).getVisibility() == View.GONE);
  }

  @Test
  public void deletingTheAccountEndsTheSession() throws Exception {
    openAccountDeletion();
    type(R.id.confirm_password_edit_text, "password123");
    view(R.id.cta_button).performClick();
    // The end of the session is read from the app's preferences.
    idleUntil(() -> !AppPrefs.Companion.forContext(home).isLoggedIn());
    // The backend no longer accepting the old credentials shows that the account itself was
    // removed.
    assertFalse(logsIn("password123"));
    // The start the sign-out leads to tells of the deletion once: Continue clears it.
    Intent splash;
    // Skips any other started intents until the splash one, since more than one activity may be
    // started on sign-out.
    do splash = nextStarted(home); while (!splash.getComponent().getClassName().equals(SplashActivity.class.getName()));
    // Splash's next started intent is launched; its first launch must show the deletion prompt.
    Intent welcome = nextStarted(launch(splash));
    launch(welcome);
    Dialog prompt = ShadowDialog.getLatestDialog();
    assertTrue(texts(prompt.getWindow().getDecorView()).contains(home.getString(R.string.account_deletion_deleted_prompt_title)));
    ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idleUntil(() -> !prompt.isShowing());
    // Dialog history is cleared so the second launch of the same intent can prove that no prompt
    // appears again.
    ShadowDialog.reset();
    launch(welcome);
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void deletingTheAccountNeedsTheCustomersPassword() throws Exception {
    openAccountDeletion();
    type(R.id.confirm_password_edit_text, "notmine123");
    view(R.id.cta_button).performClick();
    // Any dialog showing counts as the refusal; the screen and the session must then be unchanged.
    idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    assertTrue(shown(home) instanceof DeleteAccountFragment);
    assertTrue(AppPrefs.Companion.forContext(home).isLoggedIn());
  }

  /**
   * Depth-first search of the view tree for the AddressInputField whose country field's property
   * key equals key. It returns the first match in child order, or null.
   */
  private static AddressInputField find(View view, String key) {
    if (view instanceof AddressInputField && ((AddressInputField) view).countryField.getPropertyKey().equals(key)) return (AddressInputField) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        AddressInputField f = find(((ViewGroup) view).getChildAt(i), key);
        if (f != null) return f;
      }
    }
    return null;
  }

  /**
   * For example, key city finds the city field on the address form shown by the current fragment.
   */
  private AddressInputField field(String key) {
    return find(shown(home).getView(), key);
  }
}
