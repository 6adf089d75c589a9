/*
 * Abstract data-binding class for the item_asset_pager_banner layout: a dots indicator and a
 * ViewPager2, plus two bindable variables, the pager asset and a content-actions view model. The
 * setters are abstract, so how those variables reach the views is left to a concrete binding. Both
 * inflate overloads go through inflateInternal, the shorter one supplying the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvetro.app.zalmelin.models.ContentAssetPager;
import com.lanvetro.app.views.ImageDotsIndicatorView;
import com.gpshopper.boohooman.R;

import app.content2.ContentActions;

public abstract class AssetPagerBannerBinding extends ViewDataBinding
{
    public final ImageDotsIndicatorView indicator;
    public final ViewPager2 pager;
    /**
     * Not final and not set by the constructor, so both variable fields stay null until assigned.
     */
    public ContentAssetPager asset;
    public ContentActions viewModel;
    
    public AssetPagerBannerBinding(final Object o, final View view, final int n, final ImageDotsIndicatorView indicator, final ViewPager2 pager) {
        super(o, view, n);
        this.indicator = indicator;
        this.pager = pager;
    }
    
    public static AssetPagerBannerBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static AssetPagerBannerBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        // The cast assumes the binding the runtime creates for this layout is a subclass of this
        // type.
        return (AssetPagerBannerBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_asset_pager_banner, viewGroup, b, o);
    }
    
    public abstract void setAsset(final ContentAssetPager p0);
    
    public abstract void setViewModel(final ContentActions p0);
}
