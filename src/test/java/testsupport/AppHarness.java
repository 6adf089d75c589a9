package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import app.checkout.AppStateStore;
import app.di.AppPrefs;
import app.di.CountryCache;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvetro.app.SecurePrefs;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.robolectric.Robolectric;

/** Starts the backend stand-in for a test and drives the main looper while the app works. */
public final class AppHarness {
  private AppHarness() {}

  /** Starts the stand-in on its port with the seed data, changed first by {@code edit}. */
  public static BackendServer startBackend(Consumer<JsonObject> edit) throws Exception {
    forgetPrefs();
    File file = new File("").getAbsoluteFile();
    while (!new File(file, "stubs/backend/backend-data.json").exists()) file = file.getParentFile();
    JsonObject data = JsonParser.parseString(new String(
        Files.readAllBytes(new File(file, "stubs/backend/backend-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    edit.accept(data);
    return new BackendServer(data).start(BackendServer.PORT);
  }

  /** The app's preference and state singletons outlive a test's application; new ones open this test's own. */
  private static void forgetPrefs() throws Exception {
    CountryCache.accessor.clearCountryCache();
    for (Class<?> type : new Class<?>[] {AppPrefs.class, SecurePrefs.class, AppStateStore.class}) {
      Field instance = type.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    }
  }

  public static BackendServer startBackend() throws Exception {
    return startBackend(data -> {});
  }

  /** The remote config content asset's JSON, for a test to change. */
  public static JsonObject remoteConfig(JsonObject data) {
    return data.getAsJsonObject("content").getAsJsonObject("mobile_app_config").getAsJsonObject("c_JSONData");
  }

  /** Runs the main looper until {@code done} holds, failing after 30 seconds. */
  public static void idleUntil(BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean()) return;
    }
    throw new AssertionError("timed out waiting for the app");
  }

  /** Waits for {@code activity} to start another activity and returns that intent. */
  public static Intent nextStarted(Activity activity) throws InterruptedException {
    Intent[] next = new Intent[1];
    idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
    return next[0];
  }

  /** Signs the customer out through the app, so that the next test starts signed out. */
  public static void signOut() {
    app.ui.CustomerRepository.getInstance().logout(org.robolectric.RuntimeEnvironment.getApplication());
    shadowOf(Looper.getMainLooper()).idle();
  }

  @SuppressWarnings("unchecked")
  public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
    Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }
}
