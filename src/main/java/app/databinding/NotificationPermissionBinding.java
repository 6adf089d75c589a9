/*
 * Binds the notification permission dialog, which has no variables. The root, a content asset view
 * and a prompt text view come from slots 0 to 2, and the dialog content and the two buttons from
 * id slots 3 to 5. All display work happens on a full invalidation: invalidateAll sets bit 0, and
 * executeBindings then loads a fixed content asset key into the asset view, sets its scale type to
 * center-crop and fills the prompt text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;


import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public class NotificationPermissionBinding extends DialogNotificationPermissionBinding  {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts includes = null;
	public static final SparseIntArray viewsWithIds;

	static {
		SparseIntArray ids = new SparseIntArray();
		// ids and viewsWithIds are the same object, so puts through either name land in one map.
		viewsWithIds = ids;
		ids.put(R.id.dialog_content, 3);
		viewsWithIds.put(R.id.negative, 4);
		viewsWithIds.put(R.id.positive, 5);
	}

	@NonNull
	public final RelativeLayout rootLayout;
	@NonNull
	public final AppCompatTextView promptText;
	public long dirtyFlags;

	public NotificationPermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The 6 slots are the three views in slots 0 to 2 plus the three ids registered above.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			this.dirtyFlags = 1L;
		}

		this.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirty;
		synchronized(this) {
			dirty = dirtyFlags;
			dirtyFlags = 0L;
		}

		// Only invalidateAll sets bit 0, both in the constructor and in later calls, so these
		// views are refreshed only then.
		if ((dirty & 1L) != 0L) {
			ContentAssetView.loadAssetFromView(contentAsset, "APP-NOTIFICATION-PERMISSION-PROMPT");
			ContentAssetView.setScaleTypeFromView(contentAsset, ImageView.ScaleType.CENTER_CROP);
			// The prompt string is a format with one argument, filled with app_name taken from the
			// com.dorsalin.sdk R class.
			TextViewBindingAdapter.setText(promptText, String.format(promptText.getResources().getString(R.string.notifications_prompt_first_time_bullet1), this.promptText.getResources().getString(com.dorsalin.sdk.R.string.app_name)));
		}
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return this.dirtyFlags != 0;
		}
	}

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Stores nothing and returns true for every variableId.
    return variableSet;
  }

	public NotificationPermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ContentAssetView)bindings[1], (LinearLayout)bindings[3], (LanvetroButton)bindings[4], (LanvetroButton)bindings[5]);
		// -1 marks every bit until invalidateAll below resets the flags to exactly bit 0.
		this.dirtyFlags = -1L;
		contentAsset.setTag(null);
		this.rootLayout = (RelativeLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.promptText = (AppCompatTextView)bindings[2];
		this.promptText.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

}
