/*
 * Runs the app under Robolectric against a BackendServer loaded with its own seed data. It follows
 * each activity the app starts for eight seconds, then prints the final activity and draws it.
 * show builds a launcher or view intent aimed at the splash activity. It then polls the main
 * looper, launching each newly started activity through launch, which builds it through its whole
 * lifecycle. printTexts walks the final window depth first. The server is stopped in a finally
 * block even when a launch or the drawing throws.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in on loopback, launches the app from its launcher
 * (or with the deep link in -Dstart.uri), follows the activities it starts while the main looper runs, then
 * prints the activity on screen with its visible texts and writes a PNG of it (-Dstart.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

  @Test
  public void show() throws Exception {
    BackendServer server = BackendServer.load().start(BackendServer.PORT);
    try {
      String pkg = RuntimeEnvironment.getApplication().getPackageName();
      String uri = System.getProperty("start.uri", "");
      // With start.uri unset the default empty string selects the launcher intent; any other value
      // is parsed as the deep link's URI.
      Intent intent = uri.isEmpty()
          ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      // The component is set explicitly so that launch can load the activity class by name.
      intent.setClassName(pkg, "com.lanvetro.app.startup.splash.SplashActivity");
      Activity activity = launch(intent);
      // The loop always runs the full eight seconds; it never stops early once the app settles.
      // Only the latest activity is polled, and getNextStartedActivity consumes each intent it
      // returns.
      for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents without a component are skipped, since launch needs a class name.
        if (next != null && next.getComponent() != null) {
          activity = launch(next);
        } else {
          Thread.sleep(50);
        }
      }
      View root = activity.getWindow().getDecorView();
      System.out.println("Activity: " + activity.getClass().getName());
      printTexts(root);
      // Math.max keeps each dimension at least 1, as createBitmap rejects zero sizes; a root never
      // laid out at 0 by 0 gives a 1 by 1 image.
      Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File png = new File(System.getProperty("start.png", "screen.png")).getAbsoluteFile();
      try (FileOutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screen: " + png);
    } finally {
      server.stop();
    }
  }

  @SuppressWarnings("unchecked")
  private static Activity launch(Intent intent) throws ClassNotFoundException {
    // Throws ClassNotFoundException when the component names no loadable class.
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static void printTexts(View view) {
    // A view that is not VISIBLE is skipped together with all its children.
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
    }
  }
}
