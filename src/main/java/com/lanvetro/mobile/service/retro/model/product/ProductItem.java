/*
 * Describes one product line item, as used for the product and shipping items of order responses,
 * with ids, prices, quantity, variation and price adjustments. It also has helpers that resolve
 * the image URL, compute a markdown percentage and copy the item.
 */
package com.lanvetro.mobile.service.retro.model.product;

import com.lanvetro.mobile.service.retro.model.PriceAdjustment;
import com.google.gson.annotations.Expose;

import app.ui.UrlHelper;

import java.io.Serializable;
import java.util.ArrayList;

import app.di.AppConstants;

@SuppressWarnings("unused")
public class ProductItem implements Cloneable, Serializable {
    public String product_id;
    public String product_name;
    public String item_text;
    public String item_id;
    public String sku;
    public String name;
    public Double price;
    public String price_formatted;
    public Double price_after_item_discount;
    public Double price_after_order_discount;
    public int quantity;
    public String color;
    public String size;
    /**
     * Transient fields are left out of Java serialization and, by Gson's default, out of JSON as
     * well, so they hold client-side data only.
     */
    public transient PDPProduct relatedProduct;
    public transient String visibleProductName;
    @Expose(serialize = false, deserialize = false)
    public transient Integer stock;
    private String image_url; // path still relative, use getImage_url()
    public ArrayList<PriceAdjustment> price_adjustments;


    /**
     *
     * @return A new item with only the product id set
     */
    public static ProductItem withProductId(String id) {
        ProductItem item = new ProductItem();
        item.product_id = id;
        return item;
    }

    public String getImage_url() { // resolve and return absolute path
        return UrlHelper.companion.toAbsoluteUrl(this.image_url);
    }

    public boolean isPremier() {
        return AppConstants.getBrandName().equalsIgnoreCase(product_id);
    }

    public double markdown() {
        if (price_after_item_discount != null && price != null) {
            // Gives the percentage off the list price: a price of 80 discounted to 60 gives (1 -
            // 0.75) * 100 = 25. It returns 0 if either price is missing.
            return (1 - (price_after_item_discount / price)) * 100;
        } else {
            return 0;
        }
    }

    @Override
    public ProductItem clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares price_adjustments and other
            // references with this item.
            return (ProductItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
