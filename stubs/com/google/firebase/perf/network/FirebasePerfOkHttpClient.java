// Stand-in for firebase-perf's OkHttp wrapper (no registry serves firebase-perf): an analytics service, so it
// enqueues the call as it is and records no network metric.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
