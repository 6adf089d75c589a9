/*
 * A delivery option read by Gson, with the API's c_-prefixed flags mapped to plain fields through
 * SerializedName. getTypeOfDelivery turns the click-and-collect flag into a TypeOfDelivery, and
 * toString gives the id, so a printed method shows as its id. datesForPreciseDelivery is
 * transient, so Gson and Java serialization both skip it.
 */
package com.lanvetro.mobile.service.retro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ShippingMethod implements Serializable {

    public enum TypeOfDelivery { NORMAL_DELIVERY, CLICK_AND_COLLECT }

    public String id;
    public String name;
    public String description;
    public Double price;
    @SerializedName("c_supplier") public String supplier;
    @SerializedName("c_isPrecise") public boolean precise;
    @SerializedName("c_isClickAndCollect") public boolean clickAndCollect;
    @SerializedName("c_isPremier") public boolean premier;
    /**
     * Filled in by the app from the delivery dates call, never sent by the API.
     */
    public transient List<Date> datesForPreciseDelivery;

    public String getSupplier() {
        return supplier;
    }

    public boolean isPrecise() {
        return precise;
    }

    public boolean isClickAndCollection() {
        return clickAndCollect;
    }

    public boolean isPremier() {
        return premier;
    }

    /**
     * A set click-and-collect flag gives CLICK_AND_COLLECT; otherwise NORMAL_DELIVERY, which is
     * also the result when the flag is missing from the body.
     */
    public TypeOfDelivery getTypeOfDelivery() {
        return clickAndCollect ? TypeOfDelivery.CLICK_AND_COLLECT : TypeOfDelivery.NORMAL_DELIVERY;
    }

    @Override public String toString() {
        return id;
    }
}
