package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.di.AppPrefs;
import app.zalmelin.banner.CarouselViewHolder;
import app.zalmelin.banner.CarouselViewHolder2;
import app.zalmelin.banner.ContentAssetBannerViewHolder;
import app.zalmelin.banner.ContentAssetBasketViewHolder;
import app.zalmelin.banner.CountdownBannerViewHolder;
import app.zalmelin.banner.CtaViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.checkout.delivery.DeliveryFragment;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.homefragment.HomeFragment;
import com.lanvetro.app.home.homefragment.HomeViewModel;
import com.lanvetro.app.zalmelin.models.ContentAsset;
import com.lanvetro.app.zalmelin.models.ContentAssetBanner;
import com.lanvetro.app.zalmelin.models.ContentAssetBasket;
import com.lanvetro.app.zalmelin.models.ContentAssetCarousel;
import com.lanvetro.app.zalmelin.models.ContentAssetCategoryCarousel;
import com.lanvetro.app.zalmelin.models.ContentAssetCta;
import com.lanvetro.app.zalmelin.models.ContentAssetLiveTextBanner;
import com.lanvetro.app.zalmelin.models.ContentAssetRecentlyViewed;
import com.lanvetro.app.zalmelin.models.ContentAssetSlider;
import com.lanvetro.app.zalmelin.models.ContentAssetStories;
import com.lanvetro.app.zalmelin.models.ContentAssetVideo;
import com.lanvetro.app.zalmelin.viewholders.RecentlyViewedSliderViewHolder;
import com.lanvetro.app.zalmelin.viewholders.SliderViewHolder;
import com.lanvetro.app.zalmelin.viewholders.StoriesViewHolder;
import com.lanvetro.app.zalmelin.viewholders.VideoViewHolder;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** The home feed's blocks: each content type in its own row, and a block's tap following its link. */
@RunWith(RobolectricTestRunner.class)
public class FeedBlocksTest extends AppTestBase {
  private HomeActivity home;

  @Before
  public void goHome() throws Exception {
    // the seed's home slot, plus a category carousel, a recently viewed row and a bag strip
    server = startBackend(data -> {
      JsonObject content = data.getAsJsonObject("content");
      content.add("app-home-edits", JsonParser.parseString("{\"name\": \"Edits\", \"c_JSONData\": {\"type\": \"category_carousel\","
          + " \"title\": \"Shop the edits\", \"images\": [{\"type\": \"banner\", \"name\": \"Dresses\", \"image_width\": 400,"
          + " \"image_height\": 200, \"image\": \"https://images.shop.example/banners/dresses.jpg\", \"navigation\": \"lanvetro://category/womens-dresses\"},"
          + " {\"type\": \"banner\", \"name\": \"Shirts\", \"image_width\": 400, \"image_height\": 200,"
          + " \"image\": \"https://images.shop.example/banners/shirts.jpg\", \"navigation\": \"lanvetro://category/mens-shirts\"}]}}"));
      content.add("app-home-bag", JsonParser.parseString("{\"name\": \"Bag\", \"c_JSONData\": {\"type\": \"basket\", \"show_on_days\": [3, 7]}}"));
      content.add("app-home-recent", JsonParser.parseString("{\"name\": \"Recent\", \"c_JSONData\": {\"type\": \"recent_items\"}}"));
      JsonArray slot = data.getAsJsonObject("slots").getAsJsonArray("app-home-global");
      slot.add("app-home-edits");
      slot.add("app-home-recent");
      slot.add("app-home-bag");
    });
    home = logInAndGoHome();
  }

  @Test
  public void feedShowsEachBlockTypeInItsOwnRow() throws Exception {
    // six products seen, as their product pages record them; the feed is built again on the way back home
    String[] seen = {"DRS001-black-10", "DRS002-green-8", "TOP003-white-S", "SHT001-blue-M", "SHT002-stone-L", "BAG001-natural-ONE"};
    for (String sku : seen) AppPrefs.Companion.forContext(home).addProductToHistory(sku);
    homeAgain();

    assertNotNull(findText(row(ContentAssetLiveTextBanner.class, CountdownBannerViewHolder.class), "Ends in"));
    row(ContentAssetBanner.class, ContentAssetBannerViewHolder.class);
    assertEquals(3, innerCount(row(ContentAssetStories.class, StoriesViewHolder.class)));
    assertEquals(3, innerCount(row(ContentAssetSlider.class, SliderViewHolder.class)));
    assertNotNull(findText(row(ContentAssetCarousel.class, CarouselViewHolder.class), "£30.00"));
    row(ContentAssetVideo.class, VideoViewHolder.class);
    assertNotNull(findText(row(ContentAssetCta.class, CtaViewHolder.class), "Free delivery over 30"));
    View edits = row(ContentAssetCategoryCarousel.class, CarouselViewHolder2.class);
    assertNotNull(findText(edits, "Shop the edits"));
    assertTrue(innerCount(edits) > 0);
    assertEquals(6, innerCount(row(ContentAssetRecentlyViewed.class, RecentlyViewedSliderViewHolder.class)));
  }

  @Test
  public void storyTapOpensItsCategory() throws Exception {
    View stories = row(ContentAssetStories.class, StoriesViewHolder.class);
    waitFor(home, () -> findText(stories, "Dresses") != null);
    tap(findText(stories, "Dresses"));
    waitFor(home, () -> home.getNavController().getCurrentDestination().getId() == R.id.plp
        && findText(shown(home).getView(), "Satin Slip Dress") != null);
  }

  @Test
  public void bagStripShowsTheBagOfAStartedCheckout() throws Exception {
    // the dress goes in through BasketRepo and checkout opens from Home, as before Shopper's helpers went through the bag
    com.lanvetro.mobile.service.retro.model.product.ProductItem item = new com.lanvetro.mobile.service.retro.model.product.ProductItem();
    item.product_id = "DRS001-black-10";
    item.quantity = 1;
    com.lanvetro.app.basket.BasketRepo basketRepo = app.di.AppModule.INSTANCE.provideBasketRepo(home);
    Object[] added = new Object[1];
    basketRepo.fetchBasket().flatMap(b -> basketRepo.addItemsToBasket(new java.util.ArrayList<>(java.util.List.of(item))))
        .subscribe(b -> added[0] = b, Throwable::printStackTrace);
    idleUntil(() -> added[0] != null);
    org.robolectric.RuntimeEnvironment.setQualifiers("+h3000dp");
    CheckoutActivity.start(home, true);
    CheckoutActivity checkout = launch(nextStarted(home));
    idleUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.main_container)
        instanceof DeliveryFragment && !checkout.isLoading());
    checkout.finish();
    // a product seen after that, then home again: the feed is built again
    AppPrefs.Companion.forContext(home).addProductToHistory("SHT001-blue-M");
    homeAgain();
    View bag = row(ContentAssetBasket.class, ContentAssetBasketViewHolder.class);
    assertNotNull(findText(bag, "Wrap Midi Dress"));
  }

  /** To the shop tab and back to a new home screen. */
  private void homeAgain() throws InterruptedException {
    shown(home).requireView().findViewById(R.id.nav_item_shop).performClick();
    idleUntil(() -> !(shown(home) instanceof HomeFragment) && shown(home).isResumed());
    shown(home).requireView().findViewById(R.id.nav_item_home).performClick();
    idleUntil(() -> shown(home) instanceof HomeFragment && shown(home).isResumed());
  }

  /** Scrolls the feed to the first asset of {@code model}'s type; checks its row's holder type and returns the row. */
  private View row(Class<? extends ContentAsset> model, Class<?> holder) throws InterruptedException {
    HomeViewModel viewModel = new ViewModelProvider(shown(home)).get(HomeViewModel.class);
    RecyclerView.ViewHolder[] found = new RecyclerView.ViewHolder[1];
    waitFor(home, () -> {
      List<ContentAsset> feed = viewModel.getLandingContent().getValue();
      RecyclerView list = feedList(shown(home).getView());
      if (feed == null || list == null) return false;
      for (int i = 0; i < feed.size(); i++) {
        if (model.isInstance(feed.get(i))) {
          list.scrollToPosition(i);
          found[0] = list.findViewHolderForAdapterPosition(i);
          return found[0] != null;
        }
      }
      return false;
    });
    assertEquals(holder, found[0].getClass());
    return found[0].itemView;
  }

  /** Items of the first inner list of a row. */
  private static int innerCount(View v) {
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) return ((RecyclerView) v).getAdapter().getItemCount();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        int n = innerCount(((ViewGroup) v).getChildAt(i));
        if (n >= 0) return n;
      }
    }
    return -1;
  }
}
