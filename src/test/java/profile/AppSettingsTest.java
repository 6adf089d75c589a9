/*
 * Checks the currency and store choices made in app settings for a customer signed in to the il
 * region. Setup adds that region to the backend's seed data and sets it as the customer store
 * before signing in. It then puts a dress in the basket so there is a basket to price, opens app
 * settings from the profile screen, and keeps that fragment. Both tests first pick the second
 * currency in the popup through `chooseDollars`.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import app.checkout.AppStateStore;
import app.databinding.ProfileBinding;
import app.di.AppPrefs;
import app.ui.PriceFormatter;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.profile.appsettings.AppSettingsFragment;
import com.lanvetro.app.home.profile.appsettings.SettingsRepo;
import com.lanvetro.app.home.profile.appsettings.Store;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;

/** The currency and the store's language a customer of the Israeli store chooses in app settings. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest extends AppTestBase {
  private HomeActivity home;
  /**
   * The settings fragment from setup; its binding is read directly for the currency and store
   * fields.
   */
  private AppSettingsFragment settings;

  @Before
  public void signInToTheIsraeliStoreAndOpenAppSettings() throws Exception {
    server = startBackend(data -> data.getAsJsonObject("regions").add("il",
        JsonParser.parseString("{\"enabled\": true, \"uriPrefix\": \"/il\", \"siteId\": \"shop-il\"}")));
    // Set before `logInAndGoHome` so that the app starts in the il region.
    AppPrefs.Companion.forContext(RuntimeEnvironment.getApplication()).setCustomerStore("il");
    home = logInAndGoHome();
    // Gives the tests a basket whose currency can be checked after the choice.
    putDressInBasket(home);
    home.findViewById(R.id.nav_item_profile).performClick();
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).getView() != null);
    ProfileBinding profile = DataBindingUtil.getBinding(shown(home).getView());
    profile.subtitleText.performClick();
    idleUntil(() -> shown(home) instanceof AppSettingsFragment && shown(home).getView() != null);
    settings = (AppSettingsFragment) shown(home);
  }

  private void chooseDollars() throws Exception {
    assertEquals(View.VISIBLE, settings.binding.currencyContainer.getVisibility());
    // ILS is expected as the starting currency, and popup item 1 as USD.
    assertEquals("ILS", settings.binding.currencyEditText.getText().toString());
    settings.binding.currencyEditText.performClick();
    pickInPopup(home, 1);
  }

  @Test
  public void chosenCurrencyIsKeptAndPricesTheBag() throws Exception {
    chooseDollars();
    assertEquals("USD", settings.binding.currencyEditText.getText().toString());
    assertEquals("USD", PriceFormatter.INSTANCE.getCurrencyCode(home));
    // The basket's currency is polled because it changes after the pick, not at once.
    idleUntil(() -> "USD".equals(AppStateStore.getInstance().getBasket(home).currency));
    // The screen opened again shows the kept choice.
    home.onBackPressed();
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).getView() != null);
    ((ProfileBinding) DataBindingUtil.getBinding(shown(home).getView())).subtitleText.performClick();
    // `shown(home) != settings` ensures a new fragment instance is read, so the USD comes from the
    // kept setting and not from the old view.
    idleUntil(() -> shown(home) instanceof AppSettingsFragment && shown(home) != settings && shown(home).getView() != null);
    assertEquals("USD", ((AppSettingsFragment) shown(home)).binding.currencyEditText.getText().toString());
  }

  @Test
  public void anotherStoreSpeaksItsLanguageAndDropsTheChosenCurrency() throws Exception {
    chooseDollars();
    SettingsRepo repo = new SettingsRepo(home);
    settings.binding.settingsStoreEditText.performClick();
    // The popup index is taken from the repo's own store list, so the test follows its order.
    pickInPopup(home, repo.getAvailableStores().indexOf(Store.DE));
    idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Confirming the store change is expected to finish the home activity.
    idleUntil(home::isFinishing);
    assertEquals(Locale.GERMANY, Locale.getDefault());
    assertEquals(Locale.GERMANY, home.getApplicationContext().getResources().getConfiguration().getLocales().get(0));
    // The chosen app currency is cleared, so the price currency falls back to the new store's EUR.
    assertNull(AppPrefs.Companion.forContext(home).getAppCurrency());
    assertEquals("EUR", PriceFormatter.INSTANCE.getCurrencyCode(home));
  }
}
