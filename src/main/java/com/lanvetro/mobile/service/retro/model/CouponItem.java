package com.lanvetro.mobile.service.retro.model;

import android.content.Context;

import com.gpshopper.boohooman.R;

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

    /**
     * What the basket says of this coupon once it is added: nothing when it applies, else why not.
     */
    public String getMessageForCouponApplied(Context context) {
        if (valid) return "";
        return context.getString("coupon_code_already_in_basket".equals(status_code) ? R.string.coupon_code_duplicate : R.string.coupon_code_unknown);
    }
}
