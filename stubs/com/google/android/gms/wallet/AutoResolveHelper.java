// Stand-in for play-services-wallet's AutoResolveHelper (no registry serves it): once the task completes, the
// activity gets onActivityResult for requestCode, RESULT_OK with the payment data or RESULT_CANCELED when declined.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
    private AutoResolveHelper() {
    }

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = null;
            int resultCode = Activity.RESULT_CANCELED;
            if (done.isSuccessful()) {
                data = new Intent().putExtra(PaymentData.EXTRA, done.getResult().toJson());
                resultCode = Activity.RESULT_OK;
            }
            try {
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
