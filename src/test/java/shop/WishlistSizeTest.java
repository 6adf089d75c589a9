/*
 * Edits the slip dress's size in the two-item wishlist that the base class opens. It taps the
 * row's edit button, picks the size at adapter position 2 in the sheet and saves. It then checks
 * the row on screen and the list the backend stored.
 */
package shop;

import static org.junit.Assert.assertTrue;
import static testsupport.Shopper.*;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.gpshopper.boohooman.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WishlistSizeTest extends WishlistTwoItemsBase {
  @Test
  public void editingAnItemsSizeSavesTheNewSize() throws Exception {
    row("Satin Slip Dress").findViewById(R.id.wishlist_small_edit_button).performClick();
    // A row's view holder exists only once the sheet's list has laid it out, which waitFor forces
    // on each pass.
    waitFor(home, () -> ShadowDialog.getLatestDialog() != null
        && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.size_recycler)).findViewHolderForAdapterPosition(2) != null);
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    ((RecyclerView) sheet.findViewById(R.id.size_recycler)).findViewHolderForAdapterPosition(2).itemView.performClick();
    View save = sheet.findViewById(R.id.add_to_bag_button);
    waitFor(home, save::isEnabled);
    save.performClick();
    waitFor(home, () -> listed().stream().anyMatch(i -> i.getProduct_id().equals("DRS002-green-12")));
    RecyclerView list = shown(home).requireView().findViewById(R.id.recycler_view);
    // Rows below the first lie off the emulated screen, so the list scrolls to the end before
    // row() searches its shown views.
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    waitFor(home, () -> row("Satin Slip Dress") != null && findText(row("Satin Slip Dress"), "Size 12") != null);
    String saved = get("/uk/customers/c0001/product_lists/wl1");
    // Reads the stored list over HTTP: the size 12 id is present, the size 10 id is gone and the
    // vest is untouched.
    assertTrue(saved, saved.contains("\"DRS002-green-12\"") && !saved.contains("\"DRS002-green-10\"") && saved.contains("\"TOP003-white-M\""));
  }
}
