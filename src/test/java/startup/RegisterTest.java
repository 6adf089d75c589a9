/*
 * Registers a new customer through RegisterActivity, reached by launching the splash, waiting for
 * welcome and tapping its register button. submit fills every field with the same names, password
 * and birthday, and only the email varies. One test therefore succeeds with a new address and the
 * other hits the backend's existing-account error. The class does not extend AppTestBase, so its
 * own @After stops the server and resets the locator but signs no one out.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import app.di.AppPrefs;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.startup.StartupViewModel;
import com.lanvetro.app.startup.register.RegisterActivity;
import com.lanvetro.app.startup.splash.SplashActivity;
import com.lanvetro.app.utils.LanvetroException;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Register, from the welcome screen the launcher leads to. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
  private BackendServer server;
  private RegisterActivity register;

  @Before
  public void openRegister() throws Exception {
    server = startBackend();
    Intent splash = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    Activity welcome = launch(nextStarted(launch(splash)));
    welcome.findViewById(R.id.welcome_register_button).performClick();
    register = launch(nextStarted(welcome));
  }

  @After
  public void stop() {
    server.stop();
    // Clears the locator so the next test builds its facade anew.
    BoopiServiceLocator.reset();
  }

  private void submit(String email) {
    ((TextView) register.findViewById(R.id.register_first_name_edit)).setText("Carol");
    ((TextView) register.findViewById(R.id.register_last_name_edit)).setText("Jones");
    ((TextView) register.findViewById(R.id.login_email_edit_text)).setText(email);
    ((TextView) register.findViewById(R.id.confirm_email_edit_text)).setText(email);
    ((TextView) register.findViewById(R.id.login_password_edit_text)).setText("secret123");
    Calendar birthday = Calendar.getInstance();
    // Calendar months count from zero, so the MAY constant is used instead of the number 5.
    birthday.set(1990, Calendar.MAY, 4);
    // The birthday goes through the activity's own setter, not a text field.
    register.setDateOfBirth(birthday);
    register.findViewById(R.id.register_button).performClick();
  }

  @Test
  public void registerCreatesCustomer() throws Exception {
    // Checks the SMS opt-in's label before anything is submitted.
    assertEquals(register.getString(R.string.SMStext_messages),
        ((TextView) register.findViewById(R.id.offers_notify_sms)).getText().toString());
    submit("carol@example.com");
    // The activity finishes only once registration has gone through.
    idleUntil(register::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    // After registering, the app's prefs record the customer as logged in, under the first name
    // entered in the form.
    AppPrefs prefs = AppPrefs.Companion.forContext(register);
    assertTrue(prefs.isLoggedIn());
    assertEquals("Carol", prefs.getCustomerFirstName());
  }

  @Test
  public void duplicateEmailShowsBackendError() throws Exception {
    // This address belongs to the seeded customer, so the backend refuses it.
    submit("alice@example.com");
    StartupViewModel viewModel = new ViewModelProvider(register).get(StartupViewModel.class);
    // Waits for both the error event and the dialog, so neither later check runs before its side
    // is ready.
    idleUntil(() -> viewModel.getErrorEvent().getValue() != null && ShadowDialog.getLatestDialog() != null);
    // The event's throwable is cast to the app's exception type to read its error type and
    // message.
    LanvetroException error = (LanvetroException) viewModel.getErrorEvent().getValue().getThrowable();
    assertEquals(LanvetroException.ErrorType.REGISTER_USER_EXISTS_ALREADY, error.getType());
    assertEquals("This email already has an account", error.getDisplayMessage());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals("This email already has an account",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
  }
}
