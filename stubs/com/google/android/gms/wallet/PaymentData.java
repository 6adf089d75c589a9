// Stand-in for play-services-wallet's PaymentData (no registry serves it): the payment JSON, carried in the result
// intent that AutoResolveHelper delivers.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    static final String EXTRA = "com.google.android.gms.wallet.PaymentData";
    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }

    public static PaymentData getFromIntent(Intent intent) {
        String json = intent.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }
}
