/*
 * Binds a message row layout that declares no variables. Five child views are mapped into slots 1
 * to 5 by id and the ConstraintLayout root into slot 0, and then handed to the base binding. The
 * flags are bookkeeping only: invalidateAll sets bit 1 and requests a rebind, executeBindings just
 * clears them, and hasPendingBindings reports whether any is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorsalin.sdk.R;

public class NotificationItemBinding extends ItemMessageBinding  {

	public static final ViewDataBinding.IncludedLayouts includes;
	public static final SparseIntArray viewsWithIds;

	static {
		includes = null;
		viewsWithIds = new SparseIntArray();
		// Ids for image and title come from the com.dorsalin.sdk R class, and the rest from the
		// app's R class. Each lookup must use the same class the layout's ids resolve to.
		viewsWithIds.put(R.id.image, 1);
		viewsWithIds.put(R.id.title, 2);
		viewsWithIds.put(com.gpshopper.boohooman.R.id.unread_indicator, 3);
		viewsWithIds.put(com.gpshopper.boohooman.R.id.body, 4);
		viewsWithIds.put(com.gpshopper.boohooman.R.id.timestamp, 5);
	}

	public final ConstraintLayout rootLayout;
	public long dirtyFlags;

	public NotificationItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The 6 slots are the root plus the five ids registered above.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			this.dirtyFlags = 2L;
		}

		this.requestRebind();
	}

	@Override
	public void executeBindings() {
		synchronized(this)
		{
			// No view is updated; only the flags are reset, so hasPendingBindings turns false
			// after each pass.
			this.dirtyFlags = 0L;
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
    // Stores nothing and returns true for every variableId.
    return variableSet;
  }

	public NotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are passed in the order 4, 1, 5, 2, 3 to fit the base constructor's parameters,
		// not the order the ids were registered.
		super(bindingComponent, root, 0, (AppCompatTextView)bindings[4], (AppCompatImageView)bindings[1], (AppCompatTextView)bindings[5], (AppCompatTextView)bindings[2], (View)bindings[3]);
		// -1 sets every bit until invalidateAll, just below, narrows the flags to bit 1.
		this.dirtyFlags = -1L;
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The base was given 0 observable fields, so no change can be reported.
		return false;
	}
}
