package shop;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.gpshopper.boohooman.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BagQuantityTest extends BagTestBase {
  @Test
  public void changingTheQuantityUpdatesTheTotals() throws Exception {
    row("Wrap Midi Dress").findViewById(R.id.edit_button).performClick();
    waitFor(home, () -> ShadowDialog.getLatestDialog() != null
        && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.size_recycler)).getAdapter() != null);
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    RecyclerView sizes = sheet.findViewById(R.id.size_recycler);
    waitFor(home, () -> sizes.findViewHolderForAdapterPosition(1) != null);
    sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
    View update = sheet.findViewById(R.id.add_to_bag_button);
    waitFor(home, update::isEnabled);
    sheet.findViewById(R.id.increment).performClick();
    update.performClick();
    waitFor(home, () -> findText(shown(home).getView(), "56.00") != null);
  }
}
