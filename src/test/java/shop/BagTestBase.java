package shop;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.basket.BasketFragment;
import com.lanvetro.app.home.HomeActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/**
 * The bag tab for alice with one black size 10 wrap dress (28.00) in her basket. Each job has its own class,
 * so that it starts in a fresh JVM: a bag job still settling in one test's app emptied the next test's bag.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BagTestBase extends AppTestBase {
  HomeActivity home;

  @Before
  public void openBag() throws Exception {
    server = startBackend(this::seed);
    home = logInAndGoHome();
    putDressInBasket(home);

    shown(home).requireView().findViewById(R.id.nav_item_bag).performClick();
    waitFor(home, () -> shown(home) instanceof BasketFragment && row("Wrap Midi Dress") != null && findText(shown(home).getView(), "28.00") != null);
  }

  /** Changes the stub's seed data before the app starts; the bag jobs use it as it is. */
  void seed(JsonObject data) {}

  /** The list row showing {@code text}, or null. */
  View row(String text) {
    RecyclerView list = shown(home).requireView().findViewById(R.id.products_recycler);
    View v = findText(list, text);
    while (v != null && v.getParent() != list) v = (View) v.getParent();
    return v;
  }
}
