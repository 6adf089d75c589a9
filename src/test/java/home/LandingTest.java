/*
 * Tests three kinds of home content against a backend whose stubbed data the @Before step
 * rewrites. A landing slot pairs a two-tab header with the live text asset, a feed CTA gets a web
 * address as its navigation, and a notify-me asset is added. One test navigates to the landing
 * page and picks its product tab. One taps the web link and checks that the web activity loads
 * that address. One drives the notify-me sheet to its confirmation.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import android.webkit.WebView;
import app.di.NavigationDirections;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.landing.LandingTabFragment;
import com.lanvetro.app.home.landing.NotifyConfirmationBottomSheet;
import com.lanvetro.app.views.ContentAssetWebViewActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;

/** Home content: a CMS landing page with its two tabs, a CMS link shown as web content, a notify-me CTA. */
@RunWith(RobolectricTestRunner.class)
public class LandingTest extends AppTestBase {
  /**
   * The same constant is written into the CTA's navigation and later compared with the web view's
   * last loaded URL, so the two must stay one value.
   */
  private static final String WEB = "https://www.shop.example/help/delivery";
  private HomeActivity home;

  @Before
  public void goHome() throws Exception {
    // The lambda edits the backend's data; each call adds or replaces a slot or content entry by
    // its key.
    server = startBackend(data -> {
      JsonArray slot = new JsonArray();
      slot.add("app-landing-summer-tabs");
      slot.add("app-home-live-text");
      // Order in the slot array is the order of the assets: the tab header first, then the live
      // text whose banner the landing test waits for.
      data.getAsJsonObject("slots").add("app-landing-summer", slot);
      JsonObject content = data.getAsJsonObject("content");
      // A two_tab_header asset. Its plp_title is the label the test expects on the second tab, and
      // its cgid names the category whose products that tab lists.
      content.add("app-landing-summer-tabs", JsonParser.parseString("{\"name\": \"Summer\", \"c_JSONData\": {\"type\": \"two_tab_header\","
          + " \"title\": \"Discover\", \"plp_title\": \"Shop the edit\", \"cgid\": \"womens-dresses\"}}"));
      // Only the existing CTA's navigation is replaced; its other stubbed fields, such as the
      // delivery text tapped later, stay as they were.
      content.getAsJsonObject("app-home-cta").getAsJsonObject("c_JSONData").addProperty("navigation", WEB);
      content.add("app-home-drop", JsonParser.parseString("{\"name\": \"Drop\", \"c_JSONData\": {\"type\": \"notify_cta\","
          + " \"title\": \"Dresses drop Friday\", \"cgid\": \"womens-dresses\", \"description\": \"Be first to know\"}}"));
      // the feed's first screen: the web link and notify-me CTAs
      JsonArray home = new JsonArray();
      home.add("app-home-cta");
      home.add("app-home-drop");
      // Replacing app-home-global makes these two assets the whole feed.
      data.getAsJsonObject("slots").add("app-home-global", home);
    });
    home = logInAndGoHome();
  }

  @Test
  public void landingPageShowsItsContentAndItsProductTab() throws Exception {
    home.getNavController().navigate(NavigationDirections.navigateToLanding("app-landing-summer"));
    idleUntil(() -> shown(home) instanceof LandingTabFragment);
    waitForText(home, "Up to 50% off");
    TabLayout tabs = shown(home).requireView().findViewById(R.id.tab_layout);
    // The wait covers the tab count as well as visibility, because tabs may be added after the
    // layout shows.
    idleUntil(() -> tabs.isShown() && tabs.getTabCount() == 2);
    assertEquals("Shop the edit", String.valueOf(tabs.getTabAt(1).getText()));
    // Selecting tab index 1 switches to the category list; the dress name appearing shows the cgid
    // was used.
    tabs.getTabAt(1).select();
    waitForText(home, "Satin Slip Dress");
  }

  @Test
  public void webLinkInTheFeedOpensAsWebContent() throws Exception {
    waitForText(home, "Free delivery over 30");
    tap(findText(shown(home).getView(), "Free delivery over 30"));
    // The tap starts an activity rather than navigating inside home. Robolectric does not start it
    // by itself, so nextStarted takes the intent to be checked and launched by hand.
    Intent web = nextStarted(home);
    assertEquals(ContentAssetWebViewActivity.class.getName(), web.getComponent().getClassName());
    ContentAssetWebViewActivity page = launch(web);
    WebView view = page.findViewById(R.id.web_view);
    // The shadow's last loaded URL shows the page loads the CTA's address unchanged.
    assertEquals(WEB, shadowOf(view).getLastLoadedUrl());
  }

  @Test
  public void notifyMeCtaSubscribesToTheCollection() throws Exception {
    waitForText(home, "Be first to know");
    shown(home).requireView().findViewById(R.id.notify_cta).performClick();
    // first time: the email preference sheet, opted in, then its notify button
    idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NotifyConfirmationBottomSheet && ShadowDialog.getLatestDialog().isShowing());
    NotifyConfirmationBottomSheet sheet = (NotifyConfirmationBottomSheet) ShadowDialog.getLatestDialog();
    // The box is clicked only when unchecked, since a click toggles it; either way it ends up
    // checked.
    if (!sheet.getBinding().optInCheckbox.isChecked()) sheet.getBinding().optInCheckbox.performClick();
    // The notify action is bound as cancelButton. After it, the same sheet, not a new dialog, is
    // expected to show the confirmation.
    sheet.getBinding().cancelButton.performClick();
    // Read from resources, so the expected text follows the app's own string.
    String confirmation = home.getString(R.string.notification_confirmation_collection_body_lanvetro);
    try {
      // The layout being shown and the text being present together show that the sheet stayed open
      // and changed to its confirmation.
      idleUntil(() -> sheet.getBinding().sheetLayout.isShown() && findText(sheet.getWindow().getDecorView(), confirmation) != null);
    } catch (AssertionError e) {
      throw new AssertionError("sheet shows: " + texts(sheet.getWindow().getDecorView()), e);
    }
  }
}
