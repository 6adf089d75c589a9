package testsupport;

import static testsupport.AppHarness.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.startup.splash.SplashActivity;
import org.robolectric.RuntimeEnvironment;

/** Logs the stub's customer in through the app and finds what screens show. */
public final class Shopper {
  private Shopper() {}

  /** Launcher, welcome, log in as alice; returns the HomeActivity the welcome screen starts. */
  public static HomeActivity logInAndGoHome() throws Exception {
    Intent splash = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    Activity welcome = launch(nextStarted(launch(splash)));
    welcome.findViewById(R.id.welcome_login_button).performClick();
    Intent loginIntent = nextStarted(welcome);
    Activity login = launch(loginIntent);
    ((TextView) login.findViewById(R.id.login_email_edit_text)).setText("alice@example.com");
    ((TextView) login.findViewById(R.id.login_password_edit_text)).setText("password123");
    login.findViewById(R.id.login_button).performClick();
    try {
      idleUntil(login::isFinishing);
    } catch (AssertionError e) {
      app.error.handling.RetryActionError err = new androidx.lifecycle.ViewModelProvider((androidx.fragment.app.FragmentActivity) login)
          .get(com.lanvetro.app.startup.StartupViewModel.class).getErrorEvent().getValue();
      if (err != null && err.getThrowable() != null) err.getThrowable().printStackTrace();
      android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
      throw new AssertionError("login: " + texts(login.getWindow().getDecorView()) + " dialog: "
          + (d == null ? null : texts(d.getWindow().getDecorView())) + " toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
    }
    org.robolectric.Shadows.shadowOf(welcome).receiveResult(loginIntent, Activity.RESULT_OK, null);
    return launch(nextStarted(welcome));
  }

  /** The first shown view under {@code root} whose text contains {@code text} (any case), or null. */
  public static TextView findText(View root, String text) {
    if (root == null || !root.isShown()) return null;
    if (root instanceof TextView && ((TextView) root).getText().toString().toLowerCase().contains(text.toLowerCase())) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = findText(group.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Clicks {@code view} or, when it has no click listener, its nearest ancestor that has one. */
  public static void tap(View view) {
    View target = view;
    while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
    target.performClick();
  }

  /** All shown texts under {@code root}, for failure messages. */
  public static String texts(View root) {
    StringBuilder out = new StringBuilder();
    collect(root, out);
    return out.toString();
  }

  private static void collect(View view, StringBuilder out) {
    if (view == null || !view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append(" | ");
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
  }
}
