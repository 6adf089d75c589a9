/*
 * Declares the abstract binding for a landing intro item. It holds six view references
 * (background, overlay, image and three text views) and a bindable landingIntro model, whose
 * setter a concrete subclass must implement to push the model into those views. Static factories
 * inflate item_asset_landing_intro through ViewDataBinding.inflateInternal, using the default
 * binding component unless one is supplied.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetLandingIntro;
import com.lanvetro.app.utils.GlideImageView;
import com.gpshopper.boohooman.R;

public abstract class ItemAssetLandingIntroBinding extends ViewDataBinding {
    @NonNull
    public final View backgroundView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final GlideImageView image;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView ctaText;
    @NonNull
    public final View overlayView;

    @Bindable
    public ContentAssetLandingIntro landingIntro;

    public ItemAssetLandingIntroBinding(Object data, View root, int flag, View backgroundView, AppCompatTextView titleText, GlideImageView image, AppCompatTextView subtitleText, AppCompatTextView ctaText, View overlayView) {
        super(data, root, flag);
        this.backgroundView = backgroundView;
        this.titleText = titleText;
        this.image = image;
        this.subtitleText = subtitleText;
        this.ctaText = ctaText;
        this.overlayView = overlayView;

    }

    public abstract void setLandingIntro(@Nullable ContentAssetLandingIntro contentAssetLandingIntro);

    @NonNull
    public static ItemAssetLandingIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params and, when attachToParent is true, the container the new
        // view is added to.
        return inflateWithBinding(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAssetLandingIntroBinding inflateWithBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast assumes the binding created for this layout is a subclass of this type.
        return (ItemAssetLandingIntroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_landing_intro, parent, attachToParent, bindingComponent);
    }


}
