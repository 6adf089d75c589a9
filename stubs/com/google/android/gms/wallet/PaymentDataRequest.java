// Stand-in for play-services-wallet's PaymentDataRequest (no registry serves it): the stand-in client does not read the request.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private PaymentDataRequest() {
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest();
    }
}
