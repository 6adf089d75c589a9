/*
 * Checks the profile tab's top screen for two users. A signed-in customer in the ae store, with
 * AED store credit and a Premier banner slot, should see the credit, an unread badge, labelled
 * rows and a banner that opens the Premier landing page. A guest reached through splash and
 * welcome should see a log-in row that starts LoginActivity marked as coming from the profile.
 * openProfile is the shared step: it taps the nav item, waits for the fragment's view and returns
 * its data binding.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import app.databinding.ProfileBinding;
import app.di.AppPrefs;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import com.lanvetro.app.startup.login.LoginActivity;
import com.lanvetro.app.startup.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppTestBase;

/** What the profile tab itself shows: a signed-in customer's labelled rows, store credit, unread badge and Premier banner; a guest's log-in entry. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHomeTest extends AppTestBase {

  private static ProfileBinding openProfile(HomeActivity home) throws Exception {
    home.findViewById(R.id.nav_item_profile).performClick();
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).getView() != null);
    return DataBindingUtil.getBinding(shown(home).getView());
  }

  @Test
  public void aMiddleEastCustomerSeesStoreCreditTheUnreadBadgeAndAPremierBannerThatOpensPremier() throws Exception {
    server = startBackend(data -> {
      // Only the currency of the first customer's store credit changes; the amount stays as in the
      // data, which is why the expected text is AED 12.5.
      data.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonObject("store_credit").addProperty("currency", "AED");
      // A banner entry of type premier_banner is placed in the app-profile-global slot, so the
      // profile shows it as the single item in its recycler.
      data.getAsJsonObject("content").add("app-profile-premier", JsonParser.parseString(
          "{\"name\": \"Premier\", \"c_JSONData\": {\"type\": \"premier_banner\", \"highlightColor\": \"#C9A227\"}}"));
      data.getAsJsonObject("slots").add("app-profile-global", JsonParser.parseString("[\"app-profile-premier\"]"));
    });
    // The store is set to ae before logging in, so the profile is built for that store.
    AppPrefs.Companion.forContext(RuntimeEnvironment.getApplication()).setCustomerStore("ae");
    HomeActivity home = logInAndGoHome();
    // the profile reads the unread count when it opens; home's own inbox request stores it
    idleUntil(() -> home.getViewModel().getInboxUnreadCount().getValue() != null);
    ProfileBinding profile = openProfile(home);
    // Exactly one child in the recycler is the banner added above; the info container appearing
    // means the credit has loaded.
    idleUntil(() -> profile.infoContainer.getVisibility() == View.VISIBLE && profile.itemsRecycler.getChildCount() == 1);
    assertEquals("AED 12.5", profile.infoTextOne.getText().toString());
    assertEquals(View.VISIBLE, profile.footerTitleText.getVisibility());
    // The badge shows the unread count, expected to be 1.
    assertEquals("1", profile.footerTitleText.getText().toString());
    // Each label must be shown and match a capital letter followed only by lowercase letters and
    // spaces: "Log out" passes, while "My Orders" or an empty text fails.
    for (TextView row : new TextView[] {profile.detailTextOne, profile.footerSubtitleText, profile.summaryTotalText, profile.detailTextTwo,
        profile.titleText, profile.infoTextTwo, profile.originalPriceText, profile.subtitleText, profile.discountText, profile.primaryButton}) {
      assertTrue(row.isShown() && row.getText().toString().matches("[A-Z][a-z ]+"));
    }
    // Tapping the banner should move navigation to the premier_landing destination.
    tap(profile.itemsRecycler.getChildAt(0));
    idleUntil(() -> home.getNavController().getCurrentDestination().getId() == R.id.premier_landing);
  }

  @Test
  public void aGuestSeesTheLogInEntryWhichOpensLogIn() throws Exception {
    server = startBackend();
    // Follows the real start-up: the launcher intent starts splash, each started intent is
    // launched in turn, and the guest button on welcome leads to home.
    Activity splash = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    Activity welcome = launch(nextStarted(splash));
    welcome.findViewById(R.id.welcome_guest_button).performClick();
    HomeActivity home = launch(nextStarted(welcome));
    ProfileBinding profile = openProfile(home);
    // A guest sees the secondary row and not the primary one.
    assertEquals(View.GONE, profile.primaryActionsRow.getVisibility());
    assertEquals(View.VISIBLE, profile.secondaryActionsRow.getVisibility());
    profile.secondaryActionsRow.performClick();
    Intent login = nextStarted(home);
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    // The extra defaults to false here, so an intent without FROM_PROFILE fails.
    assertTrue(login.getBooleanExtra("FROM_PROFILE", false));
  }
}
