package home;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import app.di.NavigationDirections;
import com.google.gson.JsonObject;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import com.lanvetro.app.shop.search.SearchFragment;
import com.lanvetro.app.wishlist.WishlistFragment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** Visual search: products like a photo the shopper picks on the search screen, or like a wishlist item. */
@RunWith(RobolectricTestRunner.class)
public class VisualSearchTest extends AppTestBase {
  private HomeActivity home;

  /** Waits for the product list the visual search opens and checks it holds the dresses and no shirt. */
  private void waitForSimilarDresses() throws InterruptedException {
    waitFor(home, () -> shown(home) instanceof ProductsFragment
        && findText(shown(home).getView(), "Wrap Midi Dress") != null && findText(shown(home).getView(), "Satin Slip Dress") != null);
    org.junit.Assert.assertNull(findText(shown(home).getView(), "Linen Shirt"));
  }

  /** Opens search from home, taps the gallery button and hands back a small photo as the picker would. */
  private void pickPhoto() throws Exception {
    home = logInAndGoHome();
    home.getNavController().navigate(NavigationDirections.navigateToSearch());
    idleUntil(() -> shown(home) instanceof SearchFragment && shown(home).getView() != null);
    shown(home).requireView().findViewById(R.id.search_gallery_button).performClick();
    Intent pick = nextStarted(home);

    File photo = new File(home.getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
  }

  @Test
  public void aPhotoPickedOnTheSearchScreenListsTheProductsLikeIt() throws Exception {
    // The stand-in sees the wrap dress in any photo from the device.
    server = startBackend(data -> data.addProperty("photo_match", "DRS001"));
    pickPhoto();
    waitForSimilarDresses();
  }

  @Test
  public void aPhotoWithNothingLikeItShowsNoResultsOnTheSearchScreen() throws Exception {
    server = startBackend();
    pickPhoto();
    waitFor(home, () -> findText(shown(home).getView(), home.getString(R.string.No_visual_search_results)) != null);
    org.junit.Assert.assertTrue(shown(home) instanceof SearchFragment);
  }

  @Test
  public void showSimilarOnASoldOutWishlistItemListsTheProductsLikeIt() throws Exception {
    server = startBackend(data -> {
      for (com.google.gson.JsonElement p : data.getAsJsonArray("products")) {
        JsonObject stock = new JsonObject();
        stock.addProperty("default", 0);
        if (p.getAsJsonObject().get("id").getAsString().equals("DRS002")) p.getAsJsonObject().add("stock", stock);
      }
    });
    home = logInAndGoHome();
    shown(home).requireView().findViewById(R.id.nav_item_wishlist).performClick();
    String showSimilar = home.getString(R.string.show_similar);
    waitFor(home, () -> shown(home) instanceof WishlistFragment
        && findText(shown(home).requireView().findViewById(R.id.recycler_view), showSimilar) != null);
    tap(findText(shown(home).requireView().findViewById(R.id.recycler_view), showSimilar));
    waitForSimilarDresses();
  }
}
