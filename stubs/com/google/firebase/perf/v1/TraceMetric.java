// Stand-in for firebase-perf's TraceMetric message (no registry serves firebase-perf): the app only names the type.
package com.google.firebase.perf.v1;

public final class TraceMetric {
    private TraceMetric() {
    }
}
