package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import com.google.gson.JsonObject;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.menu.MenuFragment;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import com.lanvetro.app.shop.search.SearchFragment;
import com.lanvetro.app.wishlist.WishlistFragment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.AppTestBase;

/** Visual search: products like a photo the shopper picks on the search screen, or like a wishlist item. */
// Real bitmaps, so that a picked photo keeps its colour on its way to the stand-in.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class VisualSearchTest extends AppTestBase {
  private HomeActivity home;

  /** Waits for the product list the visual search opens and checks it holds {@code like} and not {@code unlike}. */
  private void waitForSimilar(String like, String unlike) throws InterruptedException {
    waitFor(home, () -> shown(home) instanceof ProductsFragment && findText(shown(home).getView(), like) != null);
    org.junit.Assert.assertNull(findText(shown(home).getView(), unlike));
  }

  /** Hands back a small photo of one colour as the picker the app opened would. */
  private void pickPhoto(int colour) throws Exception {
    Intent pick = nextStarted(home);
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
    File photo = File.createTempFile("photo", ".png", home.getCacheDir());
    Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(colour);
    try (FileOutputStream out = new FileOutputStream(photo)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
  }

  /** Opens search from the shop tab's search action and taps the gallery button. */
  private void openGallery() throws Exception {
    home = logInAndGoHome();
    shown(home).requireView().findViewById(R.id.nav_item_shop).performClick();
    idleUntil(() -> shown(home) instanceof MenuFragment);
    shadowOf(home).clickMenuItem(R.id.action_search);
    idleUntil(() -> shown(home) instanceof SearchFragment && shown(home).getView() != null);
    shown(home).requireView().findViewById(R.id.search_gallery_button).performClick();
  }

  /** The stand-in matches a photo's colour to the seed's products: a red one shows dresses, a blue one, picked again with "Use different image", shirts. */
  @Test
  public void aPhotoPickedOnTheSearchScreenListsTheProductsLikeIt() throws Exception {
    server = startBackend();
    openGallery();
    pickPhoto(Color.RED);
    waitForSimilar("Satin Slip Dress", "Linen Shirt");
    View differentImage = shown(home).requireView().findViewById(R.id.use_different_image);
    assertTrue(differentImage.isShown());
    differentImage.performClick();
    pickPhoto(Color.BLUE);
    waitForSimilar("Linen Shirt", "Satin Slip Dress");
  }

  @Test
  public void aPhotoWithNothingLikeItShowsNoResultsOnTheSearchScreen() throws Exception {
    server = startBackend();
    openGallery();
    pickPhoto(Color.MAGENTA);
    waitFor(home, () -> findText(shown(home).getView(), home.getString(R.string.No_visual_search_results)) != null);
    assertTrue(shown(home) instanceof SearchFragment);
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
    waitForSimilar("Satin Slip Dress", "Linen Shirt");
  }
}
