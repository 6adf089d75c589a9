/*
 * Robolectric tests that log a customer in against a locally started backend, open the profile
 * tab, and drive its contact preference, legal page, app settings and help screens by clicking
 * views and waiting on the shown fragment. Each test starts from a setup that keeps the server,
 * the home activity and the profile screen's binding in fields. Teardown stops the server and
 * resets the service locator before the next test. Saved contact preferences are checked twice:
 * once by the on-screen confirmation and once by reading the customer record back from the backend
 * over HTTP.
 */
package profile;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.ProfileBinding;
import app.di.AppPrefs;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.PrivacyActivity;
import com.lanvetro.app.home.TermsOfUseActivity;
import com.lanvetro.app.home.profile.appsettings.AppSettingsFragment;
import com.lanvetro.app.home.profile.appsettings.SettingsRepo;
import com.lanvetro.app.home.profile.appsettings.Store;
import com.lanvetro.app.home.profile.appsettings.VideoAutoPlayOption;
import com.lanvetro.app.home.profile.contact.ContactPrefsFragment;
import com.lanvetro.app.home.profile.help.AppFeedbackFragment;
import com.lanvetro.app.home.profile.help.GenericHelpFragment;
import com.lanvetro.app.home.profile.help.HelpFragment;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import java.io.InputStream;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile tab's preference, settings and help screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private BackendServer server;
  private HomeActivity home;
  private ProfileBinding profile;

  /**
   * Runs before each test in a fixed order: the backend starts before login, and the profile view
   * must exist before its binding is looked up, so the wait comes before the lookup.
   */
  @Before
  public void signInAndOpenProfile() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    home.findViewById(R.id.nav_item_profile).performClick();
    // The fragment can be the shown one before its view is created, so both conditions are
    // awaited.
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).getView() != null);
    profile = DataBindingUtil.getBinding(shown(home).getView());
  }

  @After
  public void stop() {
    // Stops the backend this test started and resets the service locator so its state does not
    // carry over into the next test.
    server.stop();
    BoopiServiceLocator.reset();
  }

  /**
   * Fetches customer c0001's record as the backend now holds it, reading the whole body as UTF-8
   * and parsing it as a JSON object; try-with-resources closes the stream.
   */
  private JsonObject alice() throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/uk/customers/c0001").openStream()) {
      return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
    }
  }

  /**
   * Forces a measure and layout pass at a fixed 1080 by 1920 pixel size so the recycler creates
   * and binds its rows before they are searched or tapped.
   */
  private static void layOut(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
  }

  /**
   * Opens contact preferences from the profile row bound as originalPriceText, and waits until the
   * email box is checked, which is the customer's loaded state, before a test changes any box.
   */
  private ContactPrefsFragment openContactPreferences() throws Exception {
    profile.originalPriceText.performClick();
    idleUntil(() -> shown(home) instanceof ContactPrefsFragment
        && ((ContactPrefsFragment) shown(home)).binding.preferencesLayout.emailCheck.isChecked());
    return (ContactPrefsFragment) shown(home);
  }

  @Test
  public void contactPreferencesSaveTheChosenChannels() throws Exception {
    ContactPrefsFragment prefs = openContactPreferences();
    prefs.binding.preferencesLayout.emailCheck.setChecked(false);
    prefs.binding.preferencesLayout.smsCheck.setChecked(true);
    // Saves with the action button, then waits for the confirmation text inside the latest dialog;
    // the null check covers the time before any dialog exists.
    prefs.getView().findViewById(R.id.action_button).performClick();
    idleUntil(() -> findText(ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView(),
        home.getString(R.string.Your_preferences_have_been_saved)) != null);
    // The backend record must now show email off and SMS on, matching the boxes set above.
    JsonObject alice = alice();
    assertFalse(alice.get("c_isEmailSubscribed").getAsBoolean());
    assertTrue(alice.get("c_isSMSSubscribed").getAsBoolean());
  }

  @Test
  public void privacyAndTermsShowTheirContentAssets() throws Exception {
    ContactPrefsFragment prefs = openContactPreferences();
    // Privacy and terms start activities rather than fragments, so each intent is taken with
    // nextStarted, checked by class name, launched, and its page awaited until the content asset
    // text appears.
    prefs.binding.termsAndPrivacy.getBinding().privacyButton.performClick();
    Intent privacy = nextStarted(home);
    assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
    Activity page = launch(privacy);
    idleUntil(() -> findText(page.getWindow().getDecorView(), "We keep your details safe.") != null);

    prefs.binding.termsAndPrivacy.getBinding().termsButton.performClick();
    Intent terms = nextStarted(home);
    assertEquals(TermsOfUseActivity.class.getName(), terms.getComponent().getClassName());
    Activity termsPage = launch(terms);
    idleUntil(() -> findText(termsPage.getWindow().getDecorView(), "Terms of sale.") != null);
  }

  /**
   * Opens app settings from the profile row bound as subtitleText, waiting for its view so the
   * binding fields can be used.
   */
  private AppSettingsFragment openAppSettings() throws Exception {
    profile.subtitleText.performClick();
    idleUntil(() -> shown(home) instanceof AppSettingsFragment && shown(home).getView() != null);
    return (AppSettingsFragment) shown(home);
  }

  @Test
  public void videoAutoplayChoiceIsKept() throws Exception {
    AppSettingsFragment settings = openAppSettings();
    // WIFI_AND_DATA is the stored option before any choice; picking the popup entry at index 2
    // must store NEVER and show that option's label in the field.
    assertEquals(VideoAutoPlayOption.WIFI_AND_DATA, new SettingsRepo(home).getAutoPlayOption());
    settings.binding.settingsVideoAutoplayEditText.performClick();
    pickInPopup(home, 2);
    assertEquals(VideoAutoPlayOption.NEVER, new SettingsRepo(home).getAutoPlayOption());
    assertEquals(home.getString(VideoAutoPlayOption.NEVER.getStringId()), settings.binding.settingsVideoAutoplayEditText.getText().toString());
    // Dark mode is not offered in this brand's settings.
    assertEquals(View.GONE, settings.binding.darkModeSwitch.getVisibility());
  }

  @Test
  public void changingTheStoreSignsOutIntoTheNewStore() throws Exception {
    AppSettingsFragment settings = openAppSettings();
    SettingsRepo repo = new SettingsRepo(home);
    // Picks the first available store that is not the current one by reference; its index in the
    // same list is the popup position to choose.
    Store other = repo.getAvailableStores().stream().filter(s -> s != repo.getCurrentStore()).findFirst().get();
    settings.binding.settingsStoreEditText.performClick();
    pickInPopup(home, repo.getAvailableStores().indexOf(other));
    // Changing store asks for confirmation in an alert dialog, and its positive button accepts.
    idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Accepting finishes the home activity; afterwards a fresh repo must report the chosen store
    // and the prefs must show the customer logged out.
    idleUntil(home::isFinishing);
    assertEquals(other, new SettingsRepo(home).getCurrentStore());
    assertFalse(AppPrefs.Companion.forContext(home).isLoggedIn());
  }

  /**
   * Opens help from the profile row bound as discountText and waits until the menu shows a known
   * topic, so the topics have loaded before the list is laid out.
   */
  private RecyclerView helpMenu() throws Exception {
    profile.discountText.performClick();
    idleUntil(() -> shown(home) instanceof HelpFragment && shown(home).getView() != null
        && findText(shown(home).getView().findViewById(R.id.help_menu_recycler), "Refunds & Returns") != null);
    RecyclerView menu = shown(home).getView().findViewById(R.id.help_menu_recycler);
    layOut(menu);
    return menu;
  }

  /**
   * Tapping a topic must open a generic help page showing that topic's content.
   */
  @Test
  public void helpTopicOpensItsContent() throws Exception {
    tap(findText(helpMenu(), "Refunds & Returns"));
    idleUntil(() -> shown(home) instanceof GenericHelpFragment && shown(home).getView() != null
        && findText(shown(home).getView(), "Returns are free within 28 days.") != null);
  }

  @Test
  public void ratingTheAppOpensItsStoreListing() throws Exception {
    // The app feedback entry's rate row must start a VIEW intent whose URI is the store listing
    // built from this app's package name.
    tap(findText(helpMenu(), home.getString(R.string.section_header_help_app_feedback)));
    idleUntil(() -> shown(home) instanceof AppFeedbackFragment && shown(home).getView() != null);
    tap(shown(home).getView().findViewById(R.id.rate_on_store_text));
    Intent store = nextStarted(home);
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=" + home.getPackageName(), String.valueOf(store.getData()));
  }
}
