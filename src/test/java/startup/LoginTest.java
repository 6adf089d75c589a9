/*
 * Covers the login screen that the splash and welcome activities lead to. openLoginFrom follows
 * each started intent and keeps the welcome activity and the login intent. Tests use them to hand
 * the login's result back to welcome, since Robolectric does not deliver results between
 * activities. Tests fill and submit the form and run the main looper with idleUntil until the
 * login finishes, a dialog shows or a view changes. They then assert on the result code, the
 * stored token, the next started activity, form errors or the facade. AppTestBase signs out, stops
 * the server and resets the locator after each test.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.service.boopi.BoopiServiceLocator;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.profile.appsettings.Store;
import com.lanvetro.app.startup.StartupViewModel;
import com.lanvetro.app.startup.login.ForgotPasswordActivity;
import com.lanvetro.app.startup.login.LoginActivity;
import com.lanvetro.app.startup.splash.SplashActivity;
import com.lanvetro.mobile.service.retro.BoopiFacade;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;

/** Log in, forgot password and change store, from the welcome screen the launcher leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
  /**
   * Kept because the login's result is handed back to this activity, which then starts Home.
   */
  private Activity welcome;
  /**
   * receiveResult needs the same intent that welcome started the login with.
   */
  private Intent loginIntent;
  private LoginActivity login;

  @Before
  public void openLogin() throws Exception {
    server = startBackend();
    openLoginFrom(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
  }

  /** Starts the launcher activity with {@code start} and taps log in on the welcome screen it leads to. */
  private void openLoginFrom(Intent start) throws Exception {
    // setClass sends any start intent to SplashActivity; each nextStarted waits until that
    // activity starts the next, so splash leads to welcome.
    welcome = launch(nextStarted(launch(start.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class))));
    welcome.findViewById(R.id.welcome_login_button).performClick();
    loginIntent = nextStarted(welcome);
    login = launch(loginIntent);
  }

  /**
   * Only fills and clicks; the caller idles the looper for the outcome.
   */
  private void submit(String email, String password) throws InterruptedException {
    ((TextView) login.findViewById(R.id.login_email_edit_text)).setText(email);
    ((TextView) login.findViewById(R.id.login_password_edit_text)).setText(password);
    login.findViewById(R.id.login_button).performClick();
  }

  @Test
  public void logInStoresTokenAndGoesHome() throws Exception {
    submit("alice@example.com", "password123");
    // The login activity finishes only when the login has gone through.
    idleUntil(login::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    // The token the facade holds ends with the seeded customer's id, c0001.
    assertTrue(BoopiServiceLocator.getFacade(login).getAuthToken().endsWith("-c0001"));
    // Delivers RESULT_OK to welcome by hand, which then starts HomeActivity.
    shadowOf(welcome).receiveResult(loginIntent, Activity.RESULT_OK, null);
    assertEquals(HomeActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    Intent relaunch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    // A fresh launch after logging in goes straight to Home, so the login outlived the first
    // activity stack.
    assertEquals(HomeActivity.class.getName(), nextStarted(launch(relaunch)).getComponent().getClassName());
  }

  @Test
  public void signedOutShortcutOpensItsScreenAfterLogIn() throws Exception {
    // Called a second time, this replaces the welcome, intent and login that openLogin built, now
    // reached through a view intent carrying the shortcutAction extra.
    openLoginFrom(new Intent(Intent.ACTION_VIEW).putExtra("shortcutAction", "Wishlist"));
    submit("alice@example.com", "password123");
    idleUntil(login::isFinishing);
    shadowOf(welcome).receiveResult(loginIntent, Activity.RESULT_OK, null);
    HomeActivity home = launch(nextStarted(welcome));
    // Home must open the shortcut's wishlist destination by itself after the login.
    idleUntil(() -> home.getNavController().getCurrentDestination().getId() == R.id.nav_item_wishlist);
  }

  @Test
  public void wrongPasswordShowsError() throws Exception {
    submit("alice@example.com", "wrong-password");
    // A failed login shows a dialog instead of finishing, so the wait is on that dialog.
    idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(login.getString(R.string.error_incorrect_credentials),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
  }

  @Test
  public void emptyEmailIsRefusedByTheForm() throws Exception {
    submit("", "password123");
    // A single idle is enough because the form refuses an empty email itself; the null check on
    // the latest dialog shows nothing was sent.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    TextInputLayout layout = login.findViewById(R.id.login_email_input);
    // String.valueOf turns the CharSequence error into a String, giving "null" when no error is
    // set.
    assertEquals(login.getString(R.string.field_is_required), String.valueOf(layout.getError()));
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void forgotPasswordReachesTheBackend() throws Exception {
    login.findViewById(R.id.forgotten_button).performClick();
    // The forgot button starts ForgotPasswordActivity from the login activity.
    Activity forgot = launch(nextStarted(login));
    assertEquals(ForgotPasswordActivity.class, forgot.getClass());
    View confirmation = forgot.findViewById(R.id.forgot_password_confirmation_text);
    assertEquals(View.GONE, confirmation.getVisibility());
    ((TextView) forgot.findViewById(R.id.email_edit)).setText("alice@example.com");
    forgot.findViewById(R.id.btn_forgotten).performClick();
    // The confirmation turns visible only after the backend answers the request.
    idleUntil(() -> confirmation.getVisibility() == View.VISIBLE);
  }

  @Test
  public void changeStoreResetsTheFacade() throws Exception {
    BoopiFacade before = BoopiServiceLocator.getFacade(login);
    // The provider scoped to the login activity returns the ViewModel instance that the activity
    // uses.
    StartupViewModel viewModel = new ViewModelProvider((FragmentActivity) login).get(StartupViewModel.class);
    viewModel.changeStore(Store.IE);
    BoopiFacade after = BoopiServiceLocator.getFacade(login);
    // Changing the store must build a new facade, not change the old one.
    assertNotSame(before, after);
    // storePath is private, so reflection reads it; Store.IE gives "ie/".
    Field storePath = BoopiFacade.class.getDeclaredField("storePath");
    storePath.setAccessible(true);
    assertEquals("ie/", storePath.get(after));
  }
}
