package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.CheckoutActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BagTest extends BagTestBase {
  @Test
  public void showsTheLineAndRemovingItLeavesTheEmptyBag() throws Exception {
    assertNotNull(findText(row("Wrap Midi Dress"), "Wrap Midi Dress"));
    row("Wrap Midi Dress").findViewById(R.id.delete_button).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(R.id.negative_button).performClick();
    waitFor(() -> findText(shown().getView(), "Your bag is empty") != null);
    assertEquals(Integer.valueOf(0), home.getViewModel().getBasketCount().getValue());
  }
}
