package shop;

import static testsupport.Shopper.*;

import android.app.Dialog;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The app config here allows at most 5 items in the bag; alice's bag holds 5. */
public class BagLimitTest extends BagTestBase {
  @Override
  void seed(JsonObject data) {
    data.getAsJsonObject("content").getAsJsonObject("mobile_app_config").getAsJsonObject("c_JSONData").addProperty("bag_items_max", 5);
  }

  @Test
  public void changingALineSoTheBagWouldHoldMoreThanItsLimitShowsTheBagLimitMessage() throws Exception {
    // four black size 10 and one red size 10; as black size 10 the red line would make 6 items in all
    BagItemLimitTest.addToBasket(home, BagItemLimitTest.item("DRS001-black-10", 3), BagItemLimitTest.item("DRS001-red-10", 1));
    BagItemLimitTest.changeTheRedLineToBlackSize10(home);
    waitFor(home, () -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "no more than 5 items per bag") != null;
    });
  }
}
