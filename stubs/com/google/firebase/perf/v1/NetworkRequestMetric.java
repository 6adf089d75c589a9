// Stand-in for firebase-perf's NetworkRequestMetric message (no registry serves firebase-perf): the app only names the type.
package com.google.firebase.perf.v1;

public final class NetworkRequestMetric {
    private NetworkRequestMetric() {
    }
}
