/*
 * Binds the find-address screen layout, which declares no variables here, so its job is to locate
 * the screen's views and hand them to the superclass. The static table maps fifteen view ids to
 * slots 1 to 15 of a sixteen-slot array that mapBindings fills; the root takes slot 0 and the
 * second constructor casts each slot to its view type. executeBindings has no views to update and
 * just clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.LanvetroValidationEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

public class FindAddressBindingImpl extends ActivityFindAddressBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each slot number must match the index the constructor reads for that view; if two were
    // swapped, the cast would fail with a ClassCastException or hand the wrong view to the
    // superclass.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.find_address_toolbar, 1);
    sViewsWithIds.put(R.id.fa_lookup_container, 2);
    sViewsWithIds.put(R.id.fa_post_code_image_view, 3);
    sViewsWithIds.put(R.id.fa_lookup_input_layout, 4);
    sViewsWithIds.put(R.id.fa_lookup_edit_text, 5);
    sViewsWithIds.put(R.id.fa_clear_search_button, 6);
    sViewsWithIds.put(R.id.fa_map, 7);
    sViewsWithIds.put(R.id.fa_location_error, 8);
    sViewsWithIds.put(R.id.fa_locate_me_button, 9);
    sViewsWithIds.put(R.id.fa_list_recycler_view, 10);
    sViewsWithIds.put(R.id.fa_loading_view, 11);
    sViewsWithIds.put(R.id.fa_selected_info_container, 12);
    sViewsWithIds.put(R.id.fa_information_locations_text_view, 13);
    sViewsWithIds.put(R.id.fa_selected_button_container, 14);
    sViewsWithIds.put(R.id.fa_selected_location_button, 15);
  }

  // views
  public final RelativeLayout rootLayout;

  /**
   * Starts at -1, but the constructor's invalidateAll sets it to 2.
   */
  public long dirtyFlags = -1;

  public FindAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Sixteen is one slot for the root plus the fifteen ids registered in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  public FindAddressBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageButton) bindings[6]
        , (AppCompatTextView) bindings[13]
        , (RecyclerView) bindings[10]
        , (RelativeLayout) bindings[11]
        , (AppCompatImageView) bindings[9]
        , (LinearLayout) bindings[8]
        , (RelativeLayout) bindings[2]
        , (LanvetroValidationEditText) bindings[5]
        , (TextInputLayout) bindings[4]
        , (FragmentContainerView) bindings[7]
        , (AppCompatImageView) bindings[3]
        , (FrameLayout) bindings[14]
        , (LinearLayout) bindings[12]
        , (LanvetroButton) bindings[15]
        , (Toolbar) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the binding pending, so the first executeBindings runs and clears the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is all that is needed; once they are 0, hasPendingBindings reports false.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable,
      int bindingComponentLayoutId) {
    return false;
  }
}
