package app.network2;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.f_2;
import com.google.firebase.perf.v1.i_2;

import gl.l_2;

/**
 * Exposes sampling, foreground and completion state alongside the request metric.
 */
public interface NetworkMetricSource extends l_2 {

  boolean isSampled();

  boolean isForeground();

  i_2 getTrace();

  boolean isComplete();

  NetworkRequestMetric getMetric();

  f_2 getSession();
}
