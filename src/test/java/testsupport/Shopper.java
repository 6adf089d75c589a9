package testsupport;

import static testsupport.AppHarness.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.di.AppModule;
import app.di.NavigationDirections;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.basket.BasketFragment;
import com.lanvetro.app.basket.BasketRepo;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.shop.plp.products.ProductsFragment;
import com.lanvetro.app.startup.splash.SplashActivity;
import com.lanvetro.app.zalmelin.adapter.ContentAssetAdapter;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Logs the stub's customer in through the app and finds what screens show. */
public final class Shopper {
  private Shopper() {}

  /** Launcher, welcome, log in as alice; returns the HomeActivity the welcome screen starts. */
  public static HomeActivity logInAndGoHome() throws Exception {
    Intent splash = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    Activity welcome = launch(nextStarted(launch(splash)));
    welcome.findViewById(R.id.welcome_login_button).performClick();
    Intent loginIntent = nextStarted(welcome);
    Activity login = launch(loginIntent);
    ((TextView) login.findViewById(R.id.login_email_edit_text)).setText("alice@example.com");
    ((TextView) login.findViewById(R.id.login_password_edit_text)).setText("password123");
    login.findViewById(R.id.login_button).performClick();
    try {
      idleUntil(login::isFinishing);
    } catch (AssertionError e) {
      app.error.handling.RetryActionError err = new androidx.lifecycle.ViewModelProvider((androidx.fragment.app.FragmentActivity) login)
          .get(com.lanvetro.app.startup.StartupViewModel.class).getErrorEvent().getValue();
      if (err != null && err.getThrowable() != null) err.getThrowable().printStackTrace();
      android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
      throw new AssertionError("login: " + texts(login.getWindow().getDecorView()) + " dialog: "
          + (d == null ? null : texts(d.getWindow().getDecorView())) + " toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
    }
    org.robolectric.Shadows.shadowOf(welcome).receiveResult(loginIntent, Activity.RESULT_OK, null);
    return launch(nextStarted(welcome));
  }

  /** Puts one black size 10 wrap dress in the customer's bag with the bag button of its tile in the dresses list (quick add), then goes back. */
  public static BasketRepo putDressInBasket(HomeActivity home) throws InterruptedException {
    home.getNavController().navigate(NavigationDirections.navigateToPlp().setCategoryId("womens-dresses").setTitle("Dresses"));
    waitFor(home, () -> shown(home) instanceof ProductsFragment && findText(shown(home).getView(), "Wrap Midi Dress") != null);
    shown(home).requireView().findViewById(R.id.single_column).performClick();
    View[] tile = new View[1];
    waitFor(home, () -> {
      tile[0] = findText(shown(home).getView(), "Wrap Midi Dress");
      while (tile[0] != null && tile[0].findViewById(R.id.product_1x1_buy_btn) == null) tile[0] = tile[0].getParent() instanceof View ? (View) tile[0].getParent() : null;
      return tile[0] != null;
    });
    Integer before = home.getViewModel().getBasketCount().getValue();
    tile[0].findViewById(R.id.product_1x1_buy_btn).performClick();
    pickSizeInSheet(home, 1).findViewById(R.id.add_to_bag_button).performClick();
    waitFor(home, () -> {
      Integer count = home.getViewModel().getBasketCount().getValue();
      return count != null && count > (before == null ? 0 : before);
    });
    home.getNavController().navigateUp();
    return AppModule.INSTANCE.provideBasketRepo(home);
  }

  /** Opens the bag from the bottom bar and checkout from the bag's own button, on a tall screen so that its rows all get laid out. */
  public static CheckoutActivity openCheckout(HomeActivity home) throws Exception {
    RuntimeEnvironment.setQualifiers("+h3000dp");
    home.findViewById(R.id.nav_item_bag).performClick();
    View[] button = new View[1];
    waitFor(home, () -> shown(home) instanceof BasketFragment && findText(shown(home).getView(), "Wrap Midi Dress") != null
        && (button[0] = shown(home).requireView().findViewById(R.id.checkout_button)).isShown());
    button[0].performClick();
    return launch(nextStarted(home));
  }

  /** The fragment Home's navigation host shows. */
  public static Fragment shown(HomeActivity home) {
    return home.getNavHost().getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Idles, letting the clock run so that posted layout passes and delays come due, until {@code done} holds. */
  public static void waitFor(Activity activity, BooleanSupplier done) throws InterruptedException {
    try {
      idleUntil(() -> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) layOutLists(d.getWindow().getDecorView());
        layOutLists(activity.getWindow().getDecorView());
        return done.getAsBoolean();
      });
    } catch (AssertionError e) {
      Dialog d = ShadowDialog.getLatestDialog();
      throw new AssertionError((activity instanceof HomeActivity ? shown((HomeActivity) activity) : activity) + " shows: "
          + texts(activity.getWindow().getDecorView()) + " dialog: " + (d == null ? null : texts(d.getWindow().getDecorView())), e);
    }
  }

  /** Waits for the size sheet the app opened, picks the size at {@code position} and returns the sheet once its add button is enabled. */
  public static View pickSizeInSheet(HomeActivity home, int position) throws InterruptedException {
    waitFor(home, () -> ShadowDialog.getLatestDialog() != null
        && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.size_recycler)).getAdapter() != null);
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    RecyclerView sizes = sheet.findViewById(R.id.size_recycler);
    waitFor(home, () -> sizes.findViewHolderForAdapterPosition(position) != null);
    sizes.findViewHolderForAdapterPosition(position).itemView.performClick();
    waitFor(home, sheet.findViewById(R.id.add_to_bag_button)::isEnabled);
    return sheet;
  }

  /** Picks row {@code position} of the drop-down list that {@code activity} shows in a popup window. */
  public static void pickInPopup(Activity activity, int position) throws InterruptedException {
    RecyclerView[] popup = new RecyclerView[1];
    idleUntil(() -> {
      for (View v : ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
        if (v.findViewById(R.id.popupRecycler) != null) popup[0] = v.findViewById(R.id.popupRecycler);
      }
      if (popup[0] == null) return false;
      popup[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      popup[0].layout(0, 0, 1080, 1920);
      return popup[0].findViewHolderForAdapterPosition(position) != null;
    });
    ((app.ui.TextViewHolder) popup[0].findViewHolderForAdapterPosition(position)).getContainer().performClick();
  }

  /** Whether the customer's basket, fetched through the app's BasketRepo, holds Premier. */
  public static boolean premierInBag(Context context) throws InterruptedException {
    Boolean[] inBag = new Boolean[1];
    AppModule.INSTANCE.provideBasketRepo(context).fetchBasket().map(b -> b.hasPremierInBasket()).subscribe(b -> inBag[0] = b, Throwable::printStackTrace);
    idleUntil(() -> inBag[0] != null);
    return inBag[0];
  }

  /** Waits until Home's shown fragment shows {@code text}. */
  public static void waitForText(HomeActivity home, String text) throws InterruptedException {
    try {
      idleUntil(() -> findText(shown(home).getView(), text) != null);
    } catch (AssertionError e) {
      throw new AssertionError(shown(home) + " shows: " + texts(home.getWindow().getDecorView()), e);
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
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layOutLists(((ViewGroup) v).getChildAt(i));
    }
  }

  /** The first shown view under {@code root} whose text contains {@code text} (any case), or null. */
  public static TextView findText(View root, String text) {
    if (root == null || !root.isShown()) return null;
    if (root instanceof TextView && ((TextView) root).getText().toString().toLowerCase().contains(text.toLowerCase())) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = findText(group.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The home feed's list under {@code v}, or null. */
  public static RecyclerView feedList(View v) {
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ContentAssetAdapter) return (RecyclerView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        RecyclerView found = feedList(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Clicks {@code view} or, when it has no click listener, its nearest ancestor that has one. */
  public static void tap(View view) {
    View target = view;
    while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
    target.performClick();
  }

  /** Whether the whole of {@code view} is on the screen: its visible rect is its full size. */
  public static boolean onScreen(View view) {
    Rect visible = new Rect();
    return view.isShown() && view.getGlobalVisibleRect(visible) && visible.width() == view.getWidth() && visible.height() == view.getHeight();
  }

  /** Scrolls the page that holds {@code view} up or down, half a screen at a time as a customer swipes, until the view is whole on the screen. */
  public static void scrollIntoView(View view) {
    ViewParent parent = view.getParent();
    while (!(parent instanceof NestedScrollView)) parent = parent.getParent();
    NestedScrollView page = (NestedScrollView) parent;
    int[] at = new int[2];
    int[] pageAt = new int[2];
    for (int i = 0; i < 20 && !onScreen(view); i++) {
      view.getLocationOnScreen(at);
      page.getLocationOnScreen(pageAt);
      page.scrollBy(0, (at[1] < pageAt[1] ? -1 : 1) * page.getHeight() / 2);
      shadowOf(Looper.getMainLooper()).idle();
    }
    if (!onScreen(view)) throw new AssertionError(view + " is not on the screen");
  }

  /** All shown texts under {@code root}, for failure messages. */
  public static String texts(View root) {
    StringBuilder out = new StringBuilder();
    collect(root, out);
    return out.toString();
  }

  private static void collect(View view, StringBuilder out) {
    if (view == null || !view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append(" | ");
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
  }
}
