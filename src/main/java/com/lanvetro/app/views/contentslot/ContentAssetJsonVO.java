package com.lanvetro.app.views.contentslot;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The JSON of a content asset that ContentAssetView draws itself: banners, columns of images and
 * buttons. Column banners hold their images as nested entries of the same shape.
 */
public class ContentAssetJsonVO implements Serializable {
    public String type;
    public String name;
    public String navigation;
    public String text;
    public int variation;
    public String image;
    public String thumbnail;
    @SerializedName("image_width") public int imageWidth;
    @SerializedName("image_height") public int imageHeight;
    public List<ContentAssetJsonVO> images = new ArrayList<>();
    public String backgroundColor;
    public int paddingTop;
    public int paddingBottom;
    public boolean setPaddingTop;
    public boolean setPaddingBottom;
    @SerializedName("add_customer_details") public boolean addCustomerDetails;
    @SerializedName("open_browser") public boolean openBrowser;
    @SerializedName("web_loyalty_hash_id") public String webLoyaltyHashId = "";
    @SerializedName("web_loyalty_keywords") public String webLoyaltyKeywords;

    /** Height over width, or null while the asset gives no size. */
    public Double getAspectRatio() {
        return imageWidth > 0 && imageHeight > 0 ? (double) imageHeight / imageWidth : null;
    }

    public String getImageUrl(Context context) {
        return image;
    }

    public String getThumbnailUrl() {
        return thumbnail;
    }
}
