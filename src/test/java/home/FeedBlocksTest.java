package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.asset.FullScreenVideoFragment;
import app.landing.ContentAssetCache;
import app.di.NavigationDirections;
import app.zalmelin.banner.CarouselViewHolder;
import app.zalmelin.banner.CategoryCarouselViewHolder;
import app.zalmelin.banner.ContentAssetBannerViewHolder;
import app.zalmelin.banner.ContentAssetBasketViewHolder;
import app.zalmelin.banner.CountdownBannerViewHolder;
import app.zalmelin.banner.CtaViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.home.homefragment.HomeFragment;
import com.lanvetro.app.home.homefragment.HomeViewModel;
import com.lanvetro.app.shop.pdp.PDPFragment;
import com.lanvetro.app.startup.splash.SplashActivity;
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
import org.robolectric.RuntimeEnvironment;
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
      // the home video as a content video, whose products the feed loads
      content.getAsJsonObject("app-home-video").getAsJsonObject("c_JSONData").addProperty("type", "content_video");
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
    row(ContentAssetLiveTextBanner.class, CountdownBannerViewHolder.class); // the first feed, with nothing seen, is shown
    // six product pages seen; the feed is built again when the app starts again
    String[] seen = {"DRS001", "Wrap Midi Dress", "DRS002", "Satin Slip Dress", "TOP003", "Ribbed Vest Top", "SHT001", "Oxford Shirt",
        "SHT002", "Linen Shirt", "BAG001", "Canvas Tote Bag"};
    for (int i = 0; i < seen.length; i += 2) {
      openProduct(seen[i], seen[i + 1]);
      home.getNavController().popBackStack();
      // a product seen empties the feed cache and home fetches its feed again; one still going at startAgain would cache a feed without the last product
      waitFor(home, () -> shown(home) instanceof HomeFragment && shown(home).isResumed() && ContentAssetCache.INSTANCE.getAssetList() != null);
    }
    startAgain();

    assertNotNull(findText(row(ContentAssetLiveTextBanner.class, CountdownBannerViewHolder.class), "Ends in"));
    row(ContentAssetBanner.class, ContentAssetBannerViewHolder.class);
    assertEquals(3, innerCount(row(ContentAssetStories.class, StoriesViewHolder.class)));
    assertEquals(3, innerCount(row(ContentAssetSlider.class, SliderViewHolder.class)));
    assertEquals("New in Womens", findText(row(ContentAssetSlider.class, SliderViewHolder.class), "New in").getText().toString());
    assertNotNull(findText(row(ContentAssetCarousel.class, CarouselViewHolder.class), "£30.00"));
    row(ContentAssetVideo.class, VideoViewHolder.class);
    assertNotNull(findText(row(ContentAssetCta.class, CtaViewHolder.class), "Free delivery over 30"));
    View edits = row(ContentAssetCategoryCarousel.class, CategoryCarouselViewHolder.class);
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
  public void bagStripShowsAProductAddedFromItsPage() throws Exception {
    row(ContentAssetLiveTextBanner.class, CountdownBannerViewHolder.class); // the first feed, with an empty bag, is shown
    openProduct("DRS001", "Wrap Midi Dress");
    shown(home).requireView().findViewById(R.id.fab).performClick();
    pickSizeInSheet(home, 1).findViewById(R.id.add_to_bag_button).performClick();
    waitFor(home, () -> Integer.valueOf(1).equals(home.getViewModel().getBasketCount().getValue()));
    startAgain(); // with the bag's lines
    assertNotNull(findText(row(ContentAssetBasket.class, ContentAssetBasketViewHolder.class), "Wrap Midi Dress"));
    homeAgain();
    View bag = row(ContentAssetBasket.class, ContentAssetBasketViewHolder.class);
    assertNotNull(findText(bag, "Wrap Midi Dress"));
  }

  @Test
  public void bannerAndVideoTapsOpenTheirLinks() throws Exception {
    touch(findText(row(ContentAssetLiveTextBanner.class, CountdownBannerViewHolder.class), "SALE"));
    waitFor(home, () -> home.getNavController().getCurrentDestination().getId() == R.id.plp);
    home.getNavController().popBackStack();
    waitFor(home, () -> shown(home) instanceof HomeFragment && shown(home).isResumed());
    View video = row(ContentAssetVideo.class, VideoViewHolder.class);
    // The row is taller than the screen and comes in from below, so the feed is scrolled on until the player at its top shows.
    waitFor(home, () -> {
      feedList(shown(home).getView()).scrollBy(0, video.getTop());
      return video.getTop() == 0;
    });
    touch(video.findViewById(R.id.player));
    waitFor(home, () -> home.getNavController().getCurrentDestination().getId() == R.id.plp);
  }

  @Test
  public void videoFullScreenButtonPlaysTheVideoOnTheWholeScreen() throws Exception {
    View video = row(ContentAssetVideo.class, VideoViewHolder.class);
    waitFor(home, () -> video.findViewById(R.id.full_screen_button).hasOnClickListeners());
    video.findViewById(R.id.full_screen_button).performClick();
    waitFor(home, () -> shown(home) instanceof FullScreenVideoFragment && shown(home).isResumed());
    assertEquals("https://images.shop.example/videos/lookbook.mp4", VideoPlaylistTest.playing(shown(home).requireView()));
  }

  /** Opens the product page of {@code style}, as a product link does, and waits for its {@code name}. */
  private void openProduct(String style, String name) throws InterruptedException {
    home.getNavController().navigate(NavigationDirections.navigateToPdp(style));
    waitFor(home, () -> shown(home) instanceof PDPFragment && findText(shown(home).getView(), name) != null);
  }

  /** A finger's tap at the middle of the part of {@code v} on screen, delivered to its window as the screen delivers it. */
  private static void touch(View v) {
    Rect shown = new Rect();
    v.getGlobalVisibleRect(shown);
    float x = shown.exactCenterX();
    float y = shown.exactCenterY();
    long now = SystemClock.uptimeMillis();
    v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  /** The app ended and started again from the launcher: the new process holds none of the feed that the app keeps for fifteen minutes. */
  private void startAgain() throws Exception {
    ContentAssetCache.INSTANCE.clear();
    home = launch(nextStarted(launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class))));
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
