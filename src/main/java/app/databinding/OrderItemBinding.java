/*
 * Abstract data binding for an order list row, with the bound order kept in mOrderItem. It holds
 * these views: title and subtitle texts, three product images, price, quantity and total texts,
 * status and date texts, a divider, an action button and a menu button. The static inflate methods
 * pass item_order to the data binding runtime. The runtime constructs the concrete subclass, which
 * implements setOrderItem().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.utils.GlideImageView;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.mobile.service.retro.model.OrderListItem;
import com.gpshopper.boohooman.R;

public abstract class OrderItemBinding extends ViewDataBinding {

    public final LinearLayout actionContainer;

    public final LanvetroButton actionButton;

    public final AppCompatTextView dateText;

    public final View dividerView;

    public final ImageButton menuButton;

    public final GlideImageView thirdImage;

    public final GlideImageView secondImage;

    public final GlideImageView productImage;

    public final AppCompatTextView quantityText;

    public final LinearLayout priceContainer;

    public final AppCompatTextView priceText;

    public final AppCompatTextView statusText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView totalText;

    /**
     * Starts as null and is expected to be written by the subclass's setOrderItem().
     * getOrderItem() returns it unchanged.
     */
    public OrderListItem mOrderItem;

    /**
     * Parameters arrive in layout order, not field order. Several share a type, such as the
     * AppCompatTextView texts and the three GlideImageView images, so a caller that swaps two of
     * them compiles but binds the wrong views.
     */
    public OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dividerView, AppCompatTextView titleText, AppCompatTextView subtitleText,
            GlideImageView productImage, GlideImageView secondImage, GlideImageView thirdImage,
            LinearLayout priceContainer, AppCompatTextView priceText,
            LinearLayout actionContainer, AppCompatTextView statusText, AppCompatTextView dateText,
            AppCompatTextView quantityText, AppCompatTextView totalText, LanvetroButton actionButton,
            ImageButton menuButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.productImage = productImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.priceContainer = priceContainer;
        this.priceText = priceText;
        this.actionContainer = actionContainer;
        this.statusText = statusText;
        this.dateText = dateText;
        this.quantityText = quantityText;
        this.totalText = totalText;
        this.actionButton = actionButton;
        this.menuButton = menuButton;
    }

    public abstract void setOrderItem(OrderListItem orderItem);

    public OrderListItem getOrderItem() {
        return mOrderItem;
    }

    /**
     * Delegates with DataBindingUtil's default component. When attachToRoot is true, root must be
     * non-null.
     */
    public static OrderItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component. The runtime's binding for item_order is returned cast
     * to OrderItemBinding.
     */
    @Deprecated
    public static OrderItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (OrderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_order, root, attachToRoot, component);
    }
}
