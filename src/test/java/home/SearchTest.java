/*
 * Tests text search opened from the shop tab. openSearch starts the backend, logs in, stores a
 * past query in the app cache and opens the search screen once that history shows. Each test then
 * submits, types or blanks a query and waits for the product list or for the search screen. Failed
 * waits are thrown again with the texts on screen.
 */
package home;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.menu.MenuFragment;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import com.lanvetro.app.shop.search.SearchFragment;
import com.lanvetro.app.views.utils.LanvetroSearchView;
import testsupport.Shopper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** Search by text: the results open as a product list and the query is kept in the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {
  /**
   * Set by openSearch, so each test calls it before reading home.
   */
  private HomeActivity home;

  /**
   * On failure, the report covers the shown fragment and the whole window's texts, not just root,
   * since root alone may not hold what went wrong.
   */
  private void waitFor(View root, String text) throws InterruptedException {
    try {
      idleUntil(() -> findText(root, text) != null);
    } catch (AssertionError e) {
      throw new AssertionError(shown(home) + " shows: " + texts(home.getWindow().getDecorView()), e);
    }
  }

  private SearchFragment openSearch() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    // A one-slot array lets the completion lambda, which cannot assign a local variable, record
    // that the insert finished.
    boolean[] kept = new boolean[1];
    // The insert runs on the io scheduler. The test waits for its completion callback so the coats
    // history row exists before the search screen reads it.
    app.cache.CacheManager.getInstance().insertEntitiesAsync(new com.lanvetro.mobile.service.retro.model.StringEntity("coats"))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(() -> kept[0] = true);
    idleUntil(() -> kept[0]);
    // The search menu item is clicked only after the shop's menu screen is shown.
    shown(home).requireView().findViewById(R.id.nav_item_shop).performClick();
    idleUntil(() -> shown(home) instanceof MenuFragment);
    shadowOf(home).clickMenuItem(R.id.action_search);
    // The screen lists the search history first; typing before it shows would have it replace the suggestions.
    Shopper.waitFor(home, () -> shown(home) instanceof SearchFragment && ((SearchFragment) shown(home)).getSearchView() != null
        && findText(shown(home).requireView().findViewById(R.id.search_recycler), "coats") != null);
    return (SearchFragment) shown(home);
  }

  @Test
  public void textSearchListsResultsAndKeepsTheQuery() throws Exception {
    // Passing true submits at once, so the product list replaces the search screen.
    openSearch().getSearchView().setQuery("linen", true);
    idleUntil(() -> shown(home) instanceof ProductsFragment);
    waitFor(shown(home).getView(), "Linen Shirt");

    // Popping the list goes back to the search screen, whose recycler should now also hold the
    // submitted term as history.
    home.getNavController().popBackStack();
    idleUntil(() -> shown(home) instanceof SearchFragment && shown(home).getView() != null);
    waitFor(shown(home).requireView().findViewById(R.id.search_recycler), "linen");
  }

  @Test
  public void typingSuggestsTheCategoriesThatHoldAMatchAndOneOpensItsList() throws Exception {
    SearchFragment search = openSearch();
    // Passing false only types the text, so the screen shows suggestions and opens no list.
    search.getSearchView().setQuery("linen", false);
    View suggestions = search.requireView().findViewById(R.id.search_recycler);
    idleUntil(() -> {
      // The recycler is measured and laid out by hand at 1080 by 1920 on each check. A
      // RecyclerView creates no row views without a layout pass, so findText would have nothing to
      // search.
      suggestions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      suggestions.layout(0, 0, 1080, 1920);
      return findText(suggestions, "Shirts") != null;
    });
    // Dresses is a category with no linen product, so its absence shows the suggestions are
    // filtered by match.
    org.junit.Assert.assertNull("no category without a match", findText(suggestions, "Dresses"));
    tap(findText(suggestions, "Shirts"));
    idleUntil(() -> shown(home) instanceof ProductsFragment);
    waitFor(shown(home).getView(), "Linen Shirt");
  }

  /** No product matches: the list ends its loading state (NOTHING_FOUND) and pops back to the search screen, which says so for the term. */
  @Test
  public void aSearchWithNoHitsGoesBackToTheSearchWhichSaysSo() throws Exception {
    SearchFragment search = openSearch();
    java.util.List<Integer> visited = new java.util.ArrayList<>();
    // Every destination is recorded because the list opens and then pops back. The final state
    // alone could not show that the list was visited.
    home.getNavController().addOnDestinationChangedListener((c, destination, args) -> visited.add(destination.getId()));
    search.getSearchView().setQuery("zzzz", true);
    idleUntil(() -> visited.contains(R.id.plp) && shown(home) instanceof SearchFragment && shown(home).getView() != null);
    // The message is formatted with the term, so the expected text is built the same way.
    waitFor(shown(home).getView(), home.getString(R.string.Search_no_results_message_dialog, "zzzz"));
  }

  /** A blank submit, handed to the screen's own query listener, opens no list and stays on the search screen. */
  @Test
  public void aBlankQueryIsNotSearched() throws Exception {
    SearchFragment search = openSearch();
    // The listener is called directly with whitespace, skipping the search view, so the listener's
    // own blank check is what gets tested.
    new SearchFragment.SearchQueryListener((LanvetroSearchView) search.getSearchView(), search).onQueryTextSubmit("   ");
    // Drains the main looper so any navigation the submit posted has run before the checks.
    shadowOf(Looper.getMainLooper()).idle();
    // assertSame checks that the very same fragment instance is still shown, not a new search
    // screen.
    assertSame(search, shown(home));
    assertEquals(R.id.search, home.getNavController().getCurrentDestination().getId());
  }
}
