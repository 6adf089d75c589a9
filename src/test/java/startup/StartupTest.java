/*
 * Checks where the splash activity routes the app for different backend data. Each test starts a
 * BackendServer, optionally editing the seed JSON first, and launches SplashActivity. It then
 * compares the class of the first activity the splash starts. launchApp returns that intent
 * without launching it, so tests that need the next screen launch it themselves. The @After stops
 * the server and resets the locator but signs no one out.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.AppHarness.*;

import android.app.Activity;
import android.content.Intent;
import app.di.AppPrefs;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.startup.ForceUpdateActivity;
import com.lanvetro.app.startup.OutageActivity;
import com.lanvetro.app.startup.splash.SplashActivity;
import com.lanvetro.app.startup.welcome.WelcomeActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher's routes and the welcome screen's guest button. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
  /**
   * Set inside each test, because the tests start the server with different data.
   */
  private BackendServer server;

  @After
  public void stop() {
    server.stop();
    BoopiServiceLocator.reset();
  }

  private Intent launchApp() throws Exception {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    return nextStarted(launch(intent));
  }

  @Test
  public void launchLeadsToWelcome() throws Exception {
    server = startBackend();
    assertEquals(WelcomeActivity.class.getName(), launchApp().getComponent().getClassName());
  }

  @Test
  public void outdatedAppIsSentToForceUpdate() throws Exception {
    // A forced version of 99,999,999 makes the running build count as outdated.
    server = startBackend(data -> remoteConfig(data).addProperty("android_forced_version", 99_999_999L));
    Intent update = launchApp();
    assertEquals(ForceUpdateActivity.class.getName(), update.getComponent().getClassName());
    Activity screen = launch(update);
    // findText matches a substring in any case, so any shown text containing "Time to update"
    // passes.
    idleUntil(() -> testsupport.Shopper.findText(screen.getWindow().getDecorView(), "Time to update") != null);
  }

  @Test
  public void missingConfigShowsOutage() throws Exception {
    // Removing the whole config content asset makes the splash route to the outage screen.
    server = startBackend(data -> data.getAsJsonObject("content").remove("mobile_app_config"));
    assertEquals(OutageActivity.class.getName(), launchApp().getComponent().getClassName());
  }

  @Test
  public void guestGoesHomeSignedOut() throws Exception {
    server = startBackend();
    Activity welcome = launch(launchApp());
    welcome.findViewById(R.id.welcome_guest_button).performClick();
    assertEquals(HomeActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    // Taking the guest path must leave the prefs signed out.
    assertFalse(AppPrefs.Companion.forContext(welcome).isLoggedIn());
  }
}
