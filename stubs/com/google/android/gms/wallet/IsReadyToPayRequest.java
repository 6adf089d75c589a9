// Stand-in for play-services-wallet's IsReadyToPayRequest (no registry serves it): the stand-in client does not read the request.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    private IsReadyToPayRequest() {
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest();
    }
}
