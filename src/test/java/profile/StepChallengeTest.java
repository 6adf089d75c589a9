/*
 * Robolectric tests, on a fixed screen size, that seed the backend with a step challenge plus the
 * home and landing content leading to it. They then walk a logged-in customer through joining from
 * the profile, syncing steps read from a faked Google Fit, seeing a sub-challenge completed,
 * viewing the leader board, and later leaving. Setup edits the backend's seed JSON before the
 * server starts, then waits until app prefs flag the profile for the challenge. The second test
 * skips the join flow by writing the joined state straight into the prefs. Step counts are checked
 * both on screen and by reading the challenge entry back from the backend.
 */
package profile;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.Manifest;
import android.accounts.Account;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import app.databinding.ProfileBinding;
import app.di.AppPrefs;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.landing.LandingTabFragment;
import com.lanvetro.app.home.profile.menu.ProfileFragment;
import com.lanvetro.app.home.profile.pedometer.PedometerFragment;
import com.lanvetro.app.home.profile.pedometer.leaderboard.LeaderBoardFragment;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;

/** The step challenge a home banner offers: joined from the profile, counted from Google Fit, ranked on the leader board. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StepChallengeTest extends AppTestBase {
  /**
   * Format of the challenge period's start and end strings, to the second, as the seed carries
   * them.
   */
  private static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
  private HomeActivity home;

  @Before
  public void signInWithAStepChallengeOnHome() throws Exception {
    // The lambda edits the seed data with three pieces: a home banner navigating to a landing
    // slot, a join call to action in that slot navigating to the pedometer asset, and the
    // pedometer asset itself with two sub-challenges and a live period.
    server = startBackend(data -> {
      JsonObject content = data.getAsJsonObject("content");
      content.add("app-home-steps", JsonParser.parseString("{\"name\": \"Steps\", \"c_JSONData\": {\"type\": \"banner\", \"name\": \"Steps\","
          + " \"image\": \"https://images.shop.example/banners/steps.jpg\", \"navigation\": \"lanvetro://landing/app-steps-join\","
          + " \"step_challenge\": true, \"joinable\": true}}"));
      content.add("app-steps-join-cta", JsonParser.parseString("{\"name\": \"Join\", \"c_JSONData\": {\"type\": \"cta\", \"name\": \"Join\","
          + " \"cta_title\": \"Join the December challenge\", \"step_challenge\": true, \"navigation\": \"lanvetro://pedometer/steps-december\"}}"));
      JsonObject period = new JsonObject();
      // The period is built relative to now, opening a week ago and ending 14 days ahead, so the
      // challenge is active whenever the test runs; the days-left text in the second test depends
      // on that end.
      period.addProperty("start_date_time", LocalDateTime.now().minusDays(7).format(PERIOD));
      period.addProperty("end_date_time", LocalDateTime.now().plusDays(14).format(PERIOD));
      // Two sub-challenges at 10,000 and 50,000 steps; a count of 12,000 completes only the first,
      // which is what the first test's tabs check.
      JsonObject pedometer = JsonParser.parseString("{\"title_prefix\": \"December steps\", \"joinable\": true, \"active\": true,"
          + " \"sharing_description\": \"Walk with me\", \"challenges\": ["
          + "{\"title\": \"First 10k\", \"steps_to_complete\": 10000, \"promo_code\": \"STEP10\"},"
          + "{\"title\": \"Road to 50k\", \"steps_to_complete\": 50000, \"promo_code\": \"STEP50\"}]}").getAsJsonObject();
      pedometer.add("challenge_period", period);
      JsonObject asset = new JsonObject();
      asset.addProperty("name", "December steps");
      asset.add("c_JSONData", pedometer);
      // The asset key matches the pedometer navigation target above and the challenge id later
      // read from prefs and from the backend.
      content.add("steps-december", asset);
      JsonArray join = new JsonArray();
      join.add("app-steps-join-cta");
      // The join slot lists the call to action, and the banner is appended to the existing home
      // slot so it shows among the current home content.
      data.getAsJsonObject("slots").add("app-steps-join", join);
      data.getAsJsonObject("slots").getAsJsonArray("app-home-global").add("app-home-steps");
    });
    home = logInAndGoHome();
    // Setup ends only once the app has flagged the profile for the step challenge; the profile row
    // the tests click depends on that flag.
    idleUntil(() -> AppPrefs.Companion.forContext(home).isStepChallengeProfile());
  }

  /** Google Fit on the device, holding {@code steps}, and the Google account the customer gave it read access with. */
  private void googleFitWith(int steps) {
    // Steps the faked history client will report, set before the app reads them.
    HistoryClient.recordedSteps = steps;
    // Registers an enabled package under Google Fit's package name with Robolectric's package
    // manager so the app sees Fit as installed.
    PackageInfo fit = new PackageInfo();
    fit.packageName = "com.google.android.apps.fitness";
    fit.applicationInfo = new ApplicationInfo();
    fit.applicationInfo.packageName = fit.packageName;
    fit.applicationInfo.enabled = true;
    shadowOf(home.getPackageManager()).installPackage(fit);
    // The Google account is saved as the default sign-in account together with the fitness
    // activity read scope.
    GoogleSignInAccount account = GoogleSignInAccount.fromAccountAndScopes(new Account("alice@example.com", "com.google"),
        new Scope("https://www.googleapis.com/auth/fitness.activity.read"));
    Storage.getInstance(home).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
  }

  /**
   * Reads customerId's entry in the steps-december challenge from the backend, parsing the UTF-8
   * body as a JSON object.
   */
  private JsonObject challenger(String customerId) throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/uk/challenges/steps-december/customers/" + customerId).openStream()) {
      return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
    }
  }

  @Test
  public void joiningFromTheProfileCountsTheCustomersStepsAndRanksThem() throws Exception {
    // 12,000 steps exceed the first sub-challenge's 10,000 but fall short of the 50,000 one.
    googleFitWith(12000);
    home.findViewById(R.id.nav_item_profile).performClick();
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).getView() != null);
    ProfileBinding profile = DataBindingUtil.getBinding(shown(home).getView());
    // Because setup flagged the profile, the summary area shows and its third detail row offers to
    // join the challenge.
    assertEquals(View.VISIBLE, profile.summaryContainer.getVisibility());
    assertEquals(home.getString(R.string.profile_join_step_challenge), profile.detailTextThree.getText().toString());
    profile.detailTextThree.performClick();

    // The row leads to the landing page for the banner's slot, and the call to action text
    // confirms the seeded slot content has rendered before it is tapped.
    idleUntil(() -> shown(home) instanceof LandingTabFragment);
    waitForText(home, "Join the December challenge");
    tap(findText(shown(home).getView(), "Join the December challenge"));
    idleUntil(() -> shown(home) instanceof PedometerFragment);
    // The pedometer page opens a join dialog; waiting for its ok view makes sure the dialog's
    // layout is in place before the click.
    idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
    Dialog join = ShadowDialog.getLatestDialog();
    join.findViewById(R.id.ok).performClick();
    // Confirming stores the challenge id in prefs at once.
    assertEquals("steps-december", AppPrefs.Companion.forContext(home).getStepChallengeUid());
    // The system grants the activity permission the app asked for.
    shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
    // The permission is granted on the shadow application first, then the activity's result
    // callback is called with request code 888 and a granted result, as the system would deliver
    // the reply.
    home.onRequestPermissionsResult(888, new String[] {Manifest.permission.ACTIVITY_RECOGNITION}, new int[] {PackageManager.PERMISSION_GRANTED});

    // The formatted count shows once the steps are read and synced, and the backend entry must
    // then hold the same raw count.
    waitForText(home, "12,000");
    assertEquals(12000, challenger("c0001").get("steps").getAsInt());
    // The 10k challenge the steps complete is announced, then listed as completed.
    waitFor(home, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
        && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.step_challenge_challenge_completed_header)) != null);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // After the completion alert is dismissed, the completed sub-challenge's title shows.
    waitForText(home, "First 10k");
    // The first tab lists the challenge still to do, the second the completed one with its code, each scrolled to on the phone's screen.
    TabLayout tabs = shown(home).requireView().findViewById(R.id.challenges_tab_layout);
    // The first tab must hold only the unfinished 50k entry; the 10k title being absent there
    // shows completed entries are kept out of it.
    scrollIntoView(tabs.getTabAt(0).view);
    tabs.getTabAt(0).view.performClick();
    waitForText(home, "Road to 50k");
    scrollIntoView(findText(shown(home).getView(), "Road to 50k"));
    assertNull(findText(shown(home).getView(), "First 10k"));
    scrollIntoView(tabs.getTabAt(1).view);
    tabs.getTabAt(1).view.performClick();
    // The second tab shows the completed sub-challenge together with its promo code.
    waitForText(home, "STEP10");
    scrollIntoView(findText(shown(home).getView(), "First 10k"));
    scrollIntoView(findText(shown(home).getView(), "STEP10"));
    Toolbar toolbar = shown(home).getView().findViewById(R.id.toolbar);
    // The leader board item appears only after the toolbar menu is inflated, so it is awaited
    // before being invoked by id.
    waitFor(home, () -> toolbar.getMenu().findItem(R.id.action_leader_board) != null);
    toolbar.getMenu().performIdentifierAction(R.id.action_leader_board, 0);
    idleUntil(() -> shown(home) instanceof LeaderBoardFragment && shown(home).getView() != null);
    // The leader board must list the other seeded entrant at 45,000 and this customer with the
    // 12,000 just synced.
    waitFor(home, () -> findText(shown(home).getView(), "Bob Baker") != null && findText(shown(home).getView(), "45,000") != null
        && findText(shown(home).getView(), "Alice Archer") != null && findText(shown(home).getView(), "12,000") != null);
  }

  @Test
  public void aCustomerWhoJoinedGoesStraightToTheirStepsAndCanLeave() throws Exception {
    // 3,000 steps are below both sub-challenge targets.
    googleFitWith(3000);
    AppPrefs prefs = AppPrefs.Companion.forContext(home);
    // Writing the challenge id and the joined mark into prefs, and granting the permission up
    // front, puts the app in the already-joined state without the join dialog or the permission
    // reply.
    prefs.setStepChallengeUid("steps-december");
    prefs.setLiveChallengeJoined("steps-december");
    shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
    home.findViewById(R.id.nav_item_profile).performClick();
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).getView() != null);
    ((ProfileBinding) DataBindingUtil.getBinding(shown(home).getView())).detailTextThree.performClick();
    // For a joined customer the profile row opens the pedometer page directly, which syncs the
    // 3,000 steps to the backend.
    idleUntil(() -> shown(home) instanceof PedometerFragment);
    waitForText(home, "3,000");
    assertEquals(3000, challenger("c0001").get("steps").getAsInt());
    // Back on the profile, the days left to the challenge's end show.
    home.getOnBackPressedDispatcher().onBackPressed();
    idleUntil(() -> shown(home) instanceof ProfileFragment && shown(home).isResumed());
    ProfileBinding profile = DataBindingUtil.getBinding(shown(home).getView());
    // The period ends 14 days after setup wrote it, so a little under 14 days remain by now, and
    // the row is expected to read 13 inside the joined-days string.
    assertEquals(String.format(home.getString(R.string.profile_step_challenge_joined_days), "13"), profile.detailTextThree.getText().toString());
    profile.detailTextThree.performClick();
    // the reopened page syncs the steps again; leaving before that sync lands lets it opt her back in after the leave
    waitFor(home, () -> shown(home) instanceof PedometerFragment && shown(home).getView().findViewById(R.id.leave_challenge_button) != null
        && findText(shown(home).getView(), "3,000") != null);

    // The leave button may be off screen, so it is scrolled to first. The test confirms with the
    // dialog's negative button, after which the pedometer page must be gone and prefs must hold an
    // empty challenge id.
    scrollIntoView(shown(home).getView().findViewById(R.id.leave_challenge_button));
    shown(home).getView().findViewById(R.id.leave_challenge_button).performClick();
    idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idleUntil(() -> !(shown(home) instanceof PedometerFragment) && "".equals(prefs.getStepChallengeUid()));
    // The backend leader board must no longer mention c0001, so leaving also removed the entry on
    // the server.
    try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/uk/challenges/steps-december/leaderboard").openStream()) {
      assertFalse(new String(in.readAllBytes(), UTF_8).contains("c0001"));
    }
  }
}
