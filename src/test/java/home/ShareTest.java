/*
 * Opens a product page on the stubbed backend and taps share. It then checks that the chooser
 * wraps a text holding the product name, a newline and a link that ends with the product id's
 * page.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import app.di.NavigationDirections;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** Sharing a product: the share chooser gets the product's link on the configured share address. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestBase {

  @Test
  public void productShareOffersItsLink() throws Exception {
    server = startBackend();
    HomeActivity home = logInAndGoHome();
    // Navigates straight to the product page by id, without going through the menu.
    home.getNavController().navigate(NavigationDirections.navigateToPdp("SHT001"));
    idleUntil(() -> findText(home.getWindow().getDecorView(), "Oxford Shirt") != null);
    home.findViewById(R.id.share_product).performClick();
    // Share starts an activity; nextStarted takes that intent so it can be checked.
    Intent chooser = nextStarted(home);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser carries the share intent itself in EXTRA_INTENT, and that intent's EXTRA_TEXT is
    // the message.
    String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    // app-config.json's shareUrl, then the product id
    assertTrue(text, text.startsWith("Oxford Shirt\nhttp://127.0.0.1:8089") && text.endsWith("/SHT001.html"));
  }
}
