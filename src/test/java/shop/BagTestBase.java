package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.os.Looper;
import java.time.Duration;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.di.AppModule;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.basket.BasketFragment;
import com.lanvetro.app.basket.BasketRepo;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import com.lanvetro.mobile.service.retro.model.product.ProductItem;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bag tab for alice with one black size 10 wrap dress (28.00) in her basket. Each job has its own class,
 * so that it starts in a fresh JVM: a bag job still settling in one test's app emptied the next test's bag.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BagTestBase {
  BackendServer server;
  HomeActivity home;

  @Before
  public void openBag() throws Exception {
    server = startBackend();
    home = logInAndGoHome();
    BasketRepo basketRepo = AppModule.INSTANCE.provideBasketRepo(home);
    ProductItem item = new ProductItem();
    item.product_id = "DRS001-black-10";
    item.quantity = 1;
    ArrayList<ProductItem> items = new ArrayList<>();
    items.add(item);
    Basket[] added = new Basket[1];
    basketRepo.fetchBasket().flatMap(basket -> basketRepo.addItemsToBasket(items))
        .subscribe(basket -> added[0] = basket, Throwable::printStackTrace);
    idleUntil(() -> added[0] != null);

    shown().requireView().findViewById(R.id.nav_item_bag).performClick();
    waitFor(() -> shown() instanceof BasketFragment && row("Wrap Midi Dress") != null && findText(shown().getView(), "28.00") != null);
  }

  @After
  public void stop() {
    signOut();
    server.stop();
    BoopiServiceLocator.reset();
  }

  Fragment shown() {
    return home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** The list row showing {@code text}, or null. */
  View row(String text) {
    RecyclerView list = shown().requireView().findViewById(R.id.products_recycler);
    View v = findText(list, text);
    while (v != null && v.getParent() != list) v = (View) v.getParent();
    return v;
  }

  void waitFor(BooleanSupplier done) throws InterruptedException {
    try {
      // Lets the clock run too, so that posted layout passes and delays come due.
      idleUntil(() -> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) layOutLists(d.getWindow().getDecorView());
        layOutLists(home.getWindow().getDecorView());
        return done.getAsBoolean();
      });
    } catch (AssertionError e) {
      Dialog d = ShadowDialog.getLatestDialog();
      throw new AssertionError(shown() + " shows: " + texts(home.getWindow().getDecorView()) + " dialog: "
          + (d == null ? null : texts(d.getWindow().getDecorView())), e);
    }
  }

  /**
   * Lays out lists whose adapter has rows but which hold no row views: under the emulator a list
   * filled after its first layout pass is not laid out again.
   */
  private static void layOutLists(View v) {
    if (v instanceof RecyclerView) {
      RecyclerView r = (RecyclerView) v;
      if (r.isShown() && r.getAdapter() != null && r.getAdapter().getItemCount() > 0 && r.getChildCount() == 0 && r.getWidth() > 0) {
        r.measure(View.MeasureSpec.makeMeasureSpec(r.getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        r.layout(r.getLeft(), r.getTop(), r.getRight(), r.getTop() + r.getMeasuredHeight());
      }
    } else if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) layOutLists(((android.view.ViewGroup) v).getChildAt(i));
    }
  }
}
