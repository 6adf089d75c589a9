/*
 * Checks that a category's product list loads in pages. The backend stub gets six extra dress
 * copies and a request count of four. The test then scrolls the list until the adapter holds at
 * least four more rows than it first did.
 */
package home;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import androidx.recyclerview.widget.RecyclerView;
import app.di.NavigationDirections;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** A category's product list comes a page at a time: scrolling to its end loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends AppTestBase {

  @Test
  public void scrollingToTheEndLoadsTheNextPage() throws Exception {
    server = startBackend(data -> {
      // With a request count of 4, the first page holds four of the category's rows.
      remoteConfig(data).addProperty("plp_request_count", 4);
      JsonArray products = data.getAsJsonArray("products");
      // Copies product index 1 so each copy keeps its category. Ids DRS101 to DRS106 and names Tea
      // Dress No 1 to 6 keep the copies distinct.
      JsonObject dress = products.get(1).getAsJsonObject();
      for (int i = 1; i <= 6; i++) {
        JsonObject copy = dress.deepCopy();
        copy.addProperty("id", "DRS10" + i);
        copy.addProperty("name", "Tea Dress No " + i);
        products.add(copy);
      }
    });
    HomeActivity home = logInAndGoHome();
    home.getNavController().navigate(NavigationDirections.navigateToPlp().setCategoryId("womens-dresses").setTitle("Dresses"));
    // the first page of four: DRS001, DRS002, DRS101, DRS102
    idleUntil(() -> findText(home.getWindow().getDecorView(), "Satin Slip Dress") != null);
    RecyclerView list = home.findViewById(R.id.plp_recycler);
    // Read once the first page shows; the wait below needs four rows more than this.
    int firstPage = list.getAdapter().getItemCount();
    try {
      idleUntil(() -> {
        // Each check scrolls another 500 pixels, so the end of the list is reached over several
        // checks.
        list.scrollBy(0, 500);
        return list.getAdapter().getItemCount() >= firstPage + 4;
      });
    } catch (AssertionError e) {
      // On failure, reports the first page's row count and the list's texts.
      throw new AssertionError(firstPage + " rows, shows " + texts(list), e);
    }
  }
}
