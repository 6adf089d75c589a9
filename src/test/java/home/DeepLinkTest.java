/*
 * Drives links into the app through the launcher activity, which hands them on by starting Home;
 * the tests read that started intent and launch it themselves. Each test starts the backend and
 * logs in first. Checks wait until Home's navigation controller sits on the expected destination
 * and a known text shows, and a timeout is turned into an error listing the current destination
 * and every text on screen. Web links are first routed through the package manager's resolution,
 * as the system routes them, before they reach an activity.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.google.gson.JsonArray;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.sizeGuide.SizeGuideWebViewActivity;
import com.lanvetro.app.startup.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;

/** A product link in the app's scheme, opened through the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends AppTestBase {

  @Test
  public void productLinkOpensTheProductPage() throws Exception {
    server = startBackend();
    logInAndGoHome();
    // The scheme comes from the app's string resource, so the link follows whatever scheme the
    // build defines.
    String link = RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://product/SHT001";
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    // Robolectric does not start the activity the launcher asks for, so the intent is read with
    // nextStarted and launched here.
    Intent next = nextStarted(launch(view));
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    HomeActivity home = launch(next);
    try {
      idleUntil(() -> home.getNavController().getCurrentDestination().getId() == R.id.pdp
          && findText(home.getWindow().getDecorView(), "Oxford Shirt") != null);
    } catch (AssertionError e) {
      // Wraps the timeout with what Home is showing, keeping the original error as its cause.
      throw new AssertionError("home shows: " + home.getNavController().getCurrentDestination() + " "
          + texts(home.getWindow().getDecorView()), e);
    }
  }

  /** Opens {@code scheme://path} through the launcher activity and returns the Home it starts. */
  private static HomeActivity open(String path) throws Exception {
    String link = RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://" + path;
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    // Assumes the launcher starts Home for every path given here.
    return launch(nextStarted(launch(view)));
  }

  private static void waitFor(HomeActivity home, int screen, String text) throws InterruptedException {
    try {
      idleUntil(() -> home.getNavController().getCurrentDestination().getId() == screen
          && findText(home.getWindow().getDecorView(), text) != null);
    } catch (AssertionError e) {
      throw new AssertionError("home shows: " + home.getNavController().getCurrentDestination() + " "
          + texts(home.getWindow().getDecorView()), e);
    }
  }

  @Test
  public void appSchemeLinksOpenTheirScreens() throws Exception {
    // Adds a landing slot holding the live-text asset, whose text the landing-page check then
    // looks for.
    server = startBackend(data -> {
      JsonArray slot = new JsonArray();
      slot.add("app-home-live-text");
      data.getAsJsonObject("slots").add("app-landing-summer", slot);
    });
    logInAndGoHome();
    waitFor(open("category/womens-dresses"), R.id.plp, "Satin Slip Dress");
    waitFor(open("search/oxford"), R.id.plp, "Oxford Shirt");
    waitFor(open("landing-page/app-landing-summer"), R.id.landing, "Up to 50% off");
    waitFor(open("profile"), R.id.nav_item_profile, "alice");
    // With no challenge joined, a step-challenge link opens the challenge's landing page.
    app.di.AppPrefs.Companion.forContext(RuntimeEnvironment.getApplication()).setProfileStepNav("lanvetro://landing-page/app-landing-summer");
    waitFor(open("pedometer"), R.id.landing, "Up to 50% off");
    // Once joined, it opens the challenge's steps.
    app.di.AppPrefs.Companion.forContext(RuntimeEnvironment.getApplication()).setStepChallengeUid("steps-december");
    HomeActivity steps = open("pedometer");
    idleUntil(() -> steps.getNavController().getCurrentDestination().getId() == R.id.pedometer);
    HomeActivity home = open("home");
    idleUntil(() -> home.getNavController().getCurrentDestination().getId() == R.id.nav_item_home);
    // No dialog has been shown during the test, so none of the links above raised the error
    // dialog.
    assertNull(ShadowDialog.getLatestDialog());
    // The size guide opens as its own activity rather than a Home destination, so the next started
    // intent is checked instead.
    assertEquals(SizeGuideWebViewActivity.class.getName(), nextStarted(open("sizeguide")).getComponent().getClassName());
  }

  @Test
  public void unknownLinkStaysHomeWithAnError() throws Exception {
    server = startBackend();
    logInAndGoHome();
    HomeActivity home = open("nowhere/1");
    // An unknown path shows the generic error dialog while Home stays on its home destination.
    idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
        home.getString(R.string.Somethingwent_wrong_Please_try_again_later)));
    assertEquals(R.id.nav_item_home, home.getNavController().getCurrentDestination().getId());
  }

  @Test
  public void webSearchLinkIsResolvedToItsResults() throws Exception {
    server = startBackend();
    logInAndGoHome();
    // Links on both link domains must resolve to the launcher activity.
    for (int host : new int[] {R.string.branch_link_domain, R.string.branch_link_alternate_domain}) {
      String link = "https://" + RuntimeEnvironment.getApplication().getString(host) + "/a1b2c3";
      assertEquals(SplashActivity.class.getName(), deliver(link).getComponent().getClassName());
    }
    // A plain web search link goes through the same resolution, then the launcher, then Home,
    // which lands on the results list.
    waitFor(launch(nextStarted(launch(deliver("https://shop.example/search?q=oxford")))), R.id.plp, "Oxford Shirt");
  }

  /** A web link as the system delivers it: a browsable VIEW intent, sent to the activity the package manager resolves it to. */
  private static Intent deliver(String link) {
    // The system adds the browsable category to links opened from a browser, and only filters that
    // declare it match such intents.
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
    // MATCH_DEFAULT_ONLY keeps to activities that also declare the default category, as starting
    // an activity from an implicit intent requires.
    ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
    assertNotNull("no activity takes " + link, target);
    // Pins the intent to the resolved activity so it can be launched directly.
    return view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
  }
}
