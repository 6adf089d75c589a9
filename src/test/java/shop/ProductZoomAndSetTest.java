/*
 * Opens SHT002's product page for alice and waits for its name. One test taps the first image and
 * checks that the ZoomFragment's arguments carry that image's URL and the product. Another waits
 * for the promotion callout text. A third reaches the Weekend Set through a search list and checks
 * its parts and the hidden add button.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.di.NavigationDirections;
import app.pdp.nav.ImagePagerAdapter;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.pdp.PDPFragment;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import com.lanvetro.app.shop.pdp.zoom.ZoomFragment;
import navargs.ZoomFragmentArgs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** The product page of the linen shirt (the seed gives it a promotion) and of the weekend set (the oxford shirt and the tote), for alice. */
@RunWith(RobolectricTestRunner.class)
public class ProductZoomAndSetTest extends AppTestBase {
  private HomeActivity home;

  @Before
  public void openProduct() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    home.getNavController().navigate(NavigationDirections.navigateToPdp("SHT002"));
    waitFor(home, () -> shown(home) instanceof PDPFragment && findText(shown(home).getView(), "Linen Shirt") != null);
  }

  @Test
  public void tappingAnImageOpensItInTheZoom() throws Exception {
    ViewPager2 pager = shown(home).requireView().findViewById(R.id.image_pager);
    // ViewPager2 keeps its pages in an inner RecyclerView as its first child, which gives access
    // to the page view holders.
    RecyclerView pages = (RecyclerView) pager.getChildAt(0);
    waitFor(home, () -> pages.findViewHolderForAdapterPosition(0) != null);
    // The URL is read from the adapter before the tap, so the zoom's argument can be compared with
    // it.
    String image = ((ImagePagerAdapter) pager.getAdapter()).urlForIndex(0);
    pages.findViewHolderForAdapterPosition(0).itemView.performClick();
    waitFor(home, () -> shown(home) instanceof ZoomFragment && shown(home).getView() != null);
    // ZoomFragmentArgs parses the shown fragment's own arguments bundle, so the check covers what
    // navigation actually passed.
    ZoomFragmentArgs args = ZoomFragmentArgs.fromBundle(shown(home).requireArguments());
    assertEquals(image, args.getImageUrl());
    assertEquals("SHT002", args.getProduct().getProductId());
  }

  @Test
  public void thePromotionCalloutShows() throws Exception {
    // findText sees shown views only: the callout is made visible for a product with a promotion message
    waitFor(home, () -> findText(shown(home).requireView().findViewById(R.id.call_out_message), "Any 2 linen shirts for 30") != null);
  }

  @Test
  public void aProductSetListsItsParts() throws Exception {
    // found by a search and opened from its list, as a customer opens it
    home.getNavController().navigate(NavigationDirections.navigateToPlp().setSearchTerm("weekend").setTitle("weekend"));
    // The wait needs the products list to show the set before it is tapped by its title.
    waitFor(home, () -> shown(home) instanceof ProductsFragment && findText(shown(home).getView(), "Weekend Set") != null);
    tap(findText(shown(home).getView(), "Weekend Set"));
    // The wait includes a part's name inside product_set, so the parts are bound before they are
    // checked.
    waitFor(home, () -> shown(home) instanceof PDPFragment && findText(shown(home).getView(), "Weekend Set") != null
        && findText(shown(home).requireView().findViewById(R.id.product_set), "Canvas Tote Bag") != null);
    View set = shown(home).requireView().findViewById(R.id.product_set);
    assertNotNull(findText(set, "Oxford Shirt"));
    // The set's page must hide its add button entirely (GONE).
    assertEquals(View.GONE, shown(home).requireView().findViewById(R.id.fab).getVisibility());
  }
}
