/*
 * Binds an accordion content asset. The layout has two views used as header and footer, a relative
 * layout and a recycler view, mapped into 5 slots with no included layouts and no observed fields.
 * Setting the accordion marks bit 0 and requests a rebind. executeBindings clears the flags and,
 * when bit 0 or the full-invalidation bit 2 is set, reads top and bottom padding from the asset
 * using the root's context and applies them as heights to the header and footer. The view model is
 * only stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.content2.ContentActions;

import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAsset;
import com.lanvetro.app.zalmelin.models.ContentAssetAccordion;
import com.github.florent37.expansionpanel.viewgroup.ExpansionsViewGroupRelativeLayout;
import com.gpshopper.boohooman.R;

public class ContentAssetAccordionBinding extends ItemAssetAccordionBinding {

	public static final ViewDataBinding.IncludedLayouts includes;
	public static final SparseIntArray viewsWithIds;

	static {
		includes = null;
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.relative_layout, 3);
		viewsWithIds.put(R.id.recycler_view, 4);
	}

	public final LinearLayout rootLayout;
	// bit 0: accordion changed, bit 2: invalidate all
	public long dirtyFlags;

	public ContentAssetAccordionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			this.dirtyFlags = 4L;
		}

		this.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The constructor registers a count of 0 observable fields, so no field change can arrive
		// here.
		return false;
	}

	@Override
	public void setViewModel(@Nullable ContentActions viewModel) {
		// Only the field is assigned; no flag is set and no rebind is requested.
		this.mViewModel = viewModel;

	}

	@Override
	public void setAccordion(@Nullable ContentAssetAccordion accordion) {
		this.mAccordion = accordion;
		synchronized(this) {
			this.dirtyFlags |= 1L;
		}

		// Property id 17 is the same id that setVariable routes to setAccordion.
		this.notifyPropertyChanged(17);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		float bottomPadding = 0.0F;
		long dirty;
		synchronized(this)
		{
			dirty = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		ContentAsset asset = this.mAccordion;
		// Mask 5 covers bit 0 (accordion set) and bit 2 (invalidateAll). After setAccordion, dirty
		// is 1 and 1 & 5 = 1, so the heights are reapplied.
		long accordionDirty = dirty & 5L;
		float topPadding;
		// With no accordion, both paddings stay 0.0F, so a null asset still sets both heights to
		// zero when the flags are dirty.
		if (accordionDirty != 0L && asset != null) {
			topPadding = asset.getTopPadding(getRoot().getContext());
			bottomPadding = asset.getBottomPadding(getRoot().getContext());
		} else {
			topPadding = 0.0F;
		}

		if (accordionDirty != 0L) {
			BindingAdapters.setLayoutHeight(header, bottomPadding);
			BindingAdapters.setLayoutHeight(footer, topPadding);
		}

	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0L;
		}
	}

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (29 == variableId) {
      setViewModel((ContentActions) variable);
    } else if (17 == variableId) {
      setAccordion((ContentAssetAccordion) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

	public ContentAssetAccordionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (View)bindings[2], (RecyclerView)bindings[4], (ExpansionsViewGroupRelativeLayout)bindings[3], (View)bindings[1]);
		this.dirtyFlags = -1L;
		this.header.setTag(null);
		this.rootLayout = (LinearLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.footer.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

}
