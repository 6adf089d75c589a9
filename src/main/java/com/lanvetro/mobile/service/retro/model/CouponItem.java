package com.lanvetro.mobile.service.retro.model;

import java.io.Serializable;

public class CouponItem implements Serializable {
    public String code;
    public String coupon_item_id;
    public boolean valid = true;
    public String status_code;

    public CouponItem(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getCouponItemId() {
        return coupon_item_id;
    }

    /**
     * A coupon the basket holds but no promotion applies to.
     */
    public boolean isDisabled() {
        return !valid;
    }
}
