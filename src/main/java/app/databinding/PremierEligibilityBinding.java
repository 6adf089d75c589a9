/*
 * Binds the premier eligibility view: a FrameLayout root with a postcode header and subheader, two
 * content asset views, a delivery list, a result title, a postcode input with its lookup button, a
 * lookup layout and an included progress layout. inflate builds the tree unattached and passes the
 * root to bind. bind resolves the nine direct children by id in a fixed order and then wraps the
 * included progress layout in its own binding. It builds the whole binding only after every lookup
 * succeeds, and the first id not found is reported in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.textfield.TextInputEditText;
import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class PremierEligibilityBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView checkPostcodeHeader;

  @NonNull
  public final AppCompatTextView checkPostcodeSubHeader;

  @NonNull
  public final ContentAssetView contentAssetViewInfo;

  @NonNull
  public final RecyclerView deliveryRecyclerView;

  @NonNull
  public final AppCompatTextView eligibilityResultTitle;

  @NonNull
  public final TextInputEditText postcodeInputEdit;

  @NonNull
  public final LanvetroButton postcodeLookupButton;

  @NonNull
  public final ContentAssetView premierNoPostcodeLookupAsset;

  @NonNull
  public final LinearLayout premierPostcodeLookupLayout;

  /**
   * The included progress layout is held as a nested binding rather than a view, so its children
   * are reached through this field.
   */
  @NonNull
  public final ProgressLayoutBinding progressLayout;

  /**
   * Stores the resolved views and the nested binding as given; nothing here checks them, so
   * callers other than bind must supply views from one tree.
   */
  public PremierEligibilityBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView checkPostcodeHeader,
      @NonNull AppCompatTextView checkPostcodeSubHeader,
      @NonNull ContentAssetView contentAssetViewInfo, @NonNull RecyclerView deliveryRecyclerView,
      @NonNull AppCompatTextView eligibilityResultTitle, @NonNull TextInputEditText postcodeInputEdit,
      @NonNull LanvetroButton postcodeLookupButton,
      @NonNull ContentAssetView premierNoPostcodeLookupAsset,
      @NonNull LinearLayout premierPostcodeLookupLayout, @NonNull ProgressLayoutBinding progressLayout) {
    this.rootView = rootView;
    this.checkPostcodeHeader = checkPostcodeHeader;
    this.checkPostcodeSubHeader = checkPostcodeSubHeader;
    this.contentAssetViewInfo = contentAssetViewInfo;
    this.deliveryRecyclerView = deliveryRecyclerView;
    this.eligibilityResultTitle = eligibilityResultTitle;
    this.postcodeInputEdit = postcodeInputEdit;
    this.postcodeLookupButton = postcodeLookupButton;
    this.premierNoPostcodeLookupAsset = premierNoPostcodeLookupAsset;
    this.premierPostcodeLookupLayout = premierPostcodeLookupLayout;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public static PremierEligibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off hands bind the view's own root rather than the parent that an
    // attached inflate would return.
    View root = inflater.inflate(R.layout.view_premier_eligibility, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremierEligibilityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each step overwrites id before its lookup, so a break carries exactly the absent child's id.
    // For example, if only the input field is missing, the header, subheader, asset view, list and
    // result title all pass, and the break reports the input field.
    missingId: {
      id = R.id.check_postcode_header;
      AppCompatTextView checkPostcodeHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkPostcodeHeader == null) {
        break missingId;
      }

      id = R.id.check_postcode_sub_header;
      AppCompatTextView checkPostcodeSubHeader =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (checkPostcodeSubHeader == null) {
        break missingId;
      }

      id = R.id.contentAssetViewInfo;
      // Both content asset views are cast to the same type and differ only by the id they are
      // found with.
      ContentAssetView contentAssetViewInfo = (ContentAssetView) ViewBindings.findChildViewById(rootView, id);
      if (contentAssetViewInfo == null) {
        break missingId;
      }

      id = R.id.deliveryRecyclerView;
      RecyclerView deliveryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryRecyclerView == null) {
        break missingId;
      }

      id = R.id.eligibilityResultTitle;
      AppCompatTextView eligibilityResultTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (eligibilityResultTitle == null) {
        break missingId;
      }

      id = R.id.postcode_input_edit;
      TextInputEditText postcodeInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (postcodeInputEdit == null) {
        break missingId;
      }

      id = R.id.postcode_lookup_button;
      LanvetroButton postcodeLookupButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (postcodeLookupButton == null) {
        break missingId;
      }

      id = R.id.premier_no_post_code_lookup_asset;
      ContentAssetView premierNoPostcodeLookupAsset =
          (ContentAssetView) ViewBindings.findChildViewById(rootView, id);
      if (premierNoPostcodeLookupAsset == null) {
        break missingId;
      }

      id = R.id.premier_post_code_lookup_layout;
      LinearLayout premierPostcodeLookupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (premierPostcodeLookupLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      // Only the included layout's root is checked here. Its children are resolved by
      // ProgressLayoutBinding.bind.
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The nested binding is built before the outer one, so a returned binding always holds a
      // resolved progress layout.
      ProgressLayoutBinding binding_progressLayout = ProgressLayoutBinding.bind(progressLayout);

      // The root is cast to FrameLayout rather than looked up.
      return new PremierEligibilityBinding((FrameLayout) rootView, checkPostcodeHeader,
          checkPostcodeSubHeader, contentAssetViewInfo, deliveryRecyclerView,
          eligibilityResultTitle, postcodeInputEdit, postcodeLookupButton,
          premierNoPostcodeLookupAsset, premierPostcodeLookupLayout, binding_progressLayout);
    }
    // The failing id is converted to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
