/*
 * Declares the typed view holder for the asset drop strip layout. It has two bindable variables,
 * style and asset, whose setters a concrete subclass must supply. Both inflate overloads load the
 * same layout through the data binding library. The shorter one uses the library's default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetDropStrip;
import com.google.android.material.button.MaterialButton;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;

public abstract class AssetDropStripBinding extends ViewDataBinding 
{

    @NonNull
    public final AppCompatImageButton stripClose;
    @NonNull
    public final MaterialButton stripAction;
    @NonNull
    public final View stripDivider;
    @NonNull
    public final View stripBackground;
    @NonNull
    public final AppCompatTextView stripTitle;
    /**
     * The constructor sets neither style nor asset, so both are null until they are assigned.
     */
    @Nullable
    public ContentActions style;
    @Nullable
    public ContentAssetDropStrip asset;

    public AssetDropStripBinding(
	Object bindingComponent,
	View root,
	int localFieldCount,
	@NonNull
	View stripBackground,
	@NonNull
	AppCompatTextView stripTitle,
	@NonNull
	MaterialButton stripAction,
	@NonNull
	AppCompatImageButton stripClose,
	@NonNull
	View stripDivider
    ) {
        // localFieldCount is handed to ViewDataBinding, which sizes its tracking of observable
        // fields from it.
        super(bindingComponent, root, localFieldCount);
        this.stripClose = stripClose;
        this.stripAction = stripAction;
        this.stripDivider = stripDivider;
        this.stripBackground = stripBackground;
        this.stripTitle = stripTitle;
    }
    public abstract void setStyle(@Nullable ContentActions style);
    public abstract void setAsset(@Nullable ContentAssetDropStrip asset);

	@NonNull
	public static AssetDropStripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachParent) {
		return inflate(inflater, parent, attachParent, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static AssetDropStripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach,
			@Nullable Object component) {
		// inflateInternal returns a ViewDataBinding whose concrete class depends on the layout.
		// The cast succeeds only if item_asset_drop_strip maps to a subclass of this type.
		return (AssetDropStripBinding)inflateInternal(inflater, R.layout.item_asset_drop_strip, parent, attach, component);
	}
}
