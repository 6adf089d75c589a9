/*
 * Binds the contact-preferences screen. It maps the inflated view tree into a 9-slot array, passes
 * the toolbar, content asset, footer, included preferences layout and other views to the base
 * binding, and keeps its own root and content layouts. Its only observed dependency is the
 * included preferences binding: a change reported by that child sets bit 0, while invalidateAll
 * sets bit 1 and also invalidates the child. executeBindings reads and clears the flags under the
 * lock, calls setConsent(true) on the child only after a full invalidation, and then always runs
 * the child's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.TermsAndPrivacy;
import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public class ContactPreferencesBinding extends ProfileContactPreferencesBinding {

	public static final ViewDataBinding.IncludedLayouts includes;
	public static final SparseIntArray viewsWithIds;

	static {
		// Slot 1, the content LinearLayout, hosts one included layout whose binding lands in slot
		// 3; the 9 here matches the slot count given to mapBindings.
		includes = new ViewDataBinding.IncludedLayouts(9);
		includes.setIncludes(1, new String[]{"global_contact_prefs_elements"}, new int[]{3}, new int[]{R.layout.global_contact_prefs_elements});

		// These ids take fixed slots 2 and 4 to 8; slots 0, 1 and 3 come from the root, the
		// content layout and the include.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.app_bar, 2);
		viewsWithIds.put(R.id.scroll_view, 4);
		viewsWithIds.put(R.id.contact_preferences_content_asset, 5);
		viewsWithIds.put(R.id.terms_privacy_btn, 6);
		viewsWithIds.put(R.id.footer, 7);
		viewsWithIds.put(R.id.zero_state_view, 8);
	}

	public final RelativeLayout rootLayout;
	public final LinearLayout contentLayout;
	// bit 0: included preferences changed, bit 1: invalidate all
	public long dirtyFlags;

	public ContactPreferencesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 2L;
		}

		this.preferencesLayout.invalidateAll();
		this.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch(localFieldId) {
			case 0:
				// Local field 0 is the included preferences binding, the single observable
				// announced to the base by the count of 1 in the constructor.
				return this.onChangeElements((GlobalContactPrefsElementsBinding)object, fieldId);
			default:
				return false;
		}
	}

	public final boolean onChangeElements(GlobalContactPrefsElementsBinding elements, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 1L;
			}

			return true;
		} else {
			return false;
		}
	}


	@Override
	public void executeBindings() {
		long dirty;
		synchronized(this)
		{
			dirty = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		// Only a full invalidation (bit 1) sets consent. A change from the child (bit 0) skips
		// this and just re-executes the child below.
		if ((dirty & 2L) != 0L) {
			preferencesLayout.setConsent(true);
		}

		ViewDataBinding.executeBindingsOn(preferencesLayout);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}

		// Clear flags here still count as pending if the included binding has work, so a flush
		// covers both.
		return this.preferencesLayout.hasPendingBindings();
	}

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

	public ContactPreferencesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 2 may be empty, in which case a null toolbar binding is passed up instead of
		// calling bind on a missing view.
		super(bindingComponent, root, 1, bindings[2] != null ? ToolbarBinding.bind((View)bindings[2]) : null, (ContentAssetView)bindings[5], (FrameLayout)bindings[7], (GlobalContactPrefsElementsBinding)bindings[3], (NestedScrollView)bindings[4], (TermsAndPrivacy)bindings[6], (ZeroStateView)bindings[8]);
		this.dirtyFlags = -1L;
		this.setContainedBinding(this.preferencesLayout);
		this.rootLayout = (RelativeLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.contentLayout = (LinearLayout)bindings[1];
		this.contentLayout.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}
}
