// Stand-in for Google Pay's PaymentsClient in play-services-wallet (no registry serves it). A payment service: the
// device is not ready to pay and payment requests are declined, unless a test sets readyToPay and paymentDataJson.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    /** Not ready by default; a test sets it to offer Google Pay. */
    public static boolean readyToPay = false;
    /** The payment data JSON a test approves payments with; null declines them. */
    public static String paymentDataJson = null;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (paymentDataJson == null) return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        return Tasks.forResult(new PaymentData(paymentDataJson));
    }
}
