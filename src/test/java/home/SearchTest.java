package home;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import app.di.NavigationDirections;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import com.lanvetro.app.shop.search.SearchFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search by text: the results open as a product list and the query is kept in the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  private BackendServer server;
  private HomeActivity home;

  @After
  public void stop() {
    signOut();
    server.stop();
    BoopiServiceLocator.reset();
  }

  private void waitFor(View root, String text) throws InterruptedException {
    try {
      idleUntil(() -> findText(root, text) != null);
    } catch (AssertionError e) {
      throw new AssertionError(shown(home) + " shows: " + texts(home.getWindow().getDecorView()), e);
    }
  }

  @Test
  public void textSearchListsResultsAndKeepsTheQuery() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    home.getNavController().navigate(NavigationDirections.navigateToSearch());
    idleUntil(() -> shown(home) instanceof SearchFragment && ((SearchFragment) shown(home)).getSearchView() != null);
    ((SearchFragment) shown(home)).getSearchView().setQuery("linen", true);
    idleUntil(() -> shown(home) instanceof ProductsFragment);
    waitFor(shown(home).getView(), "Linen Shirt");

    home.getNavController().popBackStack();
    idleUntil(() -> shown(home) instanceof SearchFragment && shown(home).getView() != null);
    waitFor(shown(home).requireView().findViewById(R.id.search_recycler), "linen");
  }
}
