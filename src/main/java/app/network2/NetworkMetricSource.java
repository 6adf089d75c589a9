/*
 * Adds typed getters to a protobuf lite message: sampled, foreground and complete flags, plus the
 * trace metric, network request metric and session it holds.
 */
package app.network2;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.PerfSession;
import com.google.firebase.perf.v1.TraceMetric;
import com.google.protobuf.MessageLiteOrBuilder;

public interface NetworkMetricSource extends MessageLiteOrBuilder {

  boolean isSampled();

  boolean isForeground();

  TraceMetric getTrace();

  boolean isComplete();

  NetworkRequestMetric getMetric();

  PerfSession getSession();
}
