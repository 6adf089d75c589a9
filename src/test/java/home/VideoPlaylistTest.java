/*
 * Drives the app through a deep link to a video playlist page and checks what the playlist screen
 * shows and plays. The single test adds a playlist content asset to the backend's seed data and
 * signs in. It then sends a view intent built on the app's own scheme to the splash activity, and
 * launches the activity that splash starts as the home activity. From there it polls the shown
 * fragment, reads the product and video lists and the player, taps the second video, and goes into
 * and out of full screen. `playing` reads the current media item's address from whichever player
 * view the current fragment holds.
 */
package home;

import static org.junit.Assert.assertEquals;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.asset.FullScreenVideoFragment;
import app.asset.VdpFragment;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonParser;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.startup.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppTestBase;

/** A video playlist link opens the playlist playing its first video with its products; a video's tap plays it and shows its own. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaylistTest extends AppTestBase {
  /**
   * The second video's address, used both in the seeded JSON and in the three checks on what the
   * player holds after that video is tapped.
   */
  private static final String SHIRTS = "https://images.shop.example/videos/shirts.mp4";

  @Test
  public void playlistLinkShowsThePlaylistAndEachVideosProducts() throws Exception {
    // Adds the asset under the key that the link's last path segment names. The first video lists
    // two SKUs and the second lists one, so the product slider is expected to hold 2 items and
    // then 1. Autoplay is set to none, yet the player's current item is still expected to be the
    // first video.
    server = startBackend(data -> data.getAsJsonObject("content").add("app-vdp-lookbook", JsonParser.parseString(
        "{\"name\": \"Lookbook films\", \"c_JSONData\": {\"page_title\": \"Lookbook\", \"playlist_description\": {\"title\": \"Summer looks\","
        + " \"subtitle\": \"Two films\", \"description\": \"Shop what you see\"}, \"playlist\": {\"title\": \"Films\", \"autoplay\": \"none\","
        + " \"videos\": [{\"type\": \"video\", \"title\": \"Dresses\", \"description\": \"Wrap and vest\", \"video_url\": \"https://images.shop.example/videos/lookbook.mp4\","
        + " \"image\": \"https://images.shop.example/videos/lookbook.jpg\", \"products\": [{\"sku\": \"DRS001\"}, {\"sku\": \"TOP003\"}]},"
        + " {\"type\": \"video\", \"title\": \"Shirts\", \"description\": \"Oxford\", \"video_url\": \"" + SHIRTS + "\", \"products\": [{\"sku\": \"SHT001\"}]}]}}}")));
    logInAndGoHome();
    // Built from the app's scheme string resource plus the vdp host and the asset key, so the link
    // follows whatever scheme the build defines.
    String link = RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://vdp/app-vdp-lookbook";
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    // The splash activity handles the link and starts the next activity; that started intent is
    // launched and used as the HomeActivity.
    HomeActivity home = launch(nextStarted(launch(view)));
    // Waits for navigation to reach the vdp destination and for the playlist title and the first
    // video's description to render, which marks the first video as selected.
    waitFor(home, () -> home.getNavController().getCurrentDestination().getId() == R.id.vdp && shown(home) instanceof VdpFragment
        && findText(shown(home).getView(), "Summer looks") != null && findText(shown(home).getView(), "Wrap and vest") != null);
    RecyclerView products = shown(home).requireView().findViewById(R.id.image_slider);
    RecyclerView videos = shown(home).requireView().findViewById(R.id.playlist);
    // The slider can fill after the header text, so its own adapter and laid-out children are
    // awaited before the counts are checked.
    waitFor(home, () -> products.getAdapter() != null && products.getChildCount() > 0);
    assertEquals(2, products.getAdapter().getItemCount());
    assertEquals(2, videos.getAdapter().getItemCount());
    assertEquals("https://images.shop.example/videos/lookbook.mp4", playing(shown(home).requireView()));
    // the second video's tap shows its own product and plays it; its full-screen button shows it on the whole screen
    tap(findText(videos, "Shirts"));
    // The product count dropping from 2 to 1 and the second video's description appearing mark the
    // switch to the second video.
    waitFor(home, () -> products.getAdapter().getItemCount() == 1 && findText(shown(home).getView(), "Oxford") != null);
    assertEquals(SHIRTS, playing(shown(home).requireView()));
    shown(home).requireView().findViewById(R.id.full_screen_button).performClick();
    // The resumed state is awaited as well as the type, since the fragment can be the shown one
    // before it is resumed.
    waitFor(home, () -> shown(home) instanceof FullScreenVideoFragment && shown(home).isResumed());
    assertEquals(SHIRTS, playing(shown(home).requireView()));
    shown(home).requireView().findViewById(R.id.exit_button).performClick();
    waitFor(home, () -> shown(home) instanceof VdpFragment && shown(home).isResumed());
  }

  /** The address of what the player view under {@code root} plays. */
  static String playing(View root) {
    // Expects the view with id player to be a PlayerView that already has a player with a current
    // item; otherwise this line or the next ends in a NullPointerException.
    Player player = ((PlayerView) root.findViewById(R.id.player)).getPlayer();
    return player.getCurrentMediaItem().playbackProperties.uri.toString();
  }
}
