/*
 * Shows a customer's orders in a RecyclerView, where items with no order number become empty
 * header rows and the rest become order cards. getItemViewType picks type 1 or 2,
 * onCreateViewHolder inflates and sizes the matching layout, and onBindViewHolder hands the item
 * to that holder's bind. An order card's bind builds a bold total with an item count, a status
 * line that depends on whether the order is still updating, and up to three product thumbnails
 * loaded through a shared image request manager. Taps on a card reach the listener only for orders
 * that are not updating.
 */
package com.lanvetro.app.home.profile.orders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvetro.app.home.profile.appsettings.SettingsRepo;
import com.lanvetro.mobile.service.retro.model.OrderListItem;
import com.gpshopper.boohooman.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import lib.mobile.core.ui.list.listener.ItemClickListener;
import lib.mobile.core.util.DeliveryDateFormatter;
import lib.mobile.core.util.HtmlTextUtils;
import lib.mobile.core.util.ImageUrlUtils;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class OrdersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The caller's list itself, not a copy; adapter positions index straight into it.
     */
    public List<OrderListItem> orders;
    public final Context context;
    public final ItemClickListener<OrderListItem> listener;

    public final RequestManager requestManager;

    /**
     * Always false from the only constructor, so cards use the vertical layout at full width, with
     * three image slots and a visible button.
     */
    public final boolean horizontal;

    /**
     * Set to 3 by the constructor; it caps how many image urls the thumbnail loop loads.
     */
    public int maxImages = 0;

    public OrdersListAdapter(Context context, List<OrderListItem> orders, ItemClickListener<OrderListItem> listener) {

        this.context = context;
        this.orders = orders;
        this.listener = listener;
        this.horizontal = false;
        this.maxImages = 3;

        // Every load through this manager skips Glide's memory cache, so thumbnails come from the
        // disk cache or the network each time a row is bound.
        this.requestManager = Glide.with(context).applyDefaultRequestOptions(new RequestOptions().skipMemoryCache(true));

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();

        switch (viewType) {

            case 2:
                ((ViewHolder2) holder).bind(orders.get(position));

                break;
            case 1:
                ((HeaderViewHolder) holder).bind(orders.get(position));
                break;

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a view type other than 1 or 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 2:
                int layout;

                if (horizontal) {
                    layout = R.layout.profile_orders_list_item_horizontal;
                } else {
                    layout = R.layout.profile_orders_list_item_vertical;
                }

                View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);


                // Card width follows the parent: in a 1000 px wide list a horizontal card is 800
                // px wide and a vertical one is 1000 px.
                int deviceWidth = parent.getWidth();
                if (horizontal) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = (int) (deviceWidth * 0.8d);
                    view.setLayoutParams(lp);
                } else {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = deviceWidth;
                    view.setLayoutParams(lp);
                }

                holder = new ViewHolder2(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_orders_list_header, parent, false);

                holder = new HeaderViewHolder(view);

                break;
        }


        return holder;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    // items without an order number are shown as headers
    @Override
    public int getItemViewType(int position) {
        return orders.get(position).getOrderNumber() == null ? 1 : 2;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Header rows show only their layout; nothing is set from the item.
         */
        public void bind(OrderListItem orderListItem) {

        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {


        @BindView(R.id.order_date)
        public TextView order_date;

        @BindView(R.id.order_total)
        public TextView order_total;

        @BindView(R.id.textExtraInfo)
        public TextView textExtraInfo;

        @BindView(R.id.imageProduct_1)
        public ImageView imageProduct_1;

        @BindView(R.id.imageProduct_2)
        public ImageView imageProduct_2;

        @BindView(R.id.imageProduct_3)
        public ImageView imageProduct_3;

        @BindView(R.id.buttonView)
        public AppCompatButton buttonView;

        @BindView(R.id.extraImageCountContainer)
        public View extraImageCountContainer;

        @BindView(R.id.textViewExtraImageCount)
        public TextView textViewExtraImageCount;

        public ViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Row taps and button taps both report the same item through onItemClick.
         */
        private void onRowClick(OrderListItem orderListItem, View view) {
            listener.onItemClick(orderListItem);
        }

        private void onButtonClick(OrderListItem orderListItem, View view) {
            listener.onItemClick(orderListItem);
        }

        public void bind(OrderListItem item) {


            order_date.setText(item.getLocalisedDate(context));

            // One sku gives the single-item string, and any other count, zero included, gives the
            // n_items string with the number, e.g. "3"; a null sku list leaves it empty, so the
            // total ends in "()".
            StringBuilder countText = new StringBuilder();

            if (item.getProductSkus() != null) {
                if (item.getProductSkus().size() == 1) {
                    countText.append(context.getString(R.string.item));
                } else {
                    countText.append(context.getString(R.string.n_items, String.valueOf(item.getProductSkus().size())));
                }
            }


            // A null or zero total becomes "0.00"; any other value uses its own toString, so 12.5
            // shows as "12.5" when no formatted total exists.
            String total = item.getOrderTotal() != null && item.getOrderTotal().doubleValue() != 0.0 ? item.getOrderTotal().toString() : "0.00";

            SpannableStringBuilder builder = new SpannableStringBuilder();

            // A ready-formatted total wins; otherwise GBP and EUR get a leading pound or euro
            // sign, e.g. "£20.00", and other codes get a trailing code, e.g. "20.00 USD".
            if (item.getOrderTotalFormatted() != null) {
                builder.append(item.getOrderTotalFormatted());
            } else {

                switch (item.getOrderCurrency()) {
                    case "GBP":
                        builder.append(String.format("%s%s", "\u00a3", total));

                        break;
                    case "EUR":
                        builder.append(String.format("%s%s", "\u20ac", total));
                        break;

                    default:
                        builder.append(String.format("%s %s", total, item.getOrderCurrency()));
                        break;
                }
            }

            // The bold span is added before the count is appended and is exclusive at its end, so
            // only the amount is bold.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // More than two skus put the count on its own line: three skus give the amount, a line
            // break, then the count text in parentheses.
            if (item.getProductSkus() != null && item.getProductSkus().size() > 2) {
                builder.append("\n");
            } else {
                builder.append(" ");
            }

            builder.append("(");
            builder.append(countText);
            builder.append(")");


            order_total.setText(builder);


            Spanned sp;

            // An updating order shows its placed date and puts its status on the button; otherwise
            // the status is bold in the text, followed by the expected date, and the button reads
            // View.
            if (item.isOrderUpdating()) {

                sp = HtmlTextUtils.htmlHelper.fromHtml(String.format("%s %s",
                        context.getString(R.string.Placed),
                        item.getLocalisedDate(context)));
                buttonView.setText(item.getOrderStatus(context));
            } else {

                String date;

                // With MENA settings the expected date is shown as returned; otherwise
                // DeliveryDateFormatter reformats it first.
                if (new SettingsRepo(context).m().isMENA()) {
                    date = item.getExpectedDeliveryDate(context);
                } else {
                    date = DeliveryDateFormatter.format(context, item.getExpectedDeliveryDate(context));
                }
                // Only a non-empty date is wrapped, first in the expected_by_s string and then in
                // parentheses; an empty one leaves just the bold status and a trailing space.
                if (!date.isEmpty()) {
                    date = String.format(context.getString(R.string.expected_by_s), date);
                    date = String.format("(%s)", date);
                }

                sp = HtmlTextUtils.htmlHelper.fromHtml(String.format("<b>%s</b> %s", item.getOrderStatus(context), date));
                buttonView.setText(R.string.View);


            }

            textExtraInfo.setText(sp);


            // Two image slots in horizontal mode and three otherwise; the extra count is measured
            // against this slot count.
            List<ImageView> productIV = new ArrayList<>();

            productIV.add(imageProduct_1);
            productIV.add(imageProduct_2);

            if (!horizontal) productIV.add(imageProduct_3);


            buttonView.setVisibility(horizontal ? View.GONE : View.VISIBLE);

            // Everything starts hidden because the holder is reused, and only slots that receive
            // an image are shown again.
            imageProduct_1.setVisibility(View.GONE);
            imageProduct_2.setVisibility(View.GONE);
            imageProduct_3.setVisibility(View.GONE);
            extraImageCountContainer.setVisibility(View.GONE);

            // A null image-url list skips the images and leaves the extra-count container hidden.
            try {
                // With five urls and three slots the container shows "+2"; with three or fewer
                // urls it stays hidden, though the text is still set.
                extraImageCountContainer.setVisibility(item.getProductImageUrls().size() > productIV.size() ? View.VISIBLE : View.GONE);
                textViewExtraImageCount.setText(String.format("+%s", item.getProductImageUrls().size() - productIV.size()));

                // Stops at the smaller of the url count and maxImages, so with the constructor's
                // values at most three thumbnails load.
                for (int i = 0; i < item.getProductImageUrls().size() && i < maxImages; i++) {

                    requestManager.load(ImageUrlUtils.instance.buildUrl(item.getProductImageUrls().get(i))).into(productIV.get(i));
                    productIV.get(i).setVisibility(View.VISIBLE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


            // Handlers are set or cleared on every bind, since a reused holder would otherwise
            // keep the previous order's clicks; updating orders also get a disabled button.
            if (!item.isOrderUpdating()) {
                itemView.setOnClickListener(v -> onRowClick(item, v));
                buttonView.setOnClickListener(v -> onButtonClick(item, v));
                buttonView.setEnabled(true);
            } else {
                itemView.setOnClickListener(null);
                buttonView.setOnClickListener(null);
                buttonView.setEnabled(false);
            }


        }


    }


}
