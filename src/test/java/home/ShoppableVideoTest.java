package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.utils.SmartzerObject;
import com.lanvetro.app.views.ContentAssetWebViewActivity;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** A shoppable video banner in the feed opens its page in the web view, whose script adds a product to the bag. */
@RunWith(RobolectricTestRunner.class)
public class ShoppableVideoTest extends AppTestBase {
  private static final String VIDEO = "https://video.shop.example/watch?v=summer";
  private HomeActivity home;

  @Before
  public void goHome() throws Exception {
    server = startBackend(data -> {
      data.getAsJsonObject("content").add("app-home-shoppable", JsonParser.parseString("{\"name\": \"Summer video\", \"c_JSONData\":"
          + " {\"type\": \"banner\", \"name\": \"Summer video\", \"image_width\": 400, \"image_height\": 200,"
          + " \"image\": \"https://images.shop.example/banners/video.jpg\", \"navigation\": \"" + VIDEO + "\", \"smartzer\": true}}"));
      JsonArray home = new JsonArray();
      home.add("app-home-shoppable");
      data.getAsJsonObject("slots").add("app-home-global", home);
    });
    home = logInAndGoHome();
  }

  @Test
  public void videoPageAddsAProductToTheBagThroughItsScript() throws Exception {
    ContentAssetWebViewActivity page = launch(openVideo());
    WebView view = page.findViewById(R.id.web_view);
    assertEquals(VIDEO + "&isApp", shadowOf(view).getLastLoadedUrl());

    // the page's script posts an add-to-cart message to the bridge the activity registered
    post(view, "addtocart", "DRS001-black-10");
    View added = page.findViewById(R.id.smartzer_product_added);
    waitFor(page, () -> added.isShown() && findText(page.getWindow().getDecorView(), "Wrap Midi Dress") != null);
    String baskets = stubBaskets();
    assertTrue(baskets, baskets.contains("\"DRS001-black-10\""));
  }

  @Test
  public void productPickedOnTheVideoPageOpensItsProductPage() throws Exception {
    Intent web = openVideo();
    ContentAssetWebViewActivity page = launch(web);
    post(page.findViewById(R.id.web_view), "goto", "DRS001");
    // the page closes, handing the product back to home
    assertTrue(page.isFinishing());
    shadowOf(home).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    waitFor(home, () -> home.getNavController().getCurrentDestination().getId() == R.id.pdp
        && findText(home.getWindow().getDecorView(), "Wrap Midi Dress") != null);
  }

  /** Taps the feed's video banner; returns the page it starts. */
  private Intent openVideo() throws Exception {
    View[] banner = new View[1];
    waitFor(home, () -> (banner[0] = clickableImage(feedList(shown(home).getView()))) != null);
    tap(banner[0]);
    return nextStarted(home);
  }

  /**
   * What the page's script does: posts a message of {@code type} for {@code product} to the bridge the activity registered,
   * on a thread of its own as a WebView calls its bridges.
   */
  private static void post(WebView view, String type, String product) throws InterruptedException {
    SmartzerObject bridge = (SmartzerObject) shadowOf(view).getJavascriptInterface("smrtzrApp");
    Thread page = new Thread(() -> bridge.postMessage("{\"data\": \"{\\\"type\\\": \\\"" + type + "\\\", \\\"cta\\\": \\\"" + product + "\\\"}\"}"));
    page.start();
    page.join();
  }

  private String stubBaskets() throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/uk/customers/c0001/baskets").openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** The first image in {@code v} that reacts to a tap (the banner's). */
  private static View clickableImage(View v) {
    if (v instanceof ImageView && v.hasOnClickListeners()) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = clickableImage(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
